/*
 * Shows the end-of-run overlay on top of the game scene and records the run's results. The
 * constructor builds every sprite, button and text once, and place() reuses them each time. On the
 * game scene, place() closes any existing child overlay, calls initScore to submit and save the
 * score and fill the texts, then attaches this scene as a modal child. After that it logs the
 * level, may schedule a delayed rating popup, and increments a play counter. The buttons hand
 * control to the activity or ScenesManager: share, store, restart, quit to the main menu, and
 * leaderboard.
 */
package com.galrilin.games.candymonster.scenes;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.galrilin.games.candymonster.R;
import com.galrilin.games.candymonster.assets.AssetsManager;
import com.galrilin.games.candymonster.base.F3BaseChangeableText;
import com.galrilin.games.candymonster.base.F3BaseScene;
import com.galrilin.games.candymonster.base.F3BaseSprite;
import com.galrilin.games.candymonster.interfaces.IOnButtonPressed;
import com.galrilin.games.candymonster.managers.AchievementManager;
import com.galrilin.games.candymonster.managers.ScenesManager;
import com.galrilin.games.candymonster.managers.StatsManager;
import com.galrilin.games.candymonster.others.Constants;
import com.galrilin.games.candymonster.others.GameState;
import com.galrilin.games.candymonster.utilities.DebugUtil;
import com.galrilin.games.candymonster.utilities.FlurryUtil;
import com.galrilin.games.candymonster.utilities.PositionUtil;
import com.google.android.gms.games.Games;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.anddev.andengine.entity.scene.Scene;

public class GameOverScene extends F3BaseScene{
	private static final String TAG = "GameOverScene";

	F3BaseChangeableText scoreTxt;
	F3BaseChangeableText candyTxt;
	F3BaseChangeableText bestScoreTxt;
	F3BaseChangeableText bestCandiesTxt;

	int curScore = 0;
	int distOffset = 20;
	/**
	 * Static, so every instance shares it, and each new GameOverScene replaces it with a fresh
	 * empty View.
	 */
	public static View adsViewLayout;

	/**
	 * Reused on every placement; logLevelToFlurry overwrites its single key, so it never holds
	 * more than one entry.
	 */
	private Map<String, String> levelCompletedMap;

	public GameOverScene(){
		super();
		// All children are created once here; later placements only update the text values.
		initialize();
	}

	private void initialize(){
		adsViewLayout = new View(GameState.gameActivity);
		levelCompletedMap = new HashMap<String, String>();
		//Placing NILL Background to make sure that game scene stays visible
		setBackgroundEnabled(false);
		// Attach order is draw order, so the translucent backdrop goes first, then the score box,
		// then the buttons and texts on top.
		new F3BaseSprite(getTR("gfx/pause/translucent_background.png")).attachSelf(this);

		new F3BaseSprite(getTR("gfx/gameover/score_box.png")).attachSelf(this);
		
		
		//Share Button
		F3BaseSprite btnShare = new F3BaseSprite(getTR("gfx/gameover/score_share_btn.png"))
			.alignWithScreen(PositionUtil.CENTER_SCREEN_HORIZONTAL, -40)
			.alignWithScreen(PositionUtil.ALIGN_SCREEN_BOTTOM, 46)
			.attachSelf(this)
			.enableButtonMode(new IOnButtonPressed() {					
				@Override
				public void onButtonPressed() {
					// The share press is counted before the wall post starts.
					FlurryUtil.logCountShareButton();
					GameState.gameActivity.wallPost();
				}
			}, this);

		//Store Button
		F3BaseSprite btnStore = new F3BaseSprite(getTR("gfx/gameover/store_icon.png"))
			.alignWithSprite(PositionUtil.TO_RIGHT_OF, 10, btnShare)
			.alignWithSprite(PositionUtil.ALIGN_CENTER_VERTICAL, 0, btnShare)
			.attachSelf(this)
			.enableButtonMode(new IOnButtonPressed() {				
				@Override
				public void onButtonPressed() {
					ScenesManager.placeStoreScene();
				}
			}, this);

		//Restart Button
		new F3BaseSprite(getTR("gfx/gameover/score_restart_btn.png"))
			.alignWithSprite(PositionUtil.TO_RIGHT_OF, 10, btnStore)
			.alignWithSprite(PositionUtil.ALIGN_CENTER_VERTICAL, 0, btnStore)
			.attachSelf(this)
			.enableButtonMode(new IOnButtonPressed() {				
				@Override
				public void onButtonPressed() {
					onRestartPressed();
				}
			}, this);

		//Quit Button
		new F3BaseSprite(getTR("gfx/gameover/score_quit_btn.png"))
			.alignWithSprite(PositionUtil.TO_LEFT_OF, 10, btnShare)
			.alignWithSprite(PositionUtil.ALIGN_CENTER_VERTICAL, 0, btnShare)
			.attachSelf(this)
			.enableButtonMode(new IOnButtonPressed() {				
				// The buttons form one row under the score box: quit, share, store, restart from
				// left to right, each 10 px from its neighbour.
				@Override
				public void onButtonPressed() {
					FlurryUtil.logCountQuitButton();
					// back() is overridden below to detach this overlay and hide ads; only after
					// that is the main menu placed.
					back();
					ScenesManager.placeMainMenuScene();
				}
			}, this);

		//Leader Board Button
		new F3BaseSprite(getTR("gfx/gameover/score_leaderboard_btn.png"))
			.alignWithScreen(PositionUtil.ALIGN_SCREEN_LEFT, 200)
			.alignWithScreen(PositionUtil.ALIGN_SCREEN_TOP, 110)
			.attachSelf(this)
			.enableButtonMode(new IOnButtonPressed() {
				@Override
				public void onButtonPressed() {
					// Offline, a press does nothing. Online, a signed-in player sees the
					// leaderboard; otherwise sign-in starts and the board is not shown on this
					// press.
					if(GameState.isOnline()){
						if (GameState.gameActivity.mHelper != null && GameState.gameActivity.mHelper.isSignedIn()) {
							GameState.gameActivity.showLeaderboard();
						} else {
							GameState.gameActivity.beginUserSignIn();
						}
					}
				}
			}, this);

		//Score TExt
		scoreTxt = new F3BaseChangeableText(256, 202, AssetsManager.font5, "0", 14).attachSelf(this);
		candyTxt = new F3BaseChangeableText(248, 260, AssetsManager.font5, "0", 16).attachSelf(this);
		//Best Score Text
		bestScoreTxt = new F3BaseChangeableText(500, 128, AssetsManager.font4, "0", 10).attachSelf(this);
		// Both best-value texts stay at "0" until initScore fills them.
		bestCandiesTxt = new F3BaseChangeableText(176, 44, AssetsManager.font4, "0", 10).attachSelf(this);
	}

