package com.galrilin.games.candymonster;

import static com.galrilin.games.candymonster.TestScenes.search;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.galrilin.games.candymonster.managers.MapsManager;
import com.galrilin.games.candymonster.managers.ScenesManager;
import com.galrilin.games.candymonster.objects.Hero;
import com.galrilin.games.candymonster.objects.Platform;
import com.galrilin.games.candymonster.others.Enums.GAME_STATE;
import com.galrilin.games.candymonster.others.Enums.HERO_STATE;
import com.galrilin.games.candymonster.others.Enums.PLATFORM_TYPE;
import com.galrilin.games.candymonster.others.GameState;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** The hero's rules: controls, items, platform types and lost lives. */
@RunWith(RobolectricTestRunner.class)
public class HeroRulesTest {

	private ActivityController<GameActivity> controller;
	private GameActivity game;
	private IEntity platforms;
	private Hero hero;

	@After
	public void tearDown() {
		controller.pause().stop().destroy();
	}

	private void tapButton(IEntity scene, String assetPath) {
		BaseSprite s = search(scene, assetPath);
		float[] c = s.convertLocalToSceneCoordinates(s.getWidth() / 2, s.getHeight() / 2);
		for (int action : new int[] { TouchEvent.ACTION_DOWN, TouchEvent.ACTION_UP }) {
			game.getCurrentScene().onSceneTouchEvent(TouchEvent.obtain(c[0], c[1], action, 0, null));
		}
	}

	/** Plays from the menu at a store life level; frames run by hand. */
	private void play(int lifeLevel) throws InterruptedException {
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		game = controller.get();
		game.getEngine().stop();
		GameState.getSharedPreferences().edit().putInt("powerups_1", lifeLevel).commit();
		shadowOf((SensorManager) game.getSystemService(Context.SENSOR_SERVICE))
				.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		slowFrames(500, () -> ScenesManager.mainMenuScene != null && game.getCurrentScene() == ScenesManager.mainMenuScene);
		tapButton(ScenesManager.mainMenuScene, "gfx/splash/playBtn.png");
		slowFrames(500, () -> ScenesManager.gameScene != null && ScenesManager.gameScene.hasChildScene());
		tapButton(ScenesManager.helpScene, "gfx/help/help_play_btn.png");
		slowFrames(500, () -> !ScenesManager.gameScene.hasChildScene());
		hero = GameState.hero;
		platforms = GameState.platformsManager.platformsList.get(0).getParent();
		GameState.itemsManager.detachAllItems();
		floor(PLATFORM_TYPE.SIMPLE);
		frames(100, () -> hero.getState() == HERO_STATE.WALK);
	}

	/** A row of one platform type, 80 px above the map's bottom, replaces the map's. */
	private void floor(PLATFORM_TYPE type) {
		GameState.platformsManager.detachAllPlatforms();
		for (int i = 0; i < 14; i++) {
			GameState.platformsManager.placePlatform(type, i * 136, 820 - MapsManager.mapOffsetY, platforms);
		}
	}

	/** A frame of 17 ms. */
	private void frame() {
		GameState.lastStepTime = System.currentTimeMillis() - 17;
		game.getEngine().onUpdate(0.017f);
	}

	private void frames(int max, BooleanSupplier done) {
		for (int i = 0; i < max && !done.getAsBoolean(); i++) {
			frame();
		}
		assertTrue(done.getAsBoolean());
	}

