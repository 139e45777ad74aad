// Stand-in for AndEngine's Scene (AndEngine is served by no registry). Nothing is drawn. A scene holds
// at most one child scene (an overlay); while it is shown with modal update or modal touch, this
// scene's own updates or touches stop, and the child is updated and touched first. Touches come in
// scene (camera) coordinates and go, in order, to the child scene, to the touch areas (each given the
// point in its own coordinates), then to the scene touch listener. With binding, the area or listener
// that took a pointer's down gets that pointer's moves and up as well.
package org.anddev.andengine.entity.scene;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private Scene mParentScene;
	private Scene mChildScene;
	private boolean mChildSceneModalUpdate;
	private boolean mChildSceneModalTouch;

	private ColorBackground mBackground = new ColorBackground(0, 0, 0);
	private boolean mBackgroundEnabled = true;

	private final List<ITouchArea> mTouchAreas = new CopyOnWriteArrayList<ITouchArea>();
	private boolean mOnAreaTouchTraversalFrontToBack;
	private boolean mTouchAreaBindingEnabled;
	private final Map<Integer, ITouchArea> mTouchAreaBindings = new HashMap<Integer, ITouchArea>();

	private IOnSceneTouchListener mOnSceneTouchListener;
	private boolean mOnSceneTouchListenerBindingEnabled;
	private final Map<Integer, Boolean> mOnSceneTouchListenerBindings = new HashMap<Integer, Boolean>();

	// Background

	public ColorBackground getBackground() {
		return this.mBackground;
	}

	public void setBackground(final ColorBackground pBackground) {
		this.mBackground = pBackground;
	}

	/** When disabled, the scene below (e.g. the parent of an overlay) stays visible through this one. */
	public void setBackgroundEnabled(final boolean pBackgroundEnabled) {
		this.mBackgroundEnabled = pBackgroundEnabled;
	}

	// Child scene

	/** pModalDraw is accepted for the callers; nothing is drawn, so it changes nothing here. */
	public void setChildScene(final Scene pChildScene, final boolean pModalDraw, final boolean pModalUpdate, final boolean pModalTouch) {
		if (this.mChildScene != null) {
			this.mChildScene.mParentScene = null;
		}
		pChildScene.mParentScene = this;
		this.mChildScene = pChildScene;
		this.mChildSceneModalUpdate = pModalUpdate;
		this.mChildSceneModalTouch = pModalTouch;
	}

	public Scene getChildScene() {
		return this.mChildScene;
	}

	public boolean hasChildScene() {
		return this.mChildScene != null;
	}

	public void clearChildScene() {
		if (this.mChildScene != null) {
			this.mChildScene.mParentScene = null;
			this.mChildScene = null;
		}
	}

	/** Closes this scene's own overlay and takes this scene off the scene it overlays. */
	public void back() {
		this.clearChildScene();
		if (this.mParentScene != null) {
			this.mParentScene.clearChildScene();
		}
	}

	// Touch

	public void registerTouchArea(final ITouchArea pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
		return this.mTouchAreas.remove(pTouchArea);
	}

	/** The touch area registered last is tried first (by default the first registered is). */
	public void setOnAreaTouchTraversalFrontToBack() {
		this.mOnAreaTouchTraversalFrontToBack = true;
	}

	public void setTouchAreaBindingEnabled(final boolean pTouchAreaBindingEnabled) {
		this.mTouchAreaBindingEnabled = pTouchAreaBindingEnabled;
		if (!pTouchAreaBindingEnabled) {
			this.mTouchAreaBindings.clear();
		}
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
		this.mOnSceneTouchListener = pOnSceneTouchListener;
	}

	public void setOnSceneTouchListenerBindingEnabled(final boolean pOnSceneTouchListenerBindingEnabled) {
		this.mOnSceneTouchListenerBindingEnabled = pOnSceneTouchListenerBindingEnabled;
		if (!pOnSceneTouchListenerBindingEnabled) {
			this.mOnSceneTouchListenerBindings.clear();
		}
	}

	/** Hands a touch (scene coordinates) to this scene; returns whether anything took it. */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final Scene childScene = this.mChildScene;
		if (childScene != null) {
			if (childScene.onSceneTouchEvent(pSceneTouchEvent)) {
				return true;
			}
			if (this.mChildSceneModalTouch) {
				return false;
			}
		}

		final Integer pointerID = Integer.valueOf(pSceneTouchEvent.getPointerID());
		final boolean down = pSceneTouchEvent.isActionDown();
		final boolean ends = pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel();

		if (!down) {
			final ITouchArea boundArea = ends ? this.mTouchAreaBindings.remove(pointerID) : this.mTouchAreaBindings.get(pointerID);
			if (boundArea != null) {
				return this.touchArea(boundArea, pSceneTouchEvent);
			}
			final Boolean boundListener = ends ? this.mOnSceneTouchListenerBindings.remove(pointerID) : this.mOnSceneTouchListenerBindings.get(pointerID);
			if (boundListener != null && this.mOnSceneTouchListener != null) {
				return this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
			}
		}

		final ITouchArea[] areas = this.mTouchAreas.toArray(new ITouchArea[0]);
		for (int i = 0; i < areas.length; i++) {
			final ITouchArea area = areas[this.mOnAreaTouchTraversalFrontToBack ? areas.length - 1 - i : i];
			final float[] local = area.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
			if (area.contains(local[0], local[1]) && area.onAreaTouched(pSceneTouchEvent, local[0], local[1])) {
				if (down && this.mTouchAreaBindingEnabled) {
					this.mTouchAreaBindings.put(pointerID, area);
				}
				return true;
			}
		}

		if (this.mOnSceneTouchListener != null && this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent)) {
			if (down && this.mOnSceneTouchListenerBindingEnabled) {
				this.mOnSceneTouchListenerBindings.put(pointerID, Boolean.TRUE);
			}
			return true;
		}
		return false;
	}

	private boolean touchArea(final ITouchArea pTouchArea, final TouchEvent pSceneTouchEvent) {
		final float[] local = pTouchArea.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
		return pTouchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
	}

	// Update

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		final Scene childScene = this.mChildScene;
		if (childScene == null || !this.mChildSceneModalUpdate) {
			this.mBackground.onUpdate(pSecondsElapsed);
			super.onManagedUpdate(pSecondsElapsed);
		}
		if (childScene != null) {
			childScene.onUpdate(pSecondsElapsed);
		}
	}

	/** Also closes the child scene and forgets touch bindings. */
	@Override
	public void reset() {
		super.reset();
		this.clearChildScene();
		this.mTouchAreaBindings.clear();
		this.mOnSceneTouchListenerBindings.clear();
	}

	// Interfaces

	/** Something on a scene that takes touches: contains() and onAreaTouched() get local coordinates. */
	public static interface ITouchArea {
		public boolean contains(float pLocalX, float pLocalY);

		public float[] convertSceneToLocalCoordinates(float pSceneX, float pSceneY);

		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}

	public static interface IOnSceneTouchListener {
		public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
	}
}
