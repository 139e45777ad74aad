// Stand-in for AndEngine's Shape (AndEngine is served by no registry): an entity that would be drawn.
// Nothing is drawn here; the blend function is kept and onInitDraw is the hook subclasses extend.
package org.anddev.andengine.entity.shape;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.Entity;

public abstract class Shape extends Entity {
	protected int mSourceBlendFunction = GL10.GL_ONE;
	protected int mDestinationBlendFunction = GL10.GL_ONE_MINUS_SRC_ALPHA;

	public Shape(final float pX, final float pY) {
		super(pX, pY);
	}

	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
		this.mSourceBlendFunction = pSourceBlendFunction;
		this.mDestinationBlendFunction = pDestinationBlendFunction;
	}

	/** Called before the shape is drawn, to set GL state; never called as nothing is drawn. */
	protected void onInitDraw(final GL10 pGL) {
	}
}
