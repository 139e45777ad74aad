/*
 * Drives GameActivity under Robolectric with the engine's own thread running, waiting on scene
 * state through TestScenes.waitFor and touching the real render surface. Each test launches, lets
 * the loading screen clear, then taps sprites found by asset path, sends Back between frames, or
 * changes GameState on the update thread to skip ahead. It then checks scenes, overlays, texts,
 * saved preferences and started intents. Preferences seed run counts, scores and banks before
 * launch, and tearDown destroys the controller each test built.
 */
package com.galrilin.games.candymonster;

import static com.galrilin.games.candymonster.TestScenes.waitFor;
import static com.galrilin.games.candymonster.TestScenes.search;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.galrilin.games.candymonster.assets.AssetsManager;
import com.galrilin.games.candymonster.managers.ScenesManager;
import com.galrilin.games.candymonster.others.Constants;
import com.galrilin.games.candymonster.others.Enums;
import com.galrilin.games.candymonster.others.GameState;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Launch, pause, help, game over, gifts, follow, rating, Back. */
@RunWith(RobolectricTestRunner.class)
public class GameFlowTest {

	private ActivityController<GameActivity> controller;
	private GameActivity game;

	@Before
	public void setUp() {
		// GameState fields are static and outlive a test, so this flag is reset before each one.
		GameState.isRewardAvailable = false;
	}

