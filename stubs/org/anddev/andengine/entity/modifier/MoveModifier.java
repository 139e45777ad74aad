// Stand-in for AndEngine's MoveModifier (AndEngine is served by no registry): moves an entity from one
// position to another over a duration in seconds, following an ease function.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.BaseModifier;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public class MoveModifier extends BaseModifier<IEntity> implements IEntityModifier {
	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY, final IEaseFunction pEaseFunction) {
		super(pDuration, new float[] { pFromX, pFromY }, new float[] { pToX, pToY }, pEaseFunction, null);
	}

	@Override
	protected void onSetValues(final IEntity pEntity, final float[] pValues) {
		pEntity.setPosition(pValues[0], pValues[1]);
	}
}
