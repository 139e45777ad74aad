package com.galrilin.games.candymonster;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.input.touch.TouchEvent;

/** What the tests share: waiting on the running game, and finding a sprite by its asset. */
final class TestScenes {

	private TestScenes() {
	}

	/** Waits up to 10 s for the condition, running the main looper meanwhile. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** The first sprite under the parent that shows the asset, or null. */
	static BaseSprite search(IEntity parent, String assetPath) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			IEntity child = parent.getChild(i);
			if (child instanceof BaseSprite && assetPath.equals(((BaseSprite) child).getTextureRegion().getAssetPath())) {
				return (BaseSprite) child;
			}
			BaseSprite found = search(child, assetPath);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Taps the middle of the sprite that shows the asset, on the engine's update thread, as a player's finger would. */
	static void tap(GameActivity game, Scene scene, String assetPath) {
		BaseSprite sprite = search(scene, assetPath);
		if (sprite == null) {
			throw new AssertionError("no sprite " + assetPath);
		}
		float[] c = sprite.convertLocalToSceneCoordinates(sprite.getWidth() / 2, sprite.getHeight() / 2);
		game.runOnUpdateThread(() -> {
			scene.onSceneTouchEvent(TouchEvent.obtain(c[0], c[1], TouchEvent.ACTION_DOWN, 0, null));
			scene.onSceneTouchEvent(TouchEvent.obtain(c[0], c[1], TouchEvent.ACTION_UP, 0, null));
		});
	}
}
