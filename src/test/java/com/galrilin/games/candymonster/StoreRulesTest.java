/*
 * Opens the store from the main menu of a launched GameActivity, after seeding candies, levels and
 * monsters into the "CandyMonsterData" preferences, and checks prices, refused purchases, monster
 * selection and list scrolling. Touches go straight into the current scene's onSceneTouchEvent on
 * the test thread while it holds the engine's monitor. Rows are found by their powerups image and
 * the buttons in a row by asset path. Purchases and toasts reach the main looper, so toast idles
 * it before reading the latest toast.
 */
package com.galrilin.games.candymonster;

import static com.galrilin.games.candymonster.TestScenes.waitFor;
import static com.galrilin.games.candymonster.TestScenes.search;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.galrilin.games.candymonster.managers.ScenesManager;
import com.galrilin.games.candymonster.others.GameState;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The store's rules as a player meets them: prices, the top level, monsters, scrolling, back. */
@RunWith(RobolectricTestRunner.class)
public class StoreRulesTest {
	/**
	 * BUY carries the price text as its first child; SELECT and SELECTED appear on an owned
	 * monster's row instead of BUY; BACK is the asset the store's back button shows.
	 */
	private static final String BUY = "gfx/store/store_buy_btn.png", SELECT = "gfx/store/select.png",
			SELECTED = "gfx/store/selected.png", BACK = "gfx/pause/pause_quit_btn.png";

	/**
	 * tearDown dereferences this, so every test must call openStore.
	 */
	private ActivityController<GameActivity> controller;
	private GameActivity game;