	//Old Initialize
	private void initializeOld(){
		//Placing NILL Background to make sure that game scene stays visible
		setBackgroundEnabled(false);
	}

	public void initScore(int score){
		// Submission needs both a connection and a signed-in helper; any exception is printed and
		// swallowed, so local saving below still runs.
		if(GameState.isOnline()){
			//Uploading score to Google Games Leaderboard.
			try {
				if(GameState.gameActivity.mHelper != null && GameState.gameActivity.mHelper.isSignedIn()){
					Games.Leaderboards.submitScore(GameState.gameActivity.getGameHelper().getApiClient(),GameState.gameActivity.getResources().getString(R.string.leaderboard_id), score);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		curScore = score;
		// Saved before loadLocalScore is read for bestScoreTxt, so the best shown is read back
		// after this run's score is stored.
		AchievementManager.saveLocalScore(score);
		if(GameState.isOnline()){
			AchievementManager.uploadscore(score);
		}
		// The candy total is stored, then loadCandyCount runs before bestCandiesTxt reads
		// GameState.totalCandyCount.
		AchievementManager.saveCandyCount(GameState.totalCandyCount);
		scoreTxt.setText("Score : "+score);
		// This run's candies are the sum of the three per-type counters, e.g. 3 swirly + 2 toffee
		// + 1 star shows "Candies : 6".
		candyTxt.setText("Candies : "+(GameState.swirlyCount+GameState.toffeeCount+GameState.starCount));
		bestScoreTxt.setText(""+AchievementManager.loadLocalScore());
		AchievementManager.loadCandyCount();
		bestCandiesTxt.setText(""+GameState.totalCandyCount);
	}

	@Override
	public void place() {
		try {
			Scene curScene=GameState.gameActivity.getCurrentScene();
			if(curScene!=null){
				// The overlay is only attached over the game scene; from any other scene, place()
				// still logs, schedules the popup and counts the play.
				if(curScene == ScenesManager.gameScene){
					if(curScene.hasChildScene()){
						// A scene holds one child scene, so an open overlay such as pause is
						// closed first.
						curScene.getChildScene().back();
					}
					//Update Score Information
					initScore(GameState.score);
					// Scores are filled in before attaching so the first frame shows them. In
					// AndEngine the flags are modal draw, update and touch: the game keeps drawing
					// underneath, but its updates stop and touches go only to this overlay.
					curScene.setChildScene(this,false,true,true);
				}
			}

			logLevelToFlurry();
			
			Log.d(TAG,"AirPush API Started...!");
			if(Constants.RATING_ENABLED){
				// java.util.Timer fires on its own thread after 5000 ms. The popup appears only if
				// the app is still in the foreground and this overlay is still the current child.
				// The timer is cancelled once its one task has run, which ends its thread.
				final Timer timer = new Timer();
				timer.schedule(new TimerTask(){
					@Override
					public void run() {
						if(GameState.isAppInForeground && GameState.gameActivity != null && GameState.gameActivity.getCurrentScene().getChildScene() == GameOverScene.this){
							GameState.gameActivity.showRateTheAppPopup();
						}
						timer.cancel();
					}
				},5000);
			}
	    	// An exception earlier in the try skips this count; the catch only logs it.
	    	StatsManager.incrementVungleGamePlayCount();
		} catch (Exception e) {
			Log.d(TAG,"Exception caught");
			e.printStackTrace();
		}
	}

	private void logLevelToFlurry(){
		// Reported one above currentLevel, e.g. currentLevel 2 is logged as "3".
		levelCompletedMap.put("Level Completed", String.valueOf(GameState.currentLevel+1));
		FlurryUtil.logLevel(levelCompletedMap);
	}

	@Override
	public void onAttached() {
		DebugUtil.i(TAG, "onAttached", "called");
		super.onAttached();
	}

	@Override
	public void onDetached() {
		DebugUtil.i(TAG, "onDetached", "called");
		super.onDetached();
	}

	@Override
	public void back() {
		// Detaches first, then hides the ads shown with this overlay.
		super.back();
		GameState.gameActivity.hideSBAds();
	}

	private void onRestartPressed() {
		FlurryUtil.logCountReplayButton();
		// Restart does not call back() here; the activity call handles the ad and the new game.
		GameState.gameActivity.showVungleAdsAndStartGame();
	}

	class UploadAchievmentsAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... uri) {
			AchievementManager.unlockAchievements();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			Toast.makeText(GameState.gameActivity,"Updating Achievements status on GREE...",Toast.LENGTH_LONG).show();
			super.onPostExecute(result);
		}
	}
}
