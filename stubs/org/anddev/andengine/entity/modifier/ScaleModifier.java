// Stand-in for AndEngine's ScaleModifier (AndEngine is served by no registry): scales an entity from one
// value to another over a duration in seconds, telling the listener when it starts and finishes.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.BaseModifier;

public class ScaleModifier extends BaseModifier<IEntity> implements IEntityModifier {
	public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale, final IEntityModifierListener pEntityModifierListener) {
		super(pDuration, new float[] { pFromScale }, new float[] { pToScale }, null, pEntityModifierListener);
	}

	@Override
	protected void onSetValues(final IEntity pEntity, final float[] pValues) {
		pEntity.setScale(pValues[0]);
	}
}
