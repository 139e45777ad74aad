/*
 * Runs one play session of an endless side-scroller as an AndEngine scene. A per-frame update
 * handler calls update(), which, while the state is PLAY, turns wall-clock time into a horizontal
 * velocity and passes it to the hero. The vertical velocity the hero returns moves the platforms,
 * parallax and items, and the frame then advances level timing and distance score. Shared objects
 * and counters live in static GameState fields, which init() builds and doReset() restores.
 * place() must run after init() because startGame() sets the time baselines and switches to PLAY.
 * Pausing shifts those baselines so idle time is excluded from level and achievement timing.
 */
package com.galrilin.games.candymonster.scenes;

import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.util.Log;

import com.galrilin.games.candymonster.assets.AssetsManager;
import com.galrilin.games.candymonster.base.F3BaseChangeableText;
import com.galrilin.games.candymonster.base.F3BaseScene;
import com.galrilin.games.candymonster.base.F3BaseSprite;
import com.galrilin.games.candymonster.interfaces.IGameObject;
import com.galrilin.games.candymonster.managers.AchievementManager;
import com.galrilin.games.candymonster.managers.ItemsManager;
import com.galrilin.games.candymonster.managers.ParallaxManager;
import com.galrilin.games.candymonster.managers.PlatformsManager;
import com.galrilin.games.candymonster.managers.ScenesManager;
import com.galrilin.games.candymonster.managers.SoundsManager;
import com.galrilin.games.candymonster.managers.ThemeManager;
import com.galrilin.games.candymonster.objects.FlyPowerBar;
import com.galrilin.games.candymonster.objects.Hero;
import com.galrilin.games.candymonster.objects.LivesLeftHUD;
import com.galrilin.games.candymonster.others.Constants;
import com.galrilin.games.candymonster.others.Enums;
import com.galrilin.games.candymonster.others.GameState;
import com.galrilin.games.candymonster.others.LevelData;
import com.galrilin.games.candymonster.utilities.DebugUtil;
import com.galrilin.games.candymonster.utilities.FlurryUtil;
import com.galrilin.games.candymonster.utilities.PositionUtil;

import java.util.HashMap;
import java.util.Map;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.scene.background.modifier.ColorModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseCircularIn;

/**
 * The state field starts at GAME_OVER, so update() does no movement until startGame() sets PLAY.
 */
