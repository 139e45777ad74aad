/*
 * Three Robolectric tests drive GameActivity through its real scenes: launch builds the activity
 * and waits for the main menu, startGame taps Play and dismisses the help overlay, then each test
 * taps sprites by asset path and waits on static state in ScenesManager, GameState, StatsManager
 * and AssetsManager. That state is static and outlives each test, so tearDown destroys the
 * activity and turns sound back on.
 */
package com.galrilin.games.candymonster;

import static com.galrilin.games.candymonster.TestScenes.tap;
import static com.galrilin.games.candymonster.TestScenes.waitFor;
import static com.galrilin.games.candymonster.TestScenes.search;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.galrilin.games.candymonster.assets.AssetsManager;
import com.galrilin.games.candymonster.managers.ScenesManager;
import com.galrilin.games.candymonster.managers.StatsManager;
import com.galrilin.games.candymonster.others.GameState;
import com.galrilin.games.candymonster.scenes.Game;
import com.galrilin.games.candymonster.objects.Hero;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A run picks up candies, the store spends the bank on a power-up, the menus mute. */
@RunWith(RobolectricTestRunner.class)
public class GamePlayStoreSoundTest {

	/**
	 * Set only by launch; tearDown dereferences it, so every test must call launch first.
	 */
	private ActivityController<GameActivity> controller;
	private GameActivity game;

	@After
	public void tearDown() {
		controller.pause().stop().destroy();
		// A test that fails while muted would otherwise leave sound off for the tests after it.
		GameState.isSoundEnabled = true;
	}

	private void launch() throws InterruptedException {
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		game = controller.get();
		// The null check matters: before the menu scene exists, a null current scene would equal
		// the null field and end the wait too early.
		waitFor(() -> ScenesManager.mainMenuScene != null && game.getCurrentScene() == ScenesManager.mainMenuScene);
	}

	/** Play from the main menu, then close the help overlay the first game opens. */
	private void startGame() throws InterruptedException {
		tap(game, ScenesManager.mainMenuScene, "gfx/splash/playBtn.png");
		// The help overlay is attached as a child scene; tapping its button before it is attached
		// would find nothing to press.
		waitFor(() -> ScenesManager.gameScene != null && game.getCurrentScene() == ScenesManager.gameScene
				&& ScenesManager.gameScene.getChildScene() == ScenesManager.helpScene);
		tap(game, ScenesManager.helpScene, "gfx/help/help_play_btn.png");
		waitFor(() -> !ScenesManager.gameScene.hasChildScene());
	}

	/**
	 * The run's candy total is the sum of the three candy kinds; the HUD counter shows this sum.
	 */
	private static int runCandies() {
		return GameState.swirlyCount + GameState.toffeeCount + GameState.starCount;
	}

	@Test
	public void heroPicksUpCandiesAndScoreAndCandyCountRise() throws InterruptedException {
		launch();
		startGame();
		int scoreBefore = GameState.score;
		// A candy placeholder right where the hero stands; the next frames pick it up.
		game.runOnUpdateThread(() -> {
			Hero hero = GameState.hero;
			// Queued on the update thread so the item is added between frames rather than while
			// the engine iterates its entities.
			GameState.itemsManager.placeItemInPlaceHolder(hero.getX() - 23, hero.getY() + 30, -4);
		});
		waitFor(() -> runCandies() > 0 && GameState.score > scoreBefore);
		// Frames stop here so no further pickup can change the counts between the reads and the
		// asserts below.
		game.getEngine().stop();
		int candies = runCandies();
		assertEquals(String.valueOf(candies), Game.candyCont_txt.getText());
		// The bank starts at 0 here and grows by one per candy picked up.
		assertEquals(candies, GameState.totalCandyCount);
	}

	@Test
	public void storeSpendsBankedCandiesOnALifeLevelTheNextGameUses() throws InterruptedException {
		// Stored before launch so the bank of 600 is read at startup; commit writes synchronously,
		// so the value is in place before the activity is built.
		RuntimeEnvironment.getApplication().getSharedPreferences("CandyMonsterData", Context.MODE_PRIVATE)
				.edit().putInt("candyCount", 600).commit();
		launch();
		tap(game, ScenesManager.mainMenuScene, "gfx/gameover/store_icon.png");
		waitFor(() -> ScenesManager.storeScene != null && game.getCurrentScene() == ScenesManager.storeScene);
		// The first buy button is the life row's; level 1 costs 500.
		tap(game, ScenesManager.storeScene, "gfx/store/store_buy_btn.png");
		waitFor(() -> StatsManager.getPowerUpLevel(1) == 1);
		// 600 banked minus the 500 that life level 1 costs leaves 100.
		assertEquals(100, (int) StatsManager.getloadCandyCount());

		tap(game, ScenesManager.storeScene, "gfx/pause/pause_quit_btn.png");
		waitFor(() -> game.getCurrentScene() == ScenesManager.mainMenuScene);
		startGame();
		// A life level of 1 bought in the store becomes one life in the next game.
		assertEquals(1, GameState.livesLeft);
	}

