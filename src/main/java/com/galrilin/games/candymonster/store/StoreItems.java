package com.galrilin.games.candymonster.store;

import java.util.ArrayList;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;

/**
 * This is main abstract class for store items, it have abstract methods to set
 * store items.
 * 
 */
public abstract class StoreItems extends Entity {
	Camera mCamera;
	Scene mScene;
	/**
	 * spriteY is the top of the first row. Subclasses advance it per row and use its final value
	 * for the scroll limit.
	 */
	int spriteX = 100;
	int spriteY = 110;
	ArrayList<TiledSprite> lstTileSprite;
	ArrayList<Sprite> lstSprite;

	/**
	 * This is constructor for the class.
	 * 
	 * @param Scene
	 *            mScene
	 */
	StoreItems(Scene mScene) {
		this.mScene = mScene;

		lstTileSprite = new ArrayList<TiledSprite>();
		lstSprite = new ArrayList<Sprite>();
		// With binding, move and up events keep going to the area or listener that took the down,
		// even after the finger leaves it.
		mScene.setTouchAreaBindingEnabled(true);
		mScene.setOnSceneTouchListenerBindingEnabled(true);
	}

	/**
	 * This is constructor for the class.
	 * 
	 * @param Scene
	 *            mScene
	 * @param Camera
	 *            cam
	 * 
	 */
	StoreItems(Scene mScene, Camera cam) {
		this.mScene = mScene;
		this.mCamera = cam;
		lstTileSprite = new ArrayList<TiledSprite>();
		lstSprite = new ArrayList<Sprite>();
		mScene.setTouchAreaBindingEnabled(true);
		mScene.setOnSceneTouchListenerBindingEnabled(true);
	}

	public abstract void createStoreItems();

	public abstract void showDialog(Integer iItemClicked);
}
