package com.galrilin.games.candymonster;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.anddev.andengine.entity.IEntity;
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

	/**
	 * Taps the middle of the sprite that shows the asset, as a player's finger would: the touch goes
	 * to the engine's current scene on its update thread, and this returns once it has.
	 */
	static void tap(GameActivity game, IEntity parent, String assetPath) throws InterruptedException {
		BaseSprite sprite = search(parent, assetPath);
		if (sprite == null) {
			throw new AssertionError("no sprite " + assetPath);
		}
		float[] c = sprite.convertLocalToSceneCoordinates(sprite.getWidth() / 2, sprite.getHeight() / 2);
		boolean[] done = { false };
		game.runOnUpdateThread(() -> {
			game.getCurrentScene().onSceneTouchEvent(TouchEvent.obtain(c[0], c[1], TouchEvent.ACTION_DOWN, 0, null));
			game.getCurrentScene().onSceneTouchEvent(TouchEvent.obtain(c[0], c[1], TouchEvent.ACTION_UP, 0, null));
			done[0] = true;
		});
		waitFor(() -> done[0]);
	}
}