	@Test
	public void mainMenuAndPauseMenuMuteButtonsTurnSoundOffAndOn() throws InterruptedException {
		launch();
		// Waiting for the music first makes the later isPlaying false a result of the mute tap,
		// not of music that never started.
		waitFor(() -> AssetsManager.menuMusic.isPlaying());
		TiledSprite menuMute = (TiledSprite) search(ScenesManager.mainMenuScene, "gfx/splash/muteBtn.png");
		tap(game, ScenesManager.mainMenuScene, "gfx/splash/muteBtn.png");
		assertFalse(GameState.isSoundEnabled);
		// Tile 1 is the muted frame and tile 0 the unmuted one, on both mute buttons.
		assertEquals(1, menuMute.getCurrentTileIndex());
		assertFalse(AssetsManager.menuMusic.isPlaying());
		tap(game, ScenesManager.mainMenuScene, "gfx/splash/muteBtn.png");
		assertTrue(GameState.isSoundEnabled);
		assertEquals(0, menuMute.getCurrentTileIndex());
		assertTrue(AssetsManager.menuMusic.isPlaying());

		startGame();
		// Entering play swaps the menu track for the game track.
		assertFalse(AssetsManager.menuMusic.isPlaying());
		assertTrue(AssetsManager.gameMusic.isPlaying());
		tap(game, ScenesManager.gameScene, "gfx/btnPause.png");
		waitFor(() -> ScenesManager.gameScene.getChildScene() == ScenesManager.pauseMenuScene);
		TiledSprite mute = (TiledSprite) search(ScenesManager.pauseMenuScene, "gfx/pause/pause_mute_btn.png");

		tap(game, ScenesManager.pauseMenuScene, "gfx/pause/pause_mute_btn.png");
		assertFalse(GameState.isSoundEnabled);
		assertEquals(1, mute.getCurrentTileIndex());
		tap(game, ScenesManager.pauseMenuScene, "gfx/pause/pause_play_btn.png");
		waitFor(() -> !ScenesManager.gameScene.hasChildScene());
		// Resuming while muted must not restart the game track.
		assertFalse(AssetsManager.gameMusic.isPlaying());

		tap(game, ScenesManager.gameScene, "gfx/btnPause.png");
		waitFor(() -> ScenesManager.gameScene.getChildScene() == ScenesManager.pauseMenuScene);
		tap(game, ScenesManager.pauseMenuScene, "gfx/pause/pause_mute_btn.png");
		assertTrue(GameState.isSoundEnabled);
		assertEquals(0, mute.getCurrentTileIndex());

		// muted on the main menu: the pause menu shows it the next time it opens
		tap(game, ScenesManager.pauseMenuScene, "gfx/pause/pause_quit_btn.png");
		waitFor(() -> game.getCurrentScene() == ScenesManager.mainMenuScene);
		// Sound is on at this point, so this tap mutes it from the main menu.
		tap(game, ScenesManager.mainMenuScene, "gfx/splash/muteBtn.png");
		tap(game, ScenesManager.mainMenuScene, "gfx/splash/playBtn.png");
		// This wait accepts the game scene with or without a help step, since only the first game
		// is said to open the overlay.
		waitFor(() -> game.getCurrentScene() == ScenesManager.gameScene && !ScenesManager.gameScene.hasChildScene());
		tap(game, ScenesManager.gameScene, "gfx/btnPause.png");
		waitFor(() -> ScenesManager.gameScene.getChildScene() == ScenesManager.pauseMenuScene);
		// The pause menu keeps the same sprite, which must now show the mute chosen on the main
		// menu.
		assertEquals(1, mute.getCurrentTileIndex());
		tap(game, ScenesManager.pauseMenuScene, "gfx/pause/pause_mute_btn.png");
		assertTrue(GameState.isSoundEnabled);
		assertEquals(0, mute.getCurrentTileIndex());
		tap(game, ScenesManager.pauseMenuScene, "gfx/pause/pause_play_btn.png");
		// A wait instead of an assert, since the track restarts only after the pause menu closes.
		waitFor(() -> AssetsManager.gameMusic.isPlaying());
	}
}
