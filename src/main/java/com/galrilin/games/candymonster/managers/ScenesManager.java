/*
 * Holds each screen and popup as a lazily created static instance and shows it on request. Each
 * place method creates its scene on first use and then calls that scene's place method, so
 * repeated calls reuse one instance. The game scene is the exception: later calls reset it before
 * showing it again. The game-over and pause screens also log analytics events through FlurryUtil,
 * and doDestroy drops the stored scenes so the next place call builds them again.
 */
package com.galrilin.games.candymonster.managers;

import android.util.Log;

import com.galrilin.games.candymonster.others.GameState;
import com.galrilin.games.candymonster.scenes.Game;
import com.galrilin.games.candymonster.scenes.GameOverScene;
import com.galrilin.games.candymonster.scenes.GetFreeLifePopup;
import com.galrilin.games.candymonster.scenes.GotoStorePopup;
import com.galrilin.games.candymonster.scenes.HelpScene;
import com.galrilin.games.candymonster.scenes.MainMenuScene;
import com.galrilin.games.candymonster.scenes.PauseMenuScene;
import com.galrilin.games.candymonster.store.StoreScene;
import com.galrilin.games.candymonster.utilities.FlurryUtil;

public class ScenesManager 
{
	// ===========================================================
	// Fields
	// ===========================================================
	
	public static GameOverScene gameOverScene;
	/**
	 * Also read directly by other managers, such as ParallaxManager for setting the background
	 * colour, so it must be set before they use it.
	 */
	public static Game gameScene;
	public static MainMenuScene mainMenuScene;
	public static PauseMenuScene pauseMenuScene;
	public static GotoStorePopup gotoStorePopup;
	public static GetFreeLifePopup getFreeLifePopup;
	public static StoreScene storeScene;
	public static HelpScene helpScene;
	private static String TAG = "ScenesManager";

	// ===========================================================
	// Public Methods
	// ===========================================================
	
	public static void placeHelpScene()
	{
		if(helpScene == null)
			helpScene = new HelpScene();
		helpScene.place();
	}
	
	public static void placeMainMenuScene()
	{
		if(mainMenuScene == null)
			mainMenuScene = new MainMenuScene();
		mainMenuScene.place();	
	}
	
	public static void placeGameScene()
	{
		// Only the first call registers the accelerometer, logs the play start and shows help over
		// the paused game, which its play button resumes.
		// Later calls just reset and re-place the same Game.
		if(gameScene==null)
		{
			gameScene = new Game();
			gameScene.init();
			// Register Sensor now
			GameState.gameActivity.enableAccelerometer(gameScene);
			gameScene.place();
			
			FlurryUtil.logGamePlayStart();
			// The game is paused before help is placed, so play does not run behind the help
			// screen.
			gameScene.pauseGame();
			placeHelpScene();
		}
		else
		{
			gameScene.doReset();
			gameScene.place();
		}		


	}
	
	public static void placePauseMenu()
	{
		if(pauseMenuScene == null)
			pauseMenuScene = new PauseMenuScene();
		FlurryUtil.logPauseScreen();
		pauseMenuScene.place();
	}
	
	public static void placeGetFreeLifePopup()
	{
		if(getFreeLifePopup == null)
			getFreeLifePopup = new GetFreeLifePopup();
		getFreeLifePopup.place();
	}
	public static void placeGotoStorePopup()
	{
		if(gotoStorePopup == null)
			gotoStorePopup = new GotoStorePopup();
		gotoStorePopup.place();
	}
	public static void placeStoreScene()
	{
		if(storeScene == null)
			storeScene = new StoreScene();
		storeScene.placeScene();
	}
	
	public static void placeGameOverScene()
	{
		if(gameOverScene == null)
			gameOverScene = new GameOverScene();
		// The screen event is logged before the score, and both are logged before the scene is
		// shown.
		FlurryUtil.logGameOverScreen();
		addScoreToFlurry();
		gameOverScene.place();
	}

	public static void doDestroy()
	{
		// Only the game scene is destroyed; the other scenes are just dropped, the store scene
		// with its timer cancelled. gotoStorePopup and getFreeLifePopup keep their instances.
		if(gameScene!=null)
		{
			gameScene.doDestroy();
			gameScene = null;
		}
		
		mainMenuScene = null;
		pauseMenuScene = null;
		helpScene = null;
		gameOverScene = null;
		if(storeScene!=null)
			storeScene.timer.cancel();
		storeScene = null;
	}	
	
	// ===========================================================
	// Private Methods
	// ===========================================================

	private static void addScoreToFlurry()
	{
		// Skipped when no game scene exists, for example after doDestroy; otherwise the latest
		// score overwrites the "Total Score" entry in the scene's map before the whole map is
		// sent.
		if(gameScene!=null)
		{
			gameScene.totalScoreMap.put("Total Score", String.valueOf(GameState.score));
			Log.d(TAG,String.valueOf(GameState.score));
			FlurryUtil.logScoreToFlurry(gameScene.totalScoreMap);
		}
	}
	
}