	/** Frames in real time, for the rules timed by the clock. */
	private void slowFrames(int max, BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < max && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			frame();
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** A finger goes down on (or leaves) the screen's middle, then a frame. */
	private void touch(int action) {
		game.getEngine().getScene().onSceneTouchEvent(TouchEvent.obtain(400, 240, action, 0, null));
		frame();
	}

	private void tap() {
		touch(TouchEvent.ACTION_DOWN);
		touch(TouchEvent.ACTION_UP);
	}

	private void tilt(float x) {
		SensorManager sm = (SensorManager) game.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { x, 0, 9.8f }).build());
	}

	/** The hero's height in the map (downward). */
	private float heroMapY() {
		return hero.getY() + MapsManager.mapOffsetY;
	}

	/** An item of a map placeholder type, centred (dx, dy) from the hero's middle. */
	private void placeItem(float dx, float dy, int placeHolder) {
		GameState.itemsManager.placeItemInPlaceHolder(hero.getX() + 48 - 68 + dx, hero.getY() + 48 - 15 + dy, placeHolder);
	}

	private float flyPowerBar() {
		return ((Entity) search(ScenesManager.gameScene, "gfx/rocket_bar.png").getChild(0)).getScaleX();
	}

	@Test
	public void tapJumpsTapInAirDoubleJumpsOnceHoldFliesOnRocketPowerTiltSteers() throws Exception {
		play(0);
		float ground = heroMapY();
		tap();
		assertEquals(HERO_STATE.JUMP, hero.getState());
		assertTrue(heroMapY() < ground - 20);
		// A tap in the air double-jumps (a push of 20, 14 frames); a third does nothing.
		tap();
		assertEquals(HERO_STATE.DOUBLE_JUMP, hero.getState());
		tap();
		frames(11, () -> hero.getState() == HERO_STATE.FALL);
		frames(100, () -> hero.getState() == HERO_STATE.WALK);

		// The first game starts with a full bar: a tap held through a double jump takes off.
		floor(PLATFORM_TYPE.SIMPLE);
		assertEquals(10, GameState.flyPower);
		tilt(0); // the rest position the rocket takes
		tap();
		touch(TouchEvent.ACTION_DOWN);
		frames(20, () -> hero.getState() == HERO_STATE.FLY);
		for (float x : new float[] { -3, 3 }) {
			tilt(x);
			float y = heroMapY();
			for (int i = 0; i < 5; i++) {
				frame();
			}
			assertEquals(x * 4 * 5, heroMapY() - y, 10); // 4 px a frame per unit past the rest
		}
		tilt(0);
		// Each 100 px flown (rocket level 0) costs one of 10 units; an empty bar ends the flight.
		for (int i = 0; i < 200 && GameState.flyPower > 0; i++) {
			assertEquals(HERO_STATE.FLY, hero.getState());
			assertEquals(GameState.flyPower, flyPowerBar(), 0);
			frame();
		}
		assertEquals(0, flyPowerBar(), 0);
		frame();
		assertEquals(HERO_STATE.FALL, hero.getState());
	}

	@Test
	public void magnetPullsCandiesFiveSecondsRocketRefillsFlyPowerLifeAddsALife() throws Exception {
		play(1);
		placeItem(0, 0, -2);
		frame();
		assertTrue(hero.hasMagnet());
		// A candy 200 px above the hero comes down to him.
		placeItem(250, -200, -4);
		frames(15, () -> GameState.swirlyCount == 1);
		hero.lastMagnetAcquireTime = System.currentTimeMillis() - 4500;
		frame();
		assertTrue(hero.hasMagnet());
		hero.lastMagnetAcquireTime = System.currentTimeMillis() - 5000;
		frame();
		assertFalse(hero.hasMagnet());
		placeItem(250, -200, -4);
		for (int i = 0; i < 15; i++) {
			frame();
		}
		assertEquals(1, GameState.swirlyCount);

		GameState.flyPowerBar.resetFlyPower();
		placeItem(0, 0, -3);
		frame();
		assertEquals(10, GameState.flyPower);
		assertEquals(10, flyPowerBar(), 0);

		// Life level 1 gives one life; a life item brings a lost one back, no more.
		ChangeableText lives = (ChangeableText) GameState.lifeBar.getChild(1);
		assertEquals("1", lives.getText());
		GameState.lifeBar.addLife(false);
		for (int n = 1; n <= 2; n++) {
			GameState.rand.setSeed(0); // an even first draw: the placeholder holds a life
			placeItem(0, 0, -1);
			frame();
			assertEquals(n, GameState.lifeCount);
			assertEquals("1", lives.getText());
		}
		assertEquals(1, GameState.livesLeft);
	}

	@Test
	public void jumpyBouncesHighSlipperySpeedsUpAndBlocksJumpsInvisibleBlinks() throws Exception {
		play(0);
		float ground = heroMapY(), top = ground;
		floor(PLATFORM_TYPE.JUMPY);
		frames(3, () -> hero.getState() == HERO_STATE.JUMP);
		while (hero.getState() == HERO_STATE.JUMP) {
			frame();
			top = Math.min(top, heroMapY());
		}
		assertTrue(ground - top > 300); // a tap's jump rises about 200
		floor(PLATFORM_TYPE.SIMPLE);
		frames(100, () -> hero.getState() == HERO_STATE.WALK);

		frames(50, () -> ScenesManager.gameScene.curSpeedX == 7); // top speed elsewhere
		floor(PLATFORM_TYPE.SLIPPERY);
		frames(10, () -> ScenesManager.gameScene.curSpeedX == 17);
		tap();
		assertEquals(HERO_STATE.WALK, hero.getState());

		// Invisible platforms fade out and in, 0.1 each 50 ms; hidden, they hold nobody.
		floor(PLATFORM_TYPE.INVISIBLE);
		List<Platform> shown = GameState.platformsManager.platformsList;
		slowFrames(250, () -> hero.getState() != HERO_STATE.WALK);
		assertEquals(HERO_STATE.FALL, hero.getState());
		assertTrue(shown.get(0).getAlpha() <= 0);
		floor(PLATFORM_TYPE.SIMPLE);
		GameState.platformsManager.placePlatform(PLATFORM_TYPE.INVISIBLE, 700, 250, platforms);
		Platform blinking = shown.get(shown.size() - 1);
		slowFrames(90, () -> blinking.getAlpha() >= 0.95f);
		assertEquals(HERO_STATE.WALK, hero.getState());
	}

	@Test
	public void sinkingDropsHeroOffTheBottomALifeRevivesHimSpikyKillsWithNoneLeft() throws Exception {
		play(1);
		floor(PLATFORM_TYPE.SINKING);
		frames(20, () -> hero.getState() == HERO_STATE.FALL);
		// The platform stood on sinks 8 px a frame.
		var ys = GameState.platformsManager.platformsList.stream().mapToDouble(Platform::getY).summaryStatistics();
		assertTrue(ys.getMax() - ys.getMin() >= 16);
		frames(150, () -> hero.getState() == HERO_STATE.DEAD);
		assertTrue(hero.getY() > 480 - hero.getHeight());
		assertEquals(GAME_STATE.PAUSE, ScenesManager.gameScene.getState());
		assertEquals(0, GameState.livesLeft);
		slowFrames(150, () -> hero.getState() == HERO_STATE.JUMP);
		assertTrue(hero.isReviving);
		assertEquals(1, hero.getScaleY(), 0);

		floor(PLATFORM_TYPE.SPIKY);
		frames(200, () -> hero.getState() == HERO_STATE.DEAD);
		assertEquals(1, GameState.spikyHitCount);
		assertEquals(GAME_STATE.GAME_OVER, ScenesManager.gameScene.getState());
		slowFrames(150, () -> ScenesManager.gameScene.getChildScene() == ScenesManager.gameOverScene);
	}
}
