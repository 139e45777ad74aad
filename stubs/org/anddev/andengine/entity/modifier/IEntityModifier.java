// Stand-in for AndEngine's IEntityModifier (AndEngine is served by no registry): a modifier of an
// entity, registered on it and stepped by its updates.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.IModifier;

public interface IEntityModifier extends IModifier<IEntity> {
	public static interface IEntityModifierListener extends IModifier.IModifierListener<IEntity> {
	}
}
