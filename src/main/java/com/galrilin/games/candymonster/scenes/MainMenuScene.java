/*
 * Builds the game's main menu scene: a background, a candy that spins behind the logo, and buttons
 * for play, store, mute, leaderboard and two social links. Each button's enableButtonMode callback
 * calls into the global GameState.gameActivity. The constructor lays everything out once; place()
 * runs each time the menu is shown. It closes any child scene, syncs menu music and the mute tile
 * with the static GameState.isSoundEnabled flag, shows a top ad and schedules delayed popups.
 * disableCart later removes the store button, which is why that button is kept in a field.
 */
package com.galrilin.games.candymonster.scenes;

import android.util.Log;

import com.galrilin.games.candymonster.assets.AssetsManager;
import com.galrilin.games.candymonster.base.F3BaseAnimatedSprite;
import com.galrilin.games.candymonster.base.F3BaseScene;
import com.galrilin.games.candymonster.base.F3BaseSprite;
import com.galrilin.games.candymonster.interfaces.IOnButtonPressed;
import com.galrilin.games.candymonster.managers.ScenesManager;
import com.galrilin.games.candymonster.managers.SoundsManager;
import com.galrilin.games.candymonster.others.Constants;
import com.galrilin.games.candymonster.others.Enums;
import com.galrilin.games.candymonster.others.GameState;
import com.galrilin.games.candymonster.utilities.PositionUtil;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.util.GLHelper;

public class MainMenuScene extends F3BaseScene {

	/**
	 * Kept as a field so disableCart can detach it and unregister its touch area after
	 * construction.
	 */
	private F3BaseSprite btnStore;
	/**
	 * Kept as a field so place() can set its tile to match GameState.isSoundEnabled each time the
	 * menu is shown: tile 0 means sound on, tile 1 means muted.
	 */
	private F3BaseAnimatedSprite btnMute;

	public MainMenuScene() {
		// Builds every sprite once, so GameState.gameActivity must already be set, because
		// initialize posts work through it.
		initialize();
	}