public class Game extends F3BaseScene implements Scene.IOnSceneTouchListener,
		SensorEventListener, IGameObject {
	private static final String TAG = "Game";
	// ===========================================================
	// Fields
	// ===========================================================

	private Enums.GAME_STATE state = Enums.GAME_STATE.GAME_OVER;
	/**
	 * Current horizontal step per frame-interval, eased toward maxSpeedX by getSpeedX(); init and
	 * doReset zero it and reviveGame sets it to 2.
	 */
	public float curSpeedX = 0f;
	public float accelerationX = 0.1f;
	/**
	 * getSpeedX() overwrites this on every call, so 20 is only the value before the first frame.
	 */
	public float maxSpeedX = 20f;

	/**
	 * Horizontal distance gathered since the last score award; being an int, each added float step
	 * is truncated.
	 */
	private int unscoredDistance = 0;
	/**
	 * One-shot timer, armed by setStateUpdateTimer() and polled by update() only while the state
	 * is not PLAY.
	 */
	private boolean isStateTimerSet = false;
	private int stateTimerInterval = 0;
	private long stateTimerStartTime = 0;

	/**
	 * Its y of 20 is the vertical line that the life bar, candy and score backgrounds, and
	 * fly-power bar centre on.
	 */
	private Point hudCenterPoint = new Point(0, 20);

	/**
	 * Horizontal reference that places the candy background to its left and the score background
	 * to its right.
	 */
	static private final float screenCenter = 400;

	// UI Texts
	public Text ouch_txt;
	public ChangeableText level_txt;

	/**
	 * Both modifiers are created once and rewound with reset() for each hit, not rebuilt.
	 */
	private AlphaModifier ouchAlpha;
	private ScaleModifier ouchScale;

	/**
	 * These HUD fields are static, so they are shared across Game instances; doDestroy() clears
	 * score_txt only.
	 */
	public static ChangeableText score_txt;
	public static F3BaseChangeableText candyCont_txt;
	public static F3BaseSprite bkgCandyCount;
	public static F3BaseSprite bkgScore;

	// Animations
	public MoveModifier levelTxtMoveModifier;

	// Buttons
	public Sprite pauseBtn;
	/**
	 * Recreated by init(); on game over it gets one entry holding the total candy count before
	 * going to FlurryUtil.
	 */
	private Map<String,String> candiesCountMap;
	public Map<String,String> totalScoreMap;
	// ===========================================================
	// Constructors
	// ===========================================================

	public Game() {
		// Starts white; the bgColor methods below animate the background from here.
		this.setBackground(new ColorBackground(1, 1, 1));

		registerUpdateHandlers();
		setOnSceneTouchListener(this);
	}

	/**
	 * Clearing first means a repeated call replaces the handlers instead of adding a second
	 * update() per frame.
	 */
	private void registerUpdateHandlers() {
		clearUpdateHandlers();
		// FPS Logger for Debugging
		this.registerUpdateHandler(new FPSLogger());
		registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				// The zero arguments are ignored; update() measures elapsed time itself from
				// System.currentTimeMillis().
				Game.this.update(0, 0);
			}

			public void reset() {
			}
		});
	}

	/**
	 * A down event sets touchActive and clears touchHandled for the new press, and an up event
	 * clears touchActive. Other actions change nothing, and every event is reported as consumed.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			GameState.touchActive = true;
			GameState.touchHandled = false;
		}
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

			GameState.touchActive = false;
		}
		return true;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	@Override
	public void init() {
		// Any exception is logged and ends init() early, leaving the later GameState objects
		// unset.
		try {
			GameState.init();
			this.isStateTimerSet = false;
			this.curSpeedX = 0;
			candiesCountMap = new HashMap<String,String>();
			totalScoreMap = new HashMap<String,String>();
			
			// Forcing GAME_OVER with the timer cleared keeps update() idle while objects are
			// built.
			gameOver();
			checkLivesStatus();

			// initialize theme pack
			initTheme();

			// Create the parallaxes
			initParallax();

			// create a platforms manager
			initPlatforms();

			// create the items manager (items are pooled)
			initItems();

			// create hero and register it
			initHero();

			// The HUD pieces are created after the hero, so they are attached to the scene later.
			initLifeBar();

			initCandyDisplay();

			initScoreDisplay();

			initFlyPowerBar();
			initPauseButton();
			initLevelText();
			initOuchText();

			// init managers
			GameState.platformsManager.init();

			// Adding 0 changes nothing, since 0 times any multiplier is 0, but it writes the
			// current score into the text. It needs score_txt and GameState.currentLevelData to be
			// set.
			addScore(0);
			placeLevelText(GameState.currentLevel);

			GameState.hero.rocketAcquired();
		} catch (Exception e) {
			DebugUtil.e(TAG, "init", "Exception: " + e.getMessage());
		}
	}

	/**
	 * Both parameters are ignored and 0 is always returned; the method's effect is on GameState
	 * and the managers.
	 */
	@Override
	public float update(float pSecondsElapsed, float speedY) {
		try {
			if (state == Enums.GAME_STATE.PLAY) {
				long curTime = System.currentTimeMillis();
				long diff = curTime - GameState.lastStepTime;
				// scale movement by elapsed time relative to a ~60 fps frame
				GameState.timeAdjustmentVal = diff / Constants.FRAME_INTERVAL;
				// Equivalent to setting lastStepTime to curTime; it is the clock that level, timer
				// and achievement checks read.
				GameState.lastStepTime += diff;

				// getSpeedX() runs once per frame, so its acceleration steps are per frame, while
				// the resulting velocity is time-scaled.
				float velocityX = getSpeedX() * GameState.timeAdjustmentVal;
				float velocityY = GameState.hero.update(velocityX, 0);

				// check platforms
				GameState.platformsManager.update(velocityX, velocityY);

				// update the background
				GameState.parallaxManager.update(-velocityX, -velocityY);

				// update items
				GameState.itemsManager.update(velocityX, velocityY);

				// handle level and score
				handleLevelState();
				// The time-scaled horizontal velocity doubles as the distance covered this frame.
				handleScore(velocityX);

				// Update running achievements
				AchievementManager.unlockAchievementForScore(GameState.score);
				// Elapsed play time is measured from the start, minus the time spent paused.
				AchievementManager
						.unlockAchievementForTime((GameState.lastStepTime
								- GameState.gameStartTime - GameState.totalIdleTime));

			} else {
				if (isStateTimerSet) {
					long curTime = System.currentTimeMillis();
					// Compares the current wall time with a start time taken from lastStepTime;
					// the timer fires only once the interval is strictly exceeded.
					if (curTime - stateTimerStartTime > stateTimerInterval) {
						// Cleared before acting, so each armed timer triggers its action once.
						isStateTimerSet = false;
						if (state == Enums.GAME_STATE.PAUSE) {
							DebugUtil.i(TAG, "update", "Reviving game");
							reviveGame();
							// Resetting the clock here keeps the pause from showing up as one huge
							// frame diff on the next update.
							GameState.lastStepTime = System
									.currentTimeMillis();
						}

						else if (state == Enums.GAME_STATE.GAME_OVER) {
							DebugUtil.i(TAG, "update",
									"placing game over scene");
							// The value logged is the sum of the three candy counters, not
							// totalCandyCount.
							candiesCountMap.put("Candies Count", String.valueOf(GameState.swirlyCount+ GameState.toffeeCount+ GameState.starCount));
							FlurryUtil.logCountCandies(candiesCountMap);

							ScenesManager.placeGameOverScene();
						}
					}
				}
			}

		} catch (Exception e) {
			DebugUtil.e(TAG, "update", "Exception: " + e.getMessage());
		}
		return 0;
	}

	/**
	 * Returns the scene to its pre-run condition: GameState is reset, the state is GAME_OVER and
	 * any child scene is closed. A visible level banner is pushed off the left edge, and the
	 * lives, bars, score and level text are refreshed.
	 */
	@Override
	public void doReset() {
		GameState.doReset();
		gameOver();
		// Calls back() on any child scene that is open over the game.
		if (hasChildScene()) {
			getChildScene().back();
		}

		this.isStateTimerSet = false;
		this.curSpeedX = 0;

		// level text
		if (level_txt != null && level_txt.getX() + level_txt.getWidth() > 0)
			level_txt.setPosition(-level_txt.getWidth(), level_txt.getY());

		// reset score text
		this.addScore(0);

		// reset life bar
		checkLivesStatus();
		GameState.lifeBar.doReset();
		GameState.flyPowerBar.doReset();

		// reset levels text
		checkLivesStatus();
		placeLevelText(GameState.currentLevel);
		// Rebuilds the hero when the monster has changed and keeps its z-index, so it draws in the
		// same layer as before.
		if (GameState.isMonsterUpdated) {
			int z_index = GameState.hero.getZIndex();
			GameState.hero.detachSelf();
			initHero();
			GameState.hero.setZIndex(z_index);
			GameState.isMonsterUpdated = false;
		}

	}

	@Override
	public void attach(IEntity container) {

	}

	@Override
	public void detach() {

	}

	/**
	 * Only the static score_txt is released; other static HUD fields keep their objects.
	 */
	public void doDestroy() {
		score_txt = null;

	}

	// ============================================
	// INITIALIZATION
	// ============================================

	public void initTheme() {
		// The ThemeManager is created once and reused across inits. Loading themes into memory is
		// posted to the engine's update thread and runs after this call returns.
		DebugUtil.i("initTheme");
		if (GameState.themeManager == null) {
			GameState.themeManager = new ThemeManager();
			GameState.gameActivity.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					GameState.themeManager.loadThemesInMemory();
				}
			});
		}
	}

	/**
	 * Builds a new camera-sized parallax on every init; it reads the current theme, so initTheme()
	 * must come first.
	 */
	public void initParallax() {
		DebugUtil.i("initParallax");
		ParallaxManager parallaxManager = new ParallaxManager(this,
				Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT);
		parallaxManager.setPrimaryParallax(GameState.themeManager
				.getCurrentTheme());
		GameState.parallaxManager = parallaxManager;
	}

	/**
	 * The manager's own init() is called later in init(), after all other objects exist.
	 */
	public void initPlatforms() {
		DebugUtil.i("initPlatforms");
		PlatformsManager platformsManager = new PlatformsManager();
		platformsManager.attach(this);
		GameState.platformsManager = platformsManager;
	}

	public void initItems() {
		DebugUtil.i("initItems");
		ItemsManager itemsManager = new ItemsManager();
		itemsManager.init();
		itemsManager.attach(this);
		GameState.itemsManager = itemsManager;
	}

	public void initHero() {
		DebugUtil.i("initHero");

		Hero hero = new Hero();
		hero.init();
		hero.attach(this);
		GameState.hero = hero;
	}

	/**
	 * Left edge 5 px from the screen's left side, vertical centre 18 px above the HUD line.
	 */
	public void initLifeBar() {
		DebugUtil.i("initLifeBar");
		LivesLeftHUD lifeBar = new LivesLeftHUD();
		lifeBar.alignWithScreen(PositionUtil.ALIGN_SCREEN_LEFT,
				5).alignWithPoint(
				PositionUtil.ALIGN_CENTER_VERTICAL, -18, hudCenterPoint);
		lifeBar.attachSelf(this);
		GameState.lifeBar = lifeBar;
	}

	/**
	 * The candy background ends 60 px left of x 400, and its text sits 56 px in from its left edge
	 * and 2 px down. The "0123456789" template gives the text a 10-character capacity.
	 */
	public void initCandyDisplay() {
		DebugUtil.i("initCandyDisplay");
		bkgCandyCount = new F3BaseSprite(
				getTR("gfx/bkgCandyCount.png"));
		bkgCandyCount.alignWithScreen(PositionUtil.ALIGN_SCREEN_LEFT,
				screenCenter - bkgCandyCount.getWidth() - 60).alignWithPoint(
				PositionUtil.ALIGN_CENTER_VERTICAL, 0, hudCenterPoint)
				.attachSelf(this);

		candyCont_txt = new F3BaseChangeableText(AssetsManager.font4, "0123456789",
				"0123456789".length());
		candyCont_txt.alignWithSprite(PositionUtil.ALIGN_CENTER_VERTICAL, 2,
				bkgCandyCount).alignWithSprite(PositionUtil.ALIGN_LEFT, 56,
				bkgCandyCount).attachSelf(this);
	}

	public void initScoreDisplay() {
		DebugUtil.i("initScoreDisplay");

		// The score background starts at x 410, and the score text is placed 30 px inside it.
		bkgScore = new F3BaseSprite(getTR("gfx/bkgScoreGame.png"));
		bkgScore.alignWithScreen(PositionUtil.ALIGN_SCREEN_LEFT,
				screenCenter + 10).alignWithPoint(
				PositionUtil.ALIGN_CENTER_VERTICAL, 0, hudCenterPoint)
				.attachSelf(this);

		// score_txt is typed as ChangeableText, so it is cast back to reach the alignment helpers.
		score_txt = new F3BaseChangeableText(AssetsManager.font4, "0123456789",
				"0123456789".length());
		((F3BaseChangeableText) score_txt).alignWithSprite(PositionUtil.ALIGN_CENTER_VERTICAL, 2,
				bkgScore).alignWithSprite(PositionUtil.ALIGN_LEFT, 30,
				bkgScore).attachSelf(this);
	}

	public void initFlyPowerBar() {
		DebugUtil.i("initFlyPowerBar");

		// Right-aligned with a 10 px margin and centred vertically on the HUD line.
		FlyPowerBar flyPowerBar = new FlyPowerBar();
		flyPowerBar.attach(this,
				Constants.CAMERA_WIDTH - flyPowerBar.getWidth() - 10,
				hudCenterPoint.y - flyPowerBar.getHeight() / 2.0f);
		GameState.flyPowerBar = flyPowerBar;
	}

	public void initPauseButton() {
		DebugUtil.i("initPauseButton");
		final TextureRegion pauseBtnTR = AssetsManager
				.getTexture("gfx/btnPause.png");
		// Placed 15 px in from the right and bottom edges of the camera.
		pauseBtn = new Sprite(Constants.CAMERA_WIDTH - pauseBtnTR.getWidth()
				- 15,
				Constants.CAMERA_HEIGHT - pauseBtnTR.getHeight() - 15,
				pauseBtnTR) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				// A tap's down event pauses a playing run and places the pause menu.
				if (pSceneTouchEvent.isActionDown() && state == Enums.GAME_STATE.PLAY) {
					pauseGame();
					ScenesManager.placePauseMenu();
				}
				return true;
			}
		};
		attachChild(pauseBtn);
		registerTouchArea(pauseBtn);
	}

	/**
	 * The text starts at x -100, off-screen left. Its 21-character template fits "Level : n" and
	 * "BONUS".
	 */
	public void initLevelText() {
		DebugUtil.i("initLevelText");

		float sceneVerticalCenter = 240;
		level_txt = new ChangeableText(-100, sceneVerticalCenter,
				AssetsManager.font2, "LevelBONUS:0123456789",
				"LevelBONUS:0123456789".length());
		level_txt.setCullingEnabled(true);
		this.attachChild(level_txt);

		// center the text vertically on the screen
		sceneVerticalCenter -= level_txt.getHeight() / 2;

		// Level Text MoveModifier: slides from the right edge off to the left
		levelTxtMoveModifier = new MoveModifier(4,
				Constants.CAMERA_WIDTH, -level_txt.getWidth() - 10,
				sceneVerticalCenter, sceneVerticalCenter,
				EaseCircularIn.getInstance());
	}

	/**
	 * Each hit fades the text from 1 to 0 and grows it from 1 to 1.5 over 0.5 s.
	 */
	public void initOuchText() {
		DebugUtil.i("initOuchText");

		ouch_txt = new Text(0, 0, AssetsManager.font2, "OUCH !");

		ouchAlpha = new AlphaModifier(.5f, 1, 0);
		ouchScale = new ScaleModifier(.5f, 1, 1.5f,
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(
							final IModifier<IEntity> pModifier,
							final IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							final IModifier<IEntity> pModifier,
							final IEntity pItem) {
						// Parks the text at y 500; placeOuchText() only replays once y is at least
						// CAMERA_HEIGHT, so this re-arms it whenever 500 reaches that bound.
						pItem.setPosition(pItem.getX(),
								500);
					}
				});

		// Finished modifiers detach themselves, so registering the same objects on the next hit
		// does not stack old copies.
		ouchScale.setRemoveWhenFinished(true);
		ouchAlpha.setRemoveWhenFinished(true);

		// Starting at CAMERA_HEIGHT lets the first placeOuchText() pass its guard.
		ouch_txt.setPosition(0, Constants.CAMERA_HEIGHT);
		ouch_txt.setCullingEnabled(true);
		this.attachChild(ouch_txt);
	}

	// ============================================
	// ACTIONS
	// ============================================
	public void placeLevelText(int levelNo) {
		// Levels display 1-based: levelNo 0 shows "Level : 1". The shared modifier is rewound
		// before being registered again.
		level_txt.setText("Level : " + (levelNo + 1));
		levelTxtMoveModifier.reset();
		level_txt.registerEntityModifier(levelTxtMoveModifier);
	}

	public void placeLevelText(String title) {
		level_txt.setText(title);
		levelTxtMoveModifier.reset();
		level_txt.registerEntityModifier(levelTxtMoveModifier);
	}

	/**
	 * Resets position, alpha and scale before restarting both modifiers, so each hit begins from
	 * full size and opacity.
	 */
	public void placeOuchText(float x, float y) {
		// if previous animation not completed then this request is ignored to
		// avoid
		// multiple ouch errors.
		if (ouch_txt.getY() >= Constants.CAMERA_HEIGHT) {

			SoundsManager.playSound(AssetsManager.ouchSound);
			ouch_txt.setPosition(x, y);
			ouch_txt.setAlpha(1);
			ouch_txt.setScale(1);
			ouchAlpha.reset();
			ouchScale.reset();

			ouch_txt.registerEntityModifier(ouchScale);
			ouch_txt.registerEntityModifier(ouchAlpha);
		}
	}

	public void addScore(int _score) {
		// Scaled and truncated: with a multiplier of 1.5, a 5-point award adds 7.
		int adjusted_score = (int) (_score * GameState.currentLevelData.multiplier);
		GameState.score = GameState.score + adjusted_score;
		score_txt.setText("" + GameState.score);
	}

	/**
	 * The argument is added to totalCandyCount, but the label shows the swirly, toffee and star
	 * counters, which the argument does not change.
	 */
	public void addCandyCount(int _candyCount) {
		GameState.totalCandyCount += _candyCount;
		candyCont_txt
				.setText("" + (GameState.swirlyCount + GameState.toffeeCount + GameState.starCount));
	}

	// ============================================
	// Game Methods
	// ============================================

	// To Get The latest power-ups
	public void loadPowerUps() {
		AchievementManager.loadPowerUps();
	}

	// To Get Latest Candies
	public void loadCandies() {
		AchievementManager.loadCandyCount();
	}

	/**
	 * set values related to a new game
	 */
	public void startGame() {
		DebugUtil.i(TAG, "startGame", "called");
		SoundsManager.pauseMusic(AssetsManager.menuMusic);
		SoundsManager.playMusic(AssetsManager.gameMusic);
		// Make all GameState time related variables in synch
		long now = System.currentTimeMillis();

		GameState.gameStartTime = now;
		GameState.lastStepTime = now;
		GameState.lastLevelUpgradeTime = now;

		state = Enums.GAME_STATE.PLAY;
	}

	/**
	 * Restarts at speed 2 instead of 0; the timestamps are not shifted here, and update() resets
	 * lastStepTime right after this call.
	 */
	public void reviveGame() {
		state = Enums.GAME_STATE.PLAY;
		curSpeedX = 2;
		SoundsManager.toggleGameSound(true);
	}

	public void pauseGame() {
		if (state == Enums.GAME_STATE.PLAY) {
			this.state = Enums.GAME_STATE.PAUSE;
			SoundsManager.toggleGameSound(false);
		}
	}

	/**
	 * Shifts every time baseline forward by the paused span. After a 5000 ms pause, the level
	 * timer, magnet time and lastStepTime all move 5000 ms later, so neither level progress nor
	 * the next frame counts the pause.
	 */
	public void resumeGame() {
		if (state == Enums.GAME_STATE.PAUSE) {
			long idleTime = System.currentTimeMillis() - GameState.lastStepTime;
			GameState.lastLevelUpgradeTime += idleTime;
			GameState.hero.lastMagnetAcquireTime += idleTime;
			GameState.totalIdleTime += idleTime;
			GameState.lastStepTime += idleTime;

			SoundsManager.toggleGameSound(true);
			this.state = Enums.GAME_STATE.PLAY;
		}
	}

	public void gameOver() {
		this.state = Enums.GAME_STATE.GAME_OVER;
		SoundsManager.toggleGameSound(false);
	}

	public void quitGame() {
		ScenesManager.placeMainMenuScene();
	}
	
	public Enums.GAME_STATE getState() {
		return this.state;
	}

	// ==========================================
	// Internal logic methods
	// ==========================================

	private static void checkLivesStatus() {
		AchievementManager.loadPowerUps();
		GameState.livesLeft = Constants.POWERUPS_VALUES[0];
		Log.d("Game", "Currenty Contants.Power_Values[0] = "
				+ Constants.POWERUPS_VALUES[0]);
		if (Constants.POWERUPS_VALUES[0] == 0) {
			GameState.shouldPlaceLives = false;
		} else
			GameState.shouldPlaceLives = true;

	}

	// ==========================================
	// Internal LOGIC
	// ==========================================

	private float getSpeedX() {
		try {
			float accelerationVal = 0.2f;
			if (GameState.hero.getState() == Enums.HERO_STATE.FLY
					|| GameState.hero.getState() == Enums.HERO_STATE.BONUS_FLY) {
				this.maxSpeedX = Constants.MAX_FLY_SPEED_X;
			} else {
				if (GameState.hero.isSlipping) {
					this.maxSpeedX = Constants.MAX_SLIP_SPEED_X;
					accelerationVal = 3.0f;
				} else {
					this.maxSpeedX = Constants.MAX_WALK_SPEED_X;
				}
			}
			this.maxSpeedX = this.maxSpeedX
					* GameState.currentLevelData.multiplier;

			// With a target of 8 and a current speed of 7.9, the sum of 8.1 is clamped to 8.
			if (curSpeedX != maxSpeedX) {
				float temp;
				if (curSpeedX < maxSpeedX) {
					temp = curSpeedX + accelerationVal;
					curSpeedX = temp > maxSpeedX ? maxSpeedX : temp;
				} else if (curSpeedX > maxSpeedX) {
					temp = curSpeedX - accelerationVal;
					curSpeedX = temp < maxSpeedX ? maxSpeedX : temp;
				}
			}
			return this.curSpeedX;

		} catch (Exception e) {
			Debug.d("getSpeedX" + e.getMessage());
		}
		return 0.0f;
	}

	/**
	 * Once more than 1000 units have gathered, 5 points (before the multiplier) are awarded and
	 * the count restarts at 0. The frame that awards adds no distance of its own, and truncation
	 * means a 3.7 step adds 3.
	 */
	private void handleScore(float distanceTravelled) {

		try {
			final int score_step = 1000;
			if (this.unscoredDistance > score_step) {
				this.addScore(5);
				this.unscoredDistance = 0;
			} else {
				this.unscoredDistance += distanceTravelled;
			}
		} catch (Exception e) {
			Debug.d("GameScene.handleScore" + e.getMessage());
		}
	}

	/**
	 * Only marks levelState as PRESET or BONUS_PRESET once the level or bonus time has run out; it
	 * does not call upgradeLevel() or startBonusRound(). Normal levels stop advancing at the last
	 * LEVEL_DATA entry.
	 */
	private void handleLevelState() {

		if (GameState.levelState == Enums.LEVEL_STATE.STARTED
				|| GameState.levelState == Enums.LEVEL_STATE.BONUS_STARTED) {
			long timePassed = GameState.lastStepTime
					- GameState.lastLevelUpgradeTime;

			if (GameState.levelState == Enums.LEVEL_STATE.BONUS_STARTED) {
				// Bonus Round
				if (timePassed > GameState.currentLevelData.bonusDuration) {
					GameState.levelState = Enums.LEVEL_STATE.PRESET;
				}
			} else {
				// Normal level
				if (GameState.currentLevel < LevelData.LEVEL_DATA.length - 1
						&& timePassed > GameState.currentLevelData.duration) {
					if (GameState.currentLevelData.hasBonusRound()) {
						GameState.levelState = Enums.LEVEL_STATE.BONUS_PRESET;
					} else {
						GameState.levelState = Enums.LEVEL_STATE.PRESET;
					}
				}
			}
		}
	}

	/**
	 * Indexes LEVEL_DATA with the incremented level, so it relies on the caller keeping
	 * currentLevel below the last index. Achievements receive the new level 1-based.
	 */
	public void upgradeLevel() {
		// change levels
		GameState.currentLevel += 1;
		GameState.currentLevelData = LevelData.LEVEL_DATA[GameState.currentLevel];

		GameState.lastLevelUpgradeTime = GameState.lastStepTime;
		placeLevelText(GameState.currentLevel);

		// Unlock relevant achievement if any
		AchievementManager.unlockAchievementsForLevels(GameState.currentLevel + 1);

		// Hide bottom ad banner
		if (GameState.gameActivity.isAdVisibleOnLayout()) {
			GameState.gameActivity.hideAd();
		}
	}

	/**
	 * Removes the hero's power-ups, restarts the level timer for bonusDuration, shows "BONUS" and
	 * moves to a random theme.
	 */
	public void startBonusRound() {
		if (Constants.ADS_ENABLED) {
			GameState.gameActivity.showAd(Enums.AD_POSITION.BOTTOM);
		}

		GameState.hero.removePowerups();
		GameState.lastLevelUpgradeTime = GameState.lastStepTime;
		placeLevelText("BONUS");

		// Change theme (get a new random theme)
		switchTheme(GameState.themeManager.getNextRandomTheme());
	}

	/**
	 * The start time is the last PLAY frame's clock, not the current time, so any gap since that
	 * frame counts toward the interval.
	 */
	private void setStateUpdateTimer(int msecs) {
		DebugUtil.i(TAG, "setStateUpdateTimer", "called");

		this.isStateTimerSet = true;
		stateTimerStartTime = GameState.lastStepTime;
		stateTimerInterval = msecs;
	}

	// ===========================================================
	// Place Scenes
	// ===========================================================

	@Override
	public void place() {
		GameState.gameActivity.hideAd();
		GameState.gameActivity.setCurrentScene(this);

		loadPowerUps();
		loadCandies();
		addCandyCount(0);
		startGame();

	}

	/**
	 * With lives left, it pauses and revives after 300 ms through update(); otherwise it ends the
	 * run, and the game-over scene is placed after 1000 ms.
	 */
	public void onHeroDied() {

		if (GameState.livesLeft > 0) {
			GameState.lifeBar.addLife(false);
			this.pauseGame();
			setStateUpdateTimer(300);

		} else {

			gameOver();
			setStateUpdateTimer(1000);
		}

	}

	/**
	 * Platforms are discarded before the parallax transition so the new theme's platforms replace
	 * the old ones.
	 */
	private void switchTheme(Enums.THEMEPACK newtheme) {

		GameState.themeManager.setCurrentTheme(newtheme);

		// notify required update managers of change in theme
		GameState.platformsManager.onThemeChanged_discardAllPlatforms();

		// transition the parallax to new theme
		GameState.parallaxManager.transitionTo(newtheme);
	}

	// GO LEFT AND RIGHT
	float restPosX = 0;
	float restPosZ = 0;
	float tiltSpeedY = 0;
	float xAxisVal=0;
	float zAxisVal=0;
	/**
	 * Takes the latest accelerometer reading as the neutral tilt that getTiltSpeedY() measures
	 * from.
	 */
	public void resetRestPosition() {
		restPosX = xAxisVal;
		restPosZ = zAxisVal;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Only the x and z axes are cached; the y value is not stored.
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			xAxisVal = event.values[0];
			zAxisVal = event.values[2];
		}
	}

	/**
	 * The z sign at rest picks the direction, and a rest z of exactly 0 gives no tilt. Deviations
	 * within ±1 are a dead zone and larger ones are multiplied by 4. With a rest x of 0 and a
	 * positive rest z, x 2.5 yields 10, while x 0.8 yields 0.
	 */
	public float getTiltSpeedY() {
		float val = 0;
		if (restPosZ > 0) {
			val = (xAxisVal - restPosX);
		} else if (restPosZ < 0) {
			val = (restPosX - xAxisVal);
		}

		if (val > 1 || val < -1) {
			this.tiltSpeedY = (val * 4);
		} else {
			this.tiltSpeedY = 0;
		}
		return this.tiltSpeedY;
	}

	/**
	 * Fades from white to black over 3 s, dropping any running colour modifier first.
	 */
	public void bgColorWhiteToBlack() {
		this.getBackground().clearBackgroundModifiers();
		this.getBackground().addBackgroundModifier(
				new ColorModifier(3f, 1f, 0f, 1f, 0f, 1f, 0f));
	}

	public void bgColorBlackToWhite() {
		this.getBackground().clearBackgroundModifiers();
		this.getBackground()
				.addBackgroundModifier(
						new ColorModifier(3f, 0f, 1f, 0f, 1f, 0f, 1f));
	}

	/**
	 * Clearing first keeps only one colour fade running, so the newest call wins.
	 */
	public void bgColorTo(float duration, float fromRedColor,
			float toRedColor, float fromGreenColor, float toGreenColor,
			float fromBlueColor, float toBlueColor) {
		this.getBackground().clearBackgroundModifiers();
		this.getBackground()
				.addBackgroundModifier(
						new ColorModifier(duration, fromRedColor, toRedColor,
								fromGreenColor, toGreenColor, fromBlueColor,
								toBlueColor));
	}

	public void setBgColor(float red, float green, float blue) {
		this.getBackground().setColor(red, green, blue);
	}

}