	@After
	public void tearDown() {
		controller.pause().stop().destroy();
	}

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("CandyMonsterData", 0);
	}

	/** A touch on the current scene, between two frames of the running engine. */
	private void touch(float x, float y, int action) {
		// Locking the engine object keeps the touch from running while other code holding the same
		// monitor is in progress.
		synchronized (game.getEngine()) {
			game.getCurrentScene().onSceneTouchEvent(TouchEvent.obtain(x, y, action, 0, null));
		}
	}

	private void tap(IEntity parent, String assetPath) {
		BaseSprite s = search(parent, assetPath);
		assertNotNull("no " + assetPath, s);
		// onSceneTouchEvent takes scene coordinates, so the sprite's local centre is converted
		// first.
		float[] c = s.convertLocalToSceneCoordinates(s.getWidth() / 2, s.getHeight() / 2);
		touch(c[0], c[1], TouchEvent.ACTION_DOWN);
		touch(c[0], c[1], TouchEvent.ACTION_UP);
	}

	/**
	 * A single move from fromY to toY, so one drag of 420 to 120 shifts the list by 300, as the
	 * scroll test measures.
	 */
	private void drag(float x, float fromY, float toY) {
		touch(x, fromY, TouchEvent.ACTION_DOWN);
		touch(x, toY, TouchEvent.ACTION_MOVE);
		touch(x, toY, TouchEvent.ACTION_UP);
	}

	private void openStore() throws InterruptedException {
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		game = controller.get();
		waitFor(() -> ScenesManager.mainMenuScene != null && game.getCurrentScene() == ScenesManager.mainMenuScene);
		tap(ScenesManager.mainMenuScene, "gfx/gameover/store_icon.png");
		waitFor(() -> game.getCurrentScene() == ScenesManager.storeScene);
	}

	/** Store row n (1 life ... 4 candy multiplier, 5 karate, 6 pirate). */
	private static IEntity row(int n) {
		// The image's parent is the row holding it and its buttons; if no image with that number
		// is found, the null from search makes this throw.
		return search(ScenesManager.storeScene, "gfx/store/powerups" + n + ".png").getParent();
	}

	private static String price(int n) {
		// The price is "MAX" once the row is at its top level.
		return ((Text) search(row(n), BUY).getChild(0)).getText();
	}

	private static String toast() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	private static boolean shows(int n, String... assets) {
		for (String a : new String[] { BUY, SELECT, SELECTED }) {
			// True only when exactly the named buttons are present, so shows(5, SELECT) fails if
			// BUY is still there too.
			if ((search(row(n), a) != null) != java.util.Arrays.asList(assets).contains(a)) {
				return false;
			}
		}
		return true;
	}

	private void toBottom() {
		// Two drags of 300: the first reaches -300 and the second stops at the lower end, -550.
		drag(400, 420, 120);
		drag(400, 420, 120);
	}

	@Test
	public void aTopLevelOrTooFewCandiesBuyNothingAndAToastSaysWhy() throws InterruptedException {
		// 450 candies and the life row already at level 4, the top level.
		prefs().edit().putInt("candyCount", 450).putInt("powerups_1", 4).commit();
		openStore();
		assertEquals("MAX", price(1));
		// The progress bar's tile index matches the stored level of 4.
		assertEquals(4, ((TiledSprite) search(row(1), "gfx/store/tileProgressBar.png")).getCurrentTileIndex());
		tap(row(1), BUY);
		assertEquals(game.getString(R.string.powerFull), toast());
		assertEquals(4, prefs().getInt("powerups_1", 0));

		assertEquals("800", price(4));
		tap(row(4), BUY);
		assertEquals("Not enough candies!", toast());
		assertEquals(0, prefs().getInt("powerups_4", 0));
		assertEquals("800", price(4));

		toBottom();
		assertEquals("5000", price(5));
		// Resetting means the next read can only see a toast from this tap, not the identical
		// earlier one.
		ShadowToast.reset();
		tap(row(5), BUY);
		assertEquals("Not enough candies!", toast());
		assertFalse(prefs().getBoolean("monster_Karate", false));
		assertTrue(shows(5, BUY));
		// All three refused purchases leave the 450 candies untouched.
		assertEquals(450, prefs().getInt("candyCount", 0));
	}

	@Test
	public void twoBuyTapsBeforeTheUiThreadRunsEitherEachBuyTheirOwnRow() throws InterruptedException {
		prefs().edit().putInt("candyCount", 2000).commit();
		openStore();
		// Both taps reach the store on the engine's thread, and queue their purchases for the UI thread.
		CountDownLatch tapped = new CountDownLatch(1);
		// Both taps run in one update-thread task, so neither queued purchase can run on the UI
		// thread between them; idling the main looper then runs both.
		game.runOnUpdateThread(() -> {
			tap(row(1), BUY);
			tap(row(2), BUY);
			tapped.countDown();
		});
		assertTrue(tapped.await(10, TimeUnit.SECONDS));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, prefs().getInt("powerups_1", 0));
		assertEquals(1, prefs().getInt("powerups_2", 0));
		// 2000 - 500 - 400 = 1100: each row charges its own level-0 price once.
		assertEquals(2000 - 500 - 400, prefs().getInt("candyCount", 0));
	}

	private String heroSheet() {
		return GameState.hero.getTextureRegion().getAssetPath();
	}

	@Test
	public void boughtMonstersAreSelectedOneAtATimeAndTheSelectedOneIsTheNextGamesHero() throws InterruptedException {
		// 13000 - 5000 for the Karate Monster leaves 8000, and - 7500 for the pirate leaves 500.
		prefs().edit().putInt("candyCount", 13000).commit();
		openStore();
		toBottom();
		assertEquals("7500", price(6));
		tap(row(5), BUY);
		assertEquals("You bought the Karate Monster", toast());
		assertEquals(8000, prefs().getInt("candyCount", 0));
		assertTrue(shows(5, SELECT));
		// Buying a monster does not select it.
		assertNull(prefs().getString("selected_monster", null));
		tap(row(6), BUY);
		assertEquals(500, prefs().getInt("candyCount", 0));
		assertTrue(shows(6, SELECT));
		Text bank = (Text) ScenesManager.storeScene.getChild(3); // the header's candy bank
		// The header's text is updated after the purchase, so it is waited for rather than read at
		// once.
		waitFor(() -> "500".equals(bank.getText()));

		tap(row(5), SELECT);
		assertTrue(shows(5, SELECTED) && shows(6, SELECT));
		tap(row(6), SELECT);
		assertTrue(shows(5, SELECT) && shows(6, SELECTED));

		tap(ScenesManager.storeScene, BACK);
		tap(ScenesManager.mainMenuScene, "gfx/splash/playBtn.png");
		waitFor(() -> game.getCurrentScene() == ScenesManager.gameScene && ScenesManager.gameScene.hasChildScene());
		// The help overlay is showing, so the hero is already built with the selected monster's
		// sheet.
		assertEquals("gfx/hero/hero-pirate.png", heroSheet());
		tap(ScenesManager.helpScene, "gfx/help/help_play_btn.png");
		tap(ScenesManager.gameScene, "gfx/btnPause.png");
		waitFor(() -> ScenesManager.gameScene.getChildScene() == ScenesManager.pauseMenuScene);
		tap(ScenesManager.pauseMenuScene, "gfx/pause/pause_quit_btn.png");
		waitFor(() -> game.getCurrentScene() == ScenesManager.mainMenuScene);

		tap(ScenesManager.mainMenuScene, "gfx/gameover/store_icon.png");
		// Reopening the store shows the selection was kept across the game.
		assertTrue(shows(5, SELECT) && shows(6, SELECTED));
		toBottom();
		// Tapping the selected monster deselects it, leaving none selected, so the next game uses
		// the default hero sheet.
		tap(row(6), SELECTED);
		assertTrue(shows(5, SELECT) && shows(6, SELECT));
		tap(ScenesManager.storeScene, BACK);
		tap(ScenesManager.mainMenuScene, "gfx/splash/playBtn.png");
		waitFor(() -> game.getCurrentScene() == ScenesManager.gameScene);
		assertEquals("gfx/hero/hero.png", heroSheet());
	}

	@Test
	public void aDragFromAnywhereScrollsTheListWithinItsEndsAndBackLeavesTheStore() throws InterruptedException {
		// Karate is owned and selected, so row 5 shows SELECTED and row 6 still shows BUY.
		prefs().edit().putBoolean("monster_Karate", true).putString("selected_monster", "Karate").commit();
		openStore();
		IEntity items = row(1).getParent();
		assertEquals(0, items.getY(), 0);
		drag(400, 420, 120);
		assertEquals(-300, items.getY(), 0);
		// Row 1's origin is at scene y -190 with the list at -300, so it sits 110 below the list's
		// origin.
		assertEquals(-190, row(1).convertLocalToSceneCoordinates(0, 0)[1], 0);
		drag(400, 420, 120);
		// The last row ends 40 above the screen's bottom edge.
		assertEquals(-550, items.getY(), 0);
		// Local y 130 on the image is its bottom edge.
		assertEquals(440, search(row(6), "gfx/store/powerups6.png").convertLocalToSceneCoordinates(0, 130)[1], 0);

		// Down from the header strip beside the back button.
		drag(520, 60, 460);
		// -550 + 400 = -150: a drag that starts on the header strip still scrolls, and the
		// unchanged selection shows no button fired.
		assertEquals(-150, items.getY(), 0);
		assertEquals("Karate", prefs().getString("selected_monster", null));
		assertTrue(shows(5, SELECTED) && shows(6, BUY));
		drag(400, 60, 460);
		// -150 + 400 would be 250, but the list stops at its upper end, 10.
		assertEquals(10, items.getY(), 0);

		tap(ScenesManager.storeScene, BACK);
		// The back tap changes scenes immediately, with no waiting.
		assertTrue(game.getCurrentScene() == ScenesManager.mainMenuScene);
	}
}