	public void initialize() {
		// Dithering is enabled only for this full-screen background, to reduce colour banding when
		// it is drawn.
		F3BaseSprite splashBackground = new F3BaseSprite(
				getTR("gfx/splash/background.png")) {
			@Override
			protected void onInitDraw(GL10 pGL) {
				super.onInitDraw(pGL);
				GLHelper.enableDither(pGL);
			}
		};
		// Children draw in attach order, so the background is attached first and every later
		// sprite draws over it.
		splashBackground.attachSelf(this);

		F3BaseSprite splashBottom = new F3BaseSprite(
				getTR("gfx/splash/splashBottom.png")).alignWithScreen(
				PositionUtil.ALIGN_SCREEN_BOTTOM, 0);
		splashBottom.attachSelf(this);

		// Declared final because the rotation timer below captures it; it is placed 68 px from the
		// top and centred horizontally.
		final F3BaseSprite candy = new F3BaseSprite(
				getTR("gfx/splash/candy.png"))
				.alignWithScreen(PositionUtil.CENTER_SCREEN_HORIZONTAL, 0)
				.alignWithScreen(PositionUtil.ALIGN_SCREEN_TOP, 68);
		candy.attachSelf(this);

		// Centred on the candy and attached after it, so the logo draws over the spinning candy.
		F3BaseSprite logo = new F3BaseSprite(
				getTR("gfx/splash/logo.png")).alignWithSprite(
				PositionUtil.ALIGN_CENTER, 0, candy);
		logo.attachSelf(this);

		// Play is the anchor for the store and leaderboard buttons, so it must be positioned
		// before they align against it.
		F3BaseSprite btnPlay = new F3BaseSprite(getTR("gfx/splash/playBtn.png"));
		btnPlay
				.alignWithScreen(PositionUtil.CENTER_SCREEN_HORIZONTAL, 0)
				.alignWithScreen(PositionUtil.ALIGN_SCREEN_BOTTOM, 30)
				.attachSelf(this)
				.enableButtonMode(new IOnButtonPressed() {
					@Override
					public void onButtonPressed() {
						GameState.gameActivity.showVungleAdsAndStartGame();
					}
				}, MainMenuScene.this);

		// Placed 16 px right of play and vertically centred on it; the press hides the ad and
		// opens the store on the Android UI thread rather than on the thread delivering the touch.
		btnStore = new F3BaseSprite(getTR("gfx/gameover/store_icon.png"));
		btnStore.alignWithSprite(PositionUtil.TO_RIGHT_OF, 16, btnPlay)
				.alignWithSprite(PositionUtil.ALIGN_CENTER_VERTICAL, 0, btnPlay)
				.attachSelf(this)
				.enableButtonMode(new IOnButtonPressed() {
					@Override
					public void onButtonPressed() {
						GameState.gameActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								GameState.gameActivity.hideAd();
								ScenesManager.placeStoreScene();
							}
						});
					}
				}, MainMenuScene.this);

		btnMute = new F3BaseAnimatedSprite(
				getTTR("gfx/splash/muteBtn.png"));
		btnMute.alignWithScreen(PositionUtil.ALIGN_SCREEN_RIGHT, 10)
				.alignWithScreen(PositionUtil.ALIGN_SCREEN_TOP, 10)
				.attachSelf(this)
				.enableButtonMode(new IOnButtonPressed() {
					@Override
					public void onButtonPressed() {
						// Flips the shared sound flag first, then picks the tile and mute state
						// from its new value, using the same tile mapping as place().
						GameState.isSoundEnabled = !GameState.isSoundEnabled;
						if (GameState.isSoundEnabled) {
							btnMute.setCurrentTileIndex(0);
							SoundsManager.unmute();
						} else {
							btnMute.setCurrentTileIndex(1);
							SoundsManager.mute();
						}
					}
				}, MainMenuScene.this);

		F3BaseSprite btnLeaderBoard = new F3BaseSprite(
				getTR("gfx/splash/leaderBoardBtn.png"));
		btnLeaderBoard
				.alignWithSprite(PositionUtil.TO_LEFT_OF, 16, btnPlay)
				.alignWithSprite(PositionUtil.ALIGN_CENTER_VERTICAL, 0, btnPlay)
				.attachSelf(this)
				.enableButtonMode(new IOnButtonPressed() {
					@Override
					public void onButtonPressed() {
						// Does nothing while offline. Without a helper or a signed-in user it
						// starts sign-in. It shows the leaderboard only when signed in and the API
						// client is connected, so signed in but disconnected does nothing.
						if (GameState.isOnline()) {
							if (GameState.gameActivity.mHelper == null
									|| !GameState.gameActivity.mHelper
											.isSignedIn()) {
								GameState.gameActivity.beginUserSignIn();
							} else if (GameState.gameActivity.mHelper
									.isSignedIn()
									&& GameState.gameActivity.mHelper
											.getApiClient().isConnected()) {
								GameState.gameActivity.showLeaderboard();
							}
						}
					}
				}, MainMenuScene.this);

		F3BaseSprite btnFacebook = new F3BaseSprite(getTR("gfx/splash/fbBtn.png"));
		btnFacebook
				.alignWithScreen(PositionUtil.ALIGN_SCREEN_TOP, 10)
				.alignWithScreen(PositionUtil.ALIGN_SCREEN_LEFT, 10)
				.attachSelf(this)
				.enableButtonMode(new IOnButtonPressed() {
					@Override
					public void onButtonPressed() {
						GameState.gameActivity.followOnFacebook();
					}
				}, MainMenuScene.this);

		F3BaseSprite btnTwitter = new F3BaseSprite(
				getTR("gfx/splash/twitterBtn.png"));
		btnTwitter.alignWithSprite(PositionUtil.ALIGN_CENTER_VERTICAL, 0,
				btnFacebook)
				.alignWithSprite(PositionUtil.TO_RIGHT_OF, 10, btnFacebook)
				.attachSelf(this)
				.enableButtonMode(new IOnButtonPressed() {
					@Override
					public void onButtonPressed() {
						GameState.gameActivity.followOnTwitter();
					}
				}, MainMenuScene.this);

		// Fires every 0.05 s and adds 1 degree, about 20 degrees per second, so one full turn
		// takes about 18 s.
		registerUpdateHandler(new TimerHandler(.05f, true,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						candy.setRotation(candy.getRotation() + 1);
					}
				}));

		// The free-life check is posted to the update thread rather than run inside construction;
		// it happens once per scene instance, not on each place().
		GameState.gameActivity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				showFreeLifePopup();
			}
		});
	}

	public static void doDestroy() {

	}

	/**
	 * Calls back() on any child scene so the menu reappears without a leftover popup layered over
	 * it.
	 */
	public void doReset() {
		if (hasChildScene()) {
			getChildScene().back();
		}
	}

	/**
	 * A falling item sprite: each move() adds its fixed step, and once y passes the camera height,
	 * y wraps back to 0.
	 */
	class Candy extends AnimatedSprite {

		/**
		 * Chosen once per instance from 2 to 9 pixels per move.
		 */
		final int dy = GameState.rand.nextInt(8) + 2;

		public Candy(float pX, float pY, TiledTextureRegion pTextureRegion) {
			super(pX, pY, pTextureRegion);
		}

		public void move() {
			if (mY > Constants.CAMERA_HEIGHT) {
				mY = 0;
			} else {
				mY += dy;
			}
		}

	}

	/**
	 * Lays ten item sprites in columns 80 px apart, each jittered by 20 to 59 px and flipped left
	 * when that jitter is a multiple of 3. Example: for i = 3 with a jitter of 42, 42 % 3 == 0
	 * gives -42, so x = 240 - 42 = 198.
	 */
	public void putCandies() {
		Random r = GameState.rand;
		ArrayList<Candy> candies = new ArrayList<Candy>();
		for (int i = 0; i < 10; i++) {
			// The tile index is drawn from 0 to 10, so items.png needs at least 11 tiles.
			int candyFlavour = r.nextInt(11);
			int randomizeY = r.nextInt(Constants.CAMERA_HEIGHT);
			int randomizeX = r.nextInt(40) + 20;
			if (randomizeX % 3 == 0) {
				randomizeX = randomizeX * (-1);
			}

			Candy candy = new Candy(i * 80 + randomizeX, randomizeY, 
					AssetsManager.getTiledTexture("gfx/items.png"));
			candy.setCurrentTileIndex(candyFlavour);

			attachChild(candy);
			candies.add(candy);
		}
	}

	/**
	 * Builds the same menu with hard-coded centres instead of alignment helpers. Each texture is
	 * centred on a fixed point: play at x 400 and y 360 + offsetY, leaderboard at x 200, store at
	 * x 600, all on the same row.
	 */
	public void initializeOld() {
		int offsetY = 15;
		TextureRegion temp;

		temp = getTR("gfx/splash/background.png");
		Sprite splashTop = new Sprite(0, 0, temp);

		temp = getTR("gfx/splash/splashBottom.png");
		Sprite splashBottom = new Sprite(0, Constants.CAMERA_HEIGHT
				- temp.getHeight(), temp);

		TextureRegion sunriseTR = getTR("gfx/splash/candy.png");
		Sprite sunrise = new Sprite(400 - sunriseTR.getWidth() / 2, 240
				- sunriseTR.getHeight() / 2, sunriseTR);
		sunrise.setRotationCenter(sunrise.getWidth() / 2,
				sunrise.getHeight() / 2);

		TextureRegion logoTR = getTR("gfx/splash/logo.png");
		Sprite logo = new Sprite(400 - logoTR.getWidth() / 2, 160
				- logoTR.getHeight() / 2, logoTR);

		TextureRegion btnPlayTR = getTR("gfx/splash/playBtn.png");
		Sprite btnPlay = new Sprite(400 - btnPlayTR.getWidth() / 2,
				360 - btnPlayTR.getHeight() / 2 + offsetY, btnPlayTR) {

			@Override
			protected void onInitDraw(GL10 pGL) {
				super.onInitDraw(pGL);
				GLHelper.enableDither(pGL);
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Press feedback: down scales to 1.1, moving outside the sprite restores 1, and up
				// restores 1 and performs the action; returning true consumes every event.
				if (pSceneTouchEvent.isActionDown())
					setScale(1.1f);
				else if (pSceneTouchEvent.isActionMove()
						&& !this.contains(pTouchAreaLocalX, pTouchAreaLocalY))
					setScale(1f);
				else if (pSceneTouchEvent.isActionUp()) {
					setScale(1f);
					ScenesManager.placeGameScene();
				}
				return true;
			}

		};
		temp = getTR("gfx/splash/leaderBoardBtn.png");
		Sprite btnLeaderBoard = new Sprite(200 - temp.getWidth() / 2, 360
				- temp.getHeight() / 2 + offsetY, temp) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown())
					setScale(1.1f);
				else if (pSceneTouchEvent.isActionMove()
						&& !this.contains(pTouchAreaLocalX, pTouchAreaLocalY))
					setScale(1f);
				else if (pSceneTouchEvent.isActionUp()) {
					setScale(1f);
					if (GameState.isOnline()) {
						if (GameState.gameActivity.mHelper == null
								|| !GameState.gameActivity.mHelper.isSignedIn()) {
							GameState.gameActivity.beginUserSignIn();
						} else if (GameState.gameActivity.mHelper.isSignedIn()
								&& GameState.gameActivity.mHelper
										.getApiClient().isConnected()) {
							GameState.gameActivity.showLeaderboard();
						}
					}
				}
				return true;
			}

		};

		TiledTextureRegion btnMuteTR = getTTR("gfx/splash/muteBtn.png");
		// Uses the tile width rather than the whole texture width, because the texture holds the
		// on and off states side by side.
		btnMute = new F3BaseAnimatedSprite(Constants.CAMERA_WIDTH - btnMuteTR.getTileWidth() - 10,
				10, btnMuteTR) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown())
					setScale(1.1f);
				else if (pSceneTouchEvent.isActionMove()
						&& !this.contains(pTouchAreaLocalX, pTouchAreaLocalY))
					setScale(1f);
				else if (pSceneTouchEvent.isActionUp()) {
					setScale(1f);
					GameState.isSoundEnabled = !GameState.isSoundEnabled;
					if (GameState.isSoundEnabled) {
						setCurrentTileIndex(0);
						SoundsManager.unmute();
					} else {
						setCurrentTileIndex(1);
						SoundsManager.mute();
					}
				}
				return true;
			}
		};

		temp = getTR("gfx/splash/cart_icon.png");
		btnStore = new F3BaseSprite(600 - temp.getWidth() / 2, 360 - temp.getHeight() / 2
				+ offsetY, temp) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					Log.d("Main Menu Scene", "BTN CART X:720, Y: 10");
					setScale(1.1f);
				} else if (pSceneTouchEvent.isActionMove()
						&& !this.contains(pTouchAreaLocalX, pTouchAreaLocalY))
					setScale(1f);
				else if (pSceneTouchEvent.isActionUp()) {
					setScale(1f);
					GameState.gameActivity.runOnUiThread(new Runnable() {
						public void run() {
							GameState.gameActivity.hideAd();
							ScenesManager.placeStoreScene();
						}
					});
				}
				return true;
			}
		};

		temp = getTR("gfx/splash/fbBtn.png");
		Sprite btnFacebook = new Sprite(10, 10, temp) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown())
					setScale(1.1f);
				else if (pSceneTouchEvent.isActionMove()
						&& !this.contains(pTouchAreaLocalX, pTouchAreaLocalY))
					setScale(1f);
				else if (pSceneTouchEvent.isActionUp()) {
					setScale(1f);
					GameState.gameActivity.followOnFacebook();
				}
				return true;
			}
		};

		temp = getTR("gfx/splash/twitterBtn.png");
		Sprite btnTwitter = new Sprite(80, 10, temp) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown())
					setScale(1.1f);
				else if (pSceneTouchEvent.isActionMove()
						&& !this.contains(pTouchAreaLocalX, pTouchAreaLocalY))
					setScale(1f);
				else if (pSceneTouchEvent.isActionUp()) {
					setScale(1f);
					GameState.gameActivity.followOnTwitter();
				}
				return true;
			}
		};

		// set background color
		getBackground().setColor(1f, 1f, 1f);
		// attach all sprites
		attachChild(splashTop);
		// Draw order keeps the rotating sprite above the background but below the bottom strip and
		// the logo.
		attachChild(sunrise);
		attachChild(splashBottom);
		attachChild(logo);
		attachChild(btnPlay);
		attachChild(btnMute);
		attachChild(btnFacebook);
		attachChild(btnTwitter);
		attachChild(btnLeaderBoard);
		attachChild(btnStore);

		// Only sprites registered as touch areas receive onAreaTouched, so the handlers above need
		// these calls.
		registerTouchArea(btnPlay);
		registerTouchArea(btnMute);
		registerTouchArea(btnFacebook);
		registerTouchArea(btnTwitter);
		registerTouchArea(btnStore);
		registerTouchArea(btnLeaderBoard);

		registerUpdateHandler(new TimerHandler(.05f, true,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						sunrise.setRotation(sunrise.getRotation() + 1);
					}
				}));

		GameState.gameActivity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				showFreeLifePopup();
			}
		});

	}

	@Override
	public void place() {
		// Resets first so any open child scene is closed before this scene becomes current.
		doReset();
		GameState.gameActivity.setCurrentScene(this);
		// With sound on, game music is paused and menu music started; with sound off, no music
		// calls are made and only the tile is updated.
		if (GameState.isSoundEnabled) {
			SoundsManager.pauseMusic(AssetsManager.gameMusic);
			SoundsManager.playMusic(AssetsManager.menuMusic);
			btnMute.setCurrentTileIndex(0);
		} else {
			btnMute.setCurrentTileIndex(1);
		}

		// The top ad is requested on every place(); the store button hides it before switching
		// scenes.
		GameState.gameActivity.showAd(Enums.AD_POSITION.TOP);
		if (Constants.RATING_ENABLED || Constants.ADS_ENABLED) {
			// A new java.util.Timer is created on every place() call. Its task runs about 5 s
			// later on the timer's own thread, not the engine thread. It only shows popups if the
			// app is still in the foreground and this menu is still the current scene, so leaving
			// the menu within 5 s suppresses them. The rewards popup is not gated by either
			// constant. The timer is cancelled once its one task has run, which ends its thread.
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					if (GameState.isAppInForeground) {
						if (GameState.gameActivity != null
								&& GameState.gameActivity.getCurrentScene() == MainMenuScene.this) {
							if (Constants.RATING_ENABLED)
								GameState.gameActivity.showRateTheAppPopup();
							if (Constants.ADS_ENABLED)
								GameState.gameActivity.showInAppPurchaseFrequencyPopup();
							GameState.gameActivity.showRewardsPopup();
						}
					}
					timer.cancel();
				}
			}, 5000L);
		}
	}

	public void disableCart() {
		GameState.gameActivity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				// The parent check lets disableCart be called more than once: after the first
				// detach the parent is null, so later calls do nothing. The change is posted to
				// the engine's update thread, the thread that walks the scene graph.
				if (btnStore.getParent() != null) {
					btnStore.detachSelf();
					unregisterTouchArea(btnStore);
				}
			}
		});
	}

	private void showFreeLifePopup() {
		// A missing run count reads as 0, so the popup can appear only when the stored count is
		// exactly 2.
		long appRunCount = GameState.getSharedPreferences().getLong(
				"app run count", 0);
		// Both conditions must hold: second run and a life power-up level of 0. On the first run
		// or from the third run on, nothing is shown.
		if (appRunCount == 2
				&& Enums.STORE_ITEM.LIFE.getPowerupLevel() == 0)
			ScenesManager.placeGetFreeLifePopup();
	}
}
