package com.galrilin.games.candymonster;

import static com.galrilin.games.candymonster.TestScenes.tap;
import static com.galrilin.games.candymonster.TestScenes.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.galrilin.games.candymonster.managers.MapsManager;
import com.galrilin.games.candymonster.managers.ScenesManager;
import com.galrilin.games.candymonster.objects.Platform;
import com.galrilin.games.candymonster.others.Enums;
import com.galrilin.games.candymonster.others.GameState;
import com.galrilin.games.candymonster.others.LevelData;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The maps scroll in from the right, the level goes up, a bonus round is flown. */
@RunWith(RobolectricTestRunner.class)
public class LevelMapsTest {

	private ActivityController<GameActivity> controller;
	private GameActivity game;

	@After
	public void tearDown() {
		controller.pause().stop().destroy();
	}

	/** Plays from the main menu, closes the help overlay, then runs the frames by hand. */
	private void play() throws InterruptedException {
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		game = controller.get();
		waitFor(() -> game.getCurrentScene() == ScenesManager.mainMenuScene && ScenesManager.mainMenuScene != null);
		tap(game, ScenesManager.mainMenuScene, "gfx/splash/playBtn.png");
		waitFor(() -> game.getCurrentScene() == ScenesManager.gameScene && ScenesManager.gameScene.hasChildScene());
		tap(game, ScenesManager.helpScene, "gfx/help/help_play_btn.png");
		waitFor(() -> !ScenesManager.gameScene.hasChildScene());
		game.getEngine().stop();
	}

	/** Runs 60 fps frames (each 17 ms of play) until done, failing after the given count. */
	private void runFrames(int max, BooleanSupplier done) {
		for (int i = 0; i < max && !done.getAsBoolean(); i++) {
			GameState.lastStepTime -= 17;
			game.getEngine().onUpdate(0.017f);
		}
		assertTrue(done.getAsBoolean());
		assertEquals(Enums.GAME_STATE.PLAY, ScenesManager.gameScene.getState());
	}

	/** Lets the current level's time (or its bonus round) run out. */
	private static void endLevelTime() {
		GameState.lastLevelUpgradeTime -= Math.max(GameState.currentLevelData.duration,
				GameState.currentLevelData.bonusDuration) + 1;
	}

	private String levelText() {
		return ScenesManager.gameScene.level_txt.getText();
	}

	@Test
	public void secondMapComesInFromTheRightAndTheLevelGoesUp() throws InterruptedException {
		play();
		assertEquals("Level : 1", levelText());
		// The second map's runway (row 14, column 0) waits right of the first map, then scrolls in.
		runFrames(600, () -> secondMapPlatformAt(700));
		runFrames(200, () -> secondMapPlatformAt(300));

		endLevelTime();
		// The level changes where the next map is chosen, when the first map has scrolled past.
		runFrames(2, () -> GameState.levelState == Enums.LEVEL_STATE.PRESET);
		assertEquals("Level : 1", levelText());
		runFrames(600, () -> GameState.currentLevel == 1);
		assertEquals("Level : 2", levelText());
		assertEquals(Enums.LEVEL_STATE.STARTED, GameState.levelState);
		// Level 2 has no maps of its own; it goes on with level 1's.
		assertTrue(MapsManager.secondMap.index == 1 || MapsManager.secondMap.index == 22);
	}

	private static boolean secondMapPlatformAt(float maxX) {
		for (Platform platform : GameState.platformsManager.platformsList) {
			float mapX = platform.getX() + MapsManager.mapOffsetX - MapsManager.MAP_WIDTH;
			if (platform.getX() < maxX && Math.abs(mapX) < 1 && Math.abs(platform.getY() + MapsManager.mapOffsetY - 700) < 1) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void bonusRoundChangesTheThemeAndTheHeroFliesOverTheBonusMap() throws InterruptedException {
		play();
		// Up to level 3, the first with a bonus round.
		for (int level = 1; level <= 2; level++) {
			final int next = level;
			endLevelTime();
			runFrames(700, () -> GameState.currentLevel == next);
		}
		assertTrue(LevelData.LEVEL_DATA[2].hasBonusRound());
		Enums.THEMEPACK theme = GameState.themeManager.getCurrentTheme();

		endLevelTime();
		runFrames(700, () -> GameState.levelState == Enums.LEVEL_STATE.BONUS_STARTED);
		assertEquals("BONUS", levelText());
		assertNotEquals(theme, GameState.themeManager.getCurrentTheme());
		assertEquals(18, MapsManager.secondMap.index);

		// The hero takes off where he crosses into the bonus map.
		runFrames(700, () -> GameState.hero.getState() == Enums.HERO_STATE.BONUS_FLY);
		assertEquals(18, mapUnderHero().index);

		endLevelTime();
		runFrames(700, () -> GameState.currentLevel == 3);
		assertEquals("Level : 4", levelText());
		assertEquals(Enums.HERO_STATE.BONUS_FLY, GameState.hero.getState());
		// Over the next level's map he drops and lands on its runway.
		runFrames(700, () -> GameState.hero.getState() == Enums.HERO_STATE.WALK);
		assertTrue(mapUnderHero().index == 22 || mapUnderHero().index == 23);
	}

	private static MapsManager.MapData mapUnderHero() {
		boolean onSecond = MapsManager.mapOffsetX + GameState.hero.getX() >= MapsManager.MAP_WIDTH;
		return onSecond ? MapsManager.secondMap : MapsManager.firstMap;
	}
}
