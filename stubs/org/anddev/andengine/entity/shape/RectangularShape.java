// Stand-in for AndEngine's RectangularShape (AndEngine is served by no registry): a shape with a width
// and height, scaled and rotated about its centre by default. It can be a scene touch area: contains()
// takes its own (local) coordinates, with the box running from (0, 0) to (width, height).
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public abstract class RectangularShape extends Shape implements Scene.ITouchArea {
	protected float mWidth;
	protected float mHeight;

	public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mScaleCenterX = pWidth / 2;
		this.mScaleCenterY = pHeight / 2;
		this.mRotationCenterX = pWidth / 2;
		this.mRotationCenterY = pHeight / 2;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	@Override
	public boolean contains(final float pLocalX, final float pLocalY) {
		return pLocalX >= 0 && pLocalY >= 0 && pLocalX <= this.getWidth() && pLocalY <= this.getHeight();
	}

	/** True when the boxes around both shapes, in scene coordinates, overlap. */
	public boolean collidesWith(final RectangularShape pOther) {
		final float[] a = this.getSceneBounds();
		final float[] b = pOther.getSceneBounds();
		return a[0] <= b[2] && b[0] <= a[2] && a[1] <= b[3] && b[1] <= a[3];
	}

	/** Left, top, right and bottom of the box around this shape's corners in scene coordinates. */
	private float[] getSceneBounds() {
		final float[] bounds = { Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE };
		for (int i = 0; i < 4; i++) {
			final float[] p = this.convertLocalToSceneCoordinates(i % 2 == 0 ? 0 : this.getWidth(), i < 2 ? 0 : this.getHeight());
			bounds[0] = Math.min(bounds[0], p[0]);
			bounds[1] = Math.min(bounds[1], p[1]);
			bounds[2] = Math.max(bounds[2], p[0]);
			bounds[3] = Math.max(bounds[3], p[1]);
		}
		return bounds;
	}

	/** Touches reach this only while it is registered as a touch area; by default they are not taken. */
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