	@After
	public void tearDown() {
		controller.pause().stop().destroy();
	}

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("CandyMonsterData", 0);
	}

	private void launch() throws InterruptedException {
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		game = controller.get();
		// The loading screen is the render surface's background; once it is gone the menu can take
		// taps.
		waitFor(() -> game.getCurrentScene() == ScenesManager.mainMenuScene && surface().getBackground() == null);
	}

	private RenderSurfaceView surface() {
		View v = game.findViewById(android.R.id.content);
		// Walks down through the first child at each level, starting from the content view.
		while (!(v instanceof RenderSurfaceView)) {
			v = ((ViewGroup) v).getChildAt(0);
		}
		return (RenderSurfaceView) v;
	}

	private static BaseSprite find(IEntity parent, String assetPath) {
		BaseSprite found = search(parent, assetPath);
		if (found == null) {
			throw new AssertionError("no sprite " + assetPath);
		}
		return found;
	}

	private static int count(IEntity parent, String assetPath) {
		int n = 0;
		// Counts every sprite with this asset under parent at any depth, not counting parent
		// itself.
		for (int i = 0; i < parent.getChildCount(); i++) {
			IEntity child = parent.getChild(i);
			if (child instanceof BaseSprite && assetPath.equals(((BaseSprite) child).getTextureRegion().getAssetPath())) {
				n++;
			}
			n += count(child, assetPath);
		}
		return n;
	}

	/** A finger on the screen over the middle of the sprite, once it has stopped moving. */
	private void tap(IEntity scene, String assetPath) throws InterruptedException {
		BaseSprite s = find(scene, assetPath);
		float[] c;
		float[] before;
		// Polls every 50 ms until two readings match, so a sprite still sliding into place is not
		// tapped at a stale spot.
		do {
			before = s.convertLocalToSceneCoordinates(s.getWidth() / 2, s.getHeight() / 2);
			Thread.sleep(50);
			c = s.convertLocalToSceneCoordinates(s.getWidth() / 2, s.getHeight() / 2);
		} while (c[0] != before[0] || c[1] != before[1]);
		View v = surface();
		// Scene coordinates scale to the surface's pixels: on a 1600x960 surface, the scene point
		// 400,240 becomes 800,480.
		float x = c[0] * v.getWidth() / 800f, y = c[1] * v.getHeight() / 480f;
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// The up comes 50 ms after the down with the same down time, making one short tap.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** The Back key, between two frames as the UI thread sends it. */
	private void back() {
		// Holding the engine's lock keeps its thread from running a frame while the key is
		// handled.
		synchronized (game.getEngine()) {
			// onKeyUp returning true means the game handled Back.
			assertTrue(game.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		}
	}

	/** The game scene is on screen under the overlay. */
	private boolean shows(IEntity overlay) {
		return overlay != null && game.getCurrentScene() == ScenesManager.gameScene
				&& ScenesManager.gameScene.getChildScene() == overlay;
	}

	/** The game scene is on screen with no overlay, and the run goes on. */
	private boolean playing() {
		return game.getCurrentScene() == ScenesManager.gameScene && !ScenesManager.gameScene.hasChildScene()
				&& ScenesManager.gameScene.getState() == Enums.GAME_STATE.PLAY;
	}

	private void startFirstGame() throws InterruptedException {
		tap(ScenesManager.mainMenuScene, "gfx/splash/playBtn.png");
		waitFor(() -> shows(ScenesManager.helpScene));
		tap(ScenesManager.helpScene, "gfx/help/help_play_btn.png");
		waitFor(this::playing);
	}

	private Intent nextStarted() throws InterruptedException {
		Intent[] i = { null };
		// The one-element array lets the lambda keep the intent once it is found, and later polls
		// see it non-null and stop without removing another.
		waitFor(() -> i[0] != null || (i[0] = shadowOf(game).getNextStartedActivity()) != null);
		return i[0];
	}

	@Test
	public void launchShowsLoadingUntilTexturesLoadThenMenuAndPlayStartsTheGame() throws Exception {
		// Only created and started, so the lock below can be taken before resume lets the engine
		// run its first frame.
		controller = Robolectric.buildActivity(GameActivity.class).create().start();
		game = controller.get();
		synchronized (game.getEngine()) { // the engine's first frame, which loads the textures, waits
			controller.postCreate(null).resume().visible();
			// 700 ms of real time pass while the lock is held, so the loading screen is checked
			// while the engine cannot have loaded its textures.
			Thread.sleep(700);
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(AssetsManager.areAssetsLoaded());
			assertNotNull(surface().getBackground());
		}
		waitFor(() -> surface().getBackground() == null);
		assertTrue(AssetsManager.areAssetsLoaded());
		assertNull(ShadowToast.getLatestToast()); // no "Sound Error"
		assertSame(ScenesManager.mainMenuScene, game.getCurrentScene());
		assertEquals(1, prefs().getLong("app run count", 0));

		BaseSprite play = find(ScenesManager.mainMenuScene, "gfx/splash/playBtn.png");
		// Play is centred across the 800-wide scene and sits 30 above the bottom edge, so a 200x80
		// button lands at 300,370.
		assertEquals((800 - play.getWidth()) / 2, play.getX(), 0.01f);
		assertEquals(480 - 30 - play.getHeight(), play.getY(), 0.01f);
		BaseSprite fb = find(ScenesManager.mainMenuScene, "gfx/splash/fbBtn.png");
		BaseSprite twitter = find(ScenesManager.mainMenuScene, "gfx/splash/twitterBtn.png");
		assertEquals(10, fb.getX(), 0.01f);
		assertEquals(fb.getX() + fb.getWidth() + 10, twitter.getX(), 0.01f);
		BaseSprite candy = find(ScenesManager.mainMenuScene, "gfx/splash/candy.png");
		float turned = candy.getRotation();
		// The candy turns on its own, so a later rotation larger than the first reading shows the
		// menu is animating.
		waitFor(() -> candy.getRotation() > turned);

		tap(ScenesManager.mainMenuScene, "gfx/splash/playBtn.png");
		waitFor(() -> game.getCurrentScene() == ScenesManager.gameScene);
	}

	@Test
	public void helpOpensOverTheFirstGameAndFromThePauseMenuAndItsPlayButtonResumes() throws Exception {
		launch();
		tap(ScenesManager.mainMenuScene, "gfx/splash/playBtn.png");
		waitFor(() -> shows(ScenesManager.helpScene));
		game.runOnUpdateThread(() -> { // the player reads the help for 10 s: the game's clocks started earlier
			// Changed on the update thread, so the engine never reads the three clocks half moved.
			GameState.gameStartTime -= 10000;
			GameState.lastStepTime -= 10000;
			GameState.lastLevelUpgradeTime -= 10000;
		});
		tap(ScenesManager.helpScene, "gfx/help/help_play_btn.png");
		waitFor(this::playing);
		assertTrue(GameState.lastStepTime - GameState.gameStartTime - GameState.totalIdleTime < 1000); // no leap
		tap(ScenesManager.gameScene, "gfx/btnPause.png");
		waitFor(() -> shows(ScenesManager.pauseMenuScene));
		tap(ScenesManager.pauseMenuScene, "gfx/pause/pause_help_btn.png");
		waitFor(() -> shows(ScenesManager.helpScene));
		// Help opened from the pause menu keeps the run paused under it.
		assertEquals(Enums.GAME_STATE.PAUSE, ScenesManager.gameScene.getState());
		tap(ScenesManager.helpScene, "gfx/help/help_play_btn.png");
		waitFor(this::playing);
	}

	@Test
	public void backAndLeavingTheAppPauseTheRunBackResumesAndQuitGoesToTheMenu() throws Exception {
		launch();
		startFirstGame();
		back();
		assertTrue(shows(ScenesManager.pauseMenuScene));
		assertEquals(Enums.GAME_STATE.PAUSE, ScenesManager.gameScene.getState());
		back();
		assertTrue(playing());

		// Leaving the app puts up the pause menu, just as Back does.
		controller.pause();
		assertTrue(shows(ScenesManager.pauseMenuScene));
		assertEquals(Enums.GAME_STATE.PAUSE, ScenesManager.gameScene.getState());
		controller.resume();
		// 100 ms of frames after resume must neither close the menu nor restart the run.
		Thread.sleep(100);
		assertTrue(shows(ScenesManager.pauseMenuScene));
		assertEquals(Enums.GAME_STATE.PAUSE, ScenesManager.gameScene.getState());

		tap(ScenesManager.pauseMenuScene, "gfx/pause/pause_quit_btn.png");
		waitFor(() -> game.getCurrentScene() == ScenesManager.mainMenuScene);
		assertFalse(ScenesManager.mainMenuScene.hasChildScene());
	}

	/** The hero drops below the screen's bottom edge; with no life left the run ends. */
	private void fallOffTheBottom() throws InterruptedException {
		// A y of 481 minus the hero's height puts the hero's bottom edge at 481, one past the
		// 480-high scene.
		game.runOnUpdateThread(() -> GameState.hero.setPosition(GameState.hero.getX(), 481 - GameState.hero.getHeight()));
		waitFor(() -> shows(ScenesManager.gameOverScene));
	}

	private boolean texts(String... expected) {
		StringBuilder all = new StringBuilder();
		for (int i = 0; i < ScenesManager.gameOverScene.getChildCount(); i++) {
			if (ScenesManager.gameOverScene.getChild(i) instanceof Text) {
				all.append('|').append(((Text) ScenesManager.gameOverScene.getChild(i)).getText());
			}
		}
		// The texts are joined between bars, so the expected ones must appear adjacent, in order
		// and each whole: |a|b| matches a followed by b, never part of a longer text.
		return all.append('|').toString().contains("|" + String.join("|", expected) + "|");
	}

	@Test
	public void gameOverShowsTheRunAndTheBanksRestartPlaysAgainAndBackGoesToTheMenu() throws Exception {
		// Seeds a best score of 100 and a bank of 12340 candies, so the run's score replaces the
		// best and its candies add to the bank.
		prefs().edit().putInt(Constants.KEY_SCORES, 100).putInt("candyCount", 12340).commit();
		launch();
		startFirstGame();
		game.runOnUpdateThread(() -> {
			// Set on the update thread, where the game reads them.
			GameState.score = 123456;
			GameState.swirlyCount = 3; // three candies picked up: the bank holds 12343 now
			GameState.totalCandyCount += 3;
		});
		fallOffTheBottom();
		// the best score and the bank show whole, past four digits
		assertTrue(texts("Score : 123456", "Candies : 3", "123456", "12343"));
		assertEquals(123456, prefs().getInt(Constants.KEY_SCORES, 0));
		assertEquals(12343, prefs().getInt("candyCount", 0));

		tap(ScenesManager.gameOverScene, "gfx/gameover/score_restart_btn.png");
		waitFor(() -> playing() && GameState.score == 0);
		assertEquals(1, count(ScenesManager.gameScene, "gfx/game_life_icon.png")); // one lives display
		fallOffTheBottom();
		// Back on the game-over screen goes to the menu, not to the pause menu.
		back();
		assertSame(ScenesManager.mainMenuScene, game.getCurrentScene());
		assertFalse(ScenesManager.gameScene.hasChildScene());
	}

	@Test
	public void secondRunGiftsLifeLevelOneThenOffersTheStore() throws Exception {
		// A stored run count of 1 makes this launch the second run.
		prefs().edit().putLong("app run count", 1).commit();
		launch();
		// The free-life gift appears over the menu on its own, without any tap.
		waitFor(() -> ScenesManager.getFreeLifePopup != null
				&& ScenesManager.mainMenuScene.getChildScene() == ScenesManager.getFreeLifePopup);
		tap(ScenesManager.getFreeLifePopup, "gfx/gameover/btn-accept-gameend.png");
		waitFor(() -> ScenesManager.mainMenuScene.getChildScene() == ScenesManager.gotoStorePopup);
		assertEquals(1, Enums.STORE_ITEM.LIFE.getPowerupLevel());
		tap(ScenesManager.gotoStorePopup, "gfx/gameover/btn-store-gameend.png");
		waitFor(() -> ScenesManager.storeScene != null && game.getCurrentScene() == ScenesManager.storeScene);
	}

	@Test
	public void menuFollowButtonsOpenTheFollowPagesAndBackQuits() throws Exception {
		launch();
		tap(ScenesManager.mainMenuScene, "gfx/splash/fbBtn.png");
		Intent fb = nextStarted();
		assertEquals(Intent.ACTION_VIEW, fb.getAction());
		assertEquals(game.getString(R.string.follow_url_facebook), fb.getDataString());
		tap(ScenesManager.mainMenuScene, "gfx/splash/twitterBtn.png");
		Intent twitter = nextStarted();
		assertEquals(Intent.ACTION_VIEW, twitter.getAction());
		assertEquals(game.getString(R.string.follow_url_twitter), twitter.getDataString());

		back();
		assertTrue(game.isFinishing());
	}

	@Test
	public void fifthRunAsksForARatingAndRateOpensTheMarket() throws Exception {
		// A stored run count of 4 makes this launch the fifth run.
		prefs().edit().putLong("app run count", 4).commit();
		launch();
		ResolveInfo market = new ResolveInfo();
		market.activityInfo = new ActivityInfo();
		market.activityInfo.packageName = "com.android.vending";
		market.activityInfo.name = "com.android.vending.AssetBrowserActivity";
		// Registers an activity for the rate URL, so that the intent the Rate button sends
		// resolves on this device.
		shadowOf(game.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.RATE_URL)), market);
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog rate = ShadowDialog.getLatestDialog();
		rate.findViewById(R.id.btnRate).performClick();
		assertFalse(rate.isShowing());
		Intent opened = nextStarted();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(Constants.RATE_URL, opened.getDataString());
	}
}
