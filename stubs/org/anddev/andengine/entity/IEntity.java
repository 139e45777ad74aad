// Stand-in for AndEngine's IEntity (AndEngine is served by no registry): a node of the scene tree with
// a position, scale, rotation, colour, children, entity modifiers and update handlers.
package org.anddev.andengine.entity;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public interface IEntity extends IUpdateHandler {
	public IEntity getParent();

	public void setParent(IEntity pEntity);

	public boolean hasParent();

	public void attachChild(IEntity pEntity);

	public boolean detachChild(IEntity pEntity);

	public boolean detachSelf();

	public int getChildCount();

	public IEntity getChild(int pIndex);

	public void onAttached();

	public void onDetached();

	public float getX();

	public float getY();

	public void setPosition(float pX, float pY);

	public void setScale(float pScale);

	public void setAlpha(float pAlpha);

	/** Returns the scene coordinates of the point (pX, pY) given in this entity's own coordinates. */
	public float[] convertLocalToSceneCoordinates(float pX, float pY);

	/** Returns this entity's own coordinates of the scene point (pX, pY). */
	public float[] convertSceneToLocalCoordinates(float pX, float pY);
}
