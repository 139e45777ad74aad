/*
 * Hosts an AndEngine game and the services around it. onLoadEngine builds a landscape engine
 * capped at 60 frames per second, onLoadResources starts asset loading, and onLoadScene shows the
 * main menu under a loading background that a timer removes once the assets report loaded.
 * onCreate stores the activity in GameState and StoreState so scenes and managers can call back
 * into it. Those calls often come from engine or timer threads, so view work is posted with
 * runOnUiThread. The pause and resume hooks switch music, the accelerometer and the game scene.
 * Rate, purchase and reward prompts are timed by comparing counts in shared preferences with the
 * stored "app run count".
 */
package com.galrilin.games.candymonster;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.airpush.android.Airpush;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;
import com.galrilin.games.candymonster.assets.AssetsManager;
import com.galrilin.games.candymonster.billing.RemoveAdsDialog;
import com.galrilin.games.candymonster.billing.BillingManager;
import com.galrilin.games.candymonster.managers.AchievementManager;
import com.galrilin.games.candymonster.managers.ScenesManager;
import com.galrilin.games.candymonster.managers.SoundsManager;
import com.galrilin.games.candymonster.managers.StatsManager;
import com.galrilin.games.candymonster.others.Constants;
import com.galrilin.games.candymonster.others.Enums;
import com.galrilin.games.candymonster.others.GameState;
import com.galrilin.games.candymonster.scenes.Game;
import com.galrilin.games.candymonster.scenes.GameOverScene;
import com.galrilin.games.candymonster.store.StoreState;
import com.galrilin.games.candymonster.utilities.DebugUtil;
import com.galrilin.games.candymonster.utilities.FlurryUtil;
import com.galrilin.games.candymonster.utilities.IncentivesUtil;
import com.galrilin.games.candymonster.utilities.LogUtility;
import com.galrilin.games.candymonster.utilities.SecretBuildersAdUtil;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;
import com.playservices.GBaseGameActivity;
import com.playservices.GameHelper;
import com.jalsaren.android.RewardActivity2;
import com.jalsaren.rewardapi.BaseSecretBuilders;
import com.jalsaren.rewardapi.IncentivesNotifier;
import com.torletor.VungleAds;
import com.vungle.publisher.EventListener;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.LimitedFPSEngine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.WakeLockOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.view.RenderSurfaceView;

/**
 * The overridden load hooks, onSetContentView, onPauseGame and onResumeGame, and the Play Games
 * sign-in callbacks all come from the parent class. This activity fills them in and keeps the view
 * layout for the engine.
 */
public class GameActivity extends GBaseGameActivity
{
	/**
	 * Created in onCreate, which runs on the main thread, so the handler is bound to the main
	 * looper.
	 */
	public Handler handler;
	CharSequence items[];
	Drawable icons[];
	
	/**
	 * The view last passed to setupLayoutSecretBuilders. showSBAds and hideSBAds add this same
	 * view to mLayout or remove it.
	 */
	View sbViewRef;

	private final static String TAG = "GameActivity";

	/**
	 * Passed to IncentivesUtil.getInstance in setIsRewardAvailable.
	 */
	private static final String BASE64_PUBLIC_KEY = "YOUR_REWARD_API_KEY";

	/**
	 * Set in postTOFbOld and read in postStatusUpdate to choose between the native share dialog
	 * and a status update request.
	 */
	private boolean canPresentShareDialog;

	/**
	 * Created in onCreate. Every later lifecycle callback forwards to it, so it must exist before
	 * onResume, onPause, onSaveInstanceState and onDestroy run.
	 */
	private UiLifecycleHelper fbUIHelper;

	// store type passed to the incentives api
	private static final int NOOK_STORE = 2;

	/**
	 * Also creates sBuilder, which onResume dereferences, so this hook has to run before the first
	 * onResume.
	 */
	@Override
	public Engine onLoadEngine()
	{
		DebugUtil.i("onLoadEngine");
		sBuilder = new BaseSecretBuilders(getApplicationContext());
		mCamera = new Camera(0, 0, Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT);
		
		// The first argument asks for full screen. RatioResolutionPolicy scales the surface to
		// keep the camera's width-to-height ratio.
		EngineOptions mEngineOptions = new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(
						Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT),
				mCamera).setNeedsSound(true).setNeedsMusic(true);
		// Touch events are delivered on the engine's update thread, so scene touch handlers run in
		// step with entity updates and not on the UI thread.
		mEngineOptions.getTouchOptions().setRunOnUpdateThread(true);
		mEngineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);

		// LimitedFPSEngine holds updates to at most 60 per second.
		return new LimitedFPSEngine(mEngineOptions, 60);
	}

	@Override
	public void onLoadResources()
	{
		DebugUtil.i("onLoadResources");
		// showLoadingScreen polls AssetsManager.areAssetsLoaded and does not assume this call has
		// finished the work.
		AssetsManager.loadAssets(this);
	}

	@Override
	public Scene onLoadScene()
	{
		DebugUtil.i("onLoadScene");
		// mainMenuScene is read right after this, so the call must leave it set.
		ScenesManager.placeMainMenuScene();
		
		// The loading drawable covers the render surface until the poll in showLoadingScreen sees
		// the assets loaded.
		showLoadingScreen(ScenesManager.mainMenuScene);
		return ScenesManager.mainMenuScene;
	}

	@Override
	public void onLoadComplete()
	{
		DebugUtil.i("onLoadComplete");
		// increment run count and update stats only when resources are loaded
		// i.e when actual game starts.
		StatsManager.incrementRunCount();
		
		// Debug builds skip the automatic Play Games sign-in.
		if(!Constants.isDebugMode)
		{
			// A prompt appears only when online and not yet signed in. Success arrives in
			// onSignInSucceeded, which sets up achievements.
			if (GameState.isOnline() && !getGameHelper().isSignedIn())
			{
				beginUserSignIn();
			}
		}
	}

	/**
	 * The sign-in is posted to the UI thread because callers may be on the engine thread. The try
	 * only covers posting the runnable; an exception thrown inside run() happens later and is not
	 * caught here.
	 */
	public void beginUserSignIn()
	{
		try
		{
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					// Also keeps the helper in the public mHelper field for other callers.
					mHelper = getGameHelper();
					mHelper.beginUserInitiatedSignIn();
				}
			});

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Uses the activity's GameHelper, so it works whether or not beginUserSignIn has run.
	 */
	public void showLeaderboard()
	{
		// Opens the leaderboard named by the leaderboard_id string resource. The result comes back
		// through onActivityResult with LEADERBORD_CODE.
		startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
				getGameHelper().getApiClient(),
				getResources().getString(R.string.leaderboard_id)),
				Constants.LEADERBORD_CODE);
	}

	public void showAchievements()
	{
		startActivityForResult(
				Games.Achievements.getAchievementsIntent(getGameHelper().getApiClient()),
				Constants.ACHIEVEMENT_CODE);
	}
	
	/**
	 * Covers whatever scene the engine shows now. This is the form onResumeGame calls.
	 */
	public void showLoadingScreen()
	{
		showLoadingScreen(mEngine.getScene());
	}
	
	/**
	 * Sets the background, then polls every 500 ms starting at once. The timer cancels itself when
	 * the assets are loaded or when the app leaves the foreground. If the app goes to the
	 * background before loading ends, the background stays until the next onResumeGame starts a
	 * new poll.
	 */
	public void showLoadingScreen(final Scene scene)
	{
		addLoadingScreen();

		// poll until the assets are loaded, then remove the loading background
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Runs on the timer's own thread, which is why removeLoadingScreen posts its view
				// change to the UI thread.
				if(GameState.isAppInForeground)
				{
					if(AssetsManager.areAssetsLoaded())
					{
						removeLoadingScreen();
						timer.cancel();
					}
				}
				else
				{
					timer.cancel();
				}
			}
		}, 0, 500);
	}
	
	/**
	 * Sets the drawable only when the surface has no background yet, so calling this on each
	 * resume does not load it again. It does nothing while the app is in the background.
	 */
	public void addLoadingScreen()
	{
		if (mRenderSurfaceView.getBackground() == null)
		{
			if (GameState.isAppInForeground)
			{
				mRenderSurfaceView.setBackgroundDrawable(getResources().getDrawable(R.drawable.load_screen));
			}
		}
	}
	
	/**
	 * Posted to the UI thread because the caller is the polling timer thread.
	 */
	public void removeLoadingScreen()
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (mRenderSurfaceView.getBackground() != null)
				{
					mRenderSurfaceView.setBackgroundDrawable(null);
				}
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		LogUtility.debug("__CREATE__", "GameActivity.onCreate()");
		DebugUtil.i("onCreate");
		// The parent onCreate runs first, so the engine and content view hooks have run before the
		// fields below are set.
		super.onCreate(savedInstanceState);

		// Must come before setIsRewardAvailable, which passes GameState.gameActivity to
		// IncentivesUtil and returns it as the notifier's context.
		GameState.gameActivity = this;
		StoreState.storeActivity = this;
		// Only this activity creates the handler, on the main thread.
		handler = new Handler();
		
		//set AL (Incentive - reward available ) state
		setIsRewardAvailable();

		// Create billing manager
		GameState.billingManager = new BillingManager();
		// Vungle Video Ads
		VungleAds.onActivityCreate(this);
		// Kept in GameState so other classes can reach the same Airpush instance.
		GameState.airpush = new Airpush(this);

		// callback is a field initializer, so it already holds its StatusCallback here even though
		// it is declared further down the class.
		fbUIHelper = new UiLifecycleHelper(this, callback);
		fbUIHelper.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Flurry is configured and a start event logged on every onStart, including returns from
		// other activities.
		configureFlurryAnalytics();
	}

	@Override
	protected void onStop()
	{
		// The Flurry session is ended only when online, while onStart configures it without that
		// check.
		super.onStop();
		// end flurry session when app is closed.
		if (GameState.isOnline())
		{
			FlurryUtil.endSession(this);
			Log.d(TAG, "Flurry Analytics session ended...");
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// sBuilder.logResume is skipped when offline.
		if (GameState.isOnline())
		{
			// Secret Builders
			sBuilder.logResume(getApplicationContext());
		}
		fbUIHelper.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		fbUIHelper.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		fbUIHelper.onSaveInstanceState(outState);
	}

	@Override
	protected Dialog onCreateDialog(final int id)
	{
		Dialog dialog;
		switch (id)
		{
		// Alert-style rate prompt with the same three outcomes as DIALOG_RATE_APP. Each button
		// click dismisses the AlertDialog automatically.
		case -1:
			AlertDialog.Builder builder = new AlertDialog.Builder(this)
					.setTitle("Rate Candy Monster")
					.setMessage(
							"If you enjoy playing Candy Monster, please rate it on the Android market")
					.setCancelable(true)
					.setPositiveButton("Rate Candy Monster",
							new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog,
										int which)
								{
									rateAppOnMarket();
									// The state is stored as ALREADY_RATED whether or not
									// rateAppOnMarket found a market app to open.
									saveRateTheAppPreference(Enums.RATE_THE_APP_STATE.ALREADY_RATED);
								}
							})
					.setNeutralButton("Remind Me Later",
							new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog,
										int which)
								{
									saveRateTheAppPreference(Enums.RATE_THE_APP_STATE.REMIND_ME_LATER);
								}
							})
					.setNegativeButton("Dont Ask Again",
							new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog,
										int which)
								{
									saveRateTheAppPreference(Enums.RATE_THE_APP_STATE.DONT_ASK_AGAIN);
								}
							});
			dialog = builder.create();
			break;
		// Lists the filtered shareActivities. The adapter position of a tap indexes the same list
		// in the click handler.
		case Constants.DIALOG_POST_CHOICES:
			AlertDialog.Builder b = new AlertDialog.Builder(this);
			b.setTitle("Choose Application");
			b.setAdapter(
					new theAdapter(this, R.layout.choicelistitem,
							shareActivities),
					new DialogInterface.OnClickListener()
					{

						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							// which is the tapped row's position, so it selects the matching
							// ResolveInfo.
							ActivityInfo info = shareActivities.get(which).activityInfo;
							handlePost(info);
						}
					});
			dialog = b.create();
			break;
		// A plain Dialog with a custom layout. Its buttons do not close it on their own, so each
		// click handler calls d.dismiss().
		case Constants.DIALOG_RATE_APP:
			final Dialog d = new Dialog(this);
			d.setTitle("  Rate Candy Monster  ");
			// Inflated with no parent; setContentView below attaches it.
			final View v = getLayoutInflater().inflate(R.layout.ratetheapp,
					null);
			Button btnRate = (Button) v.findViewById(R.id.btnRate);
			Button btnRemindMeLater = (Button) v
					.findViewById(R.id.btnRemindMeLater);
			Button btnDontAskAgain = (Button) v
					.findViewById(R.id.btnDontAskAgain);
			btnRate.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					rateAppOnMarket();
					saveRateTheAppPreference(Enums.RATE_THE_APP_STATE.ALREADY_RATED);
					d.dismiss();
				}
			});
			btnRemindMeLater.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					saveRateTheAppPreference(Enums.RATE_THE_APP_STATE.REMIND_ME_LATER);
					d.dismiss();
				}
			});
			btnDontAskAgain.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					saveRateTheAppPreference(Enums.RATE_THE_APP_STATE.DONT_ASK_AGAIN);
					d.dismiss();
				}
			});
			d.setContentView(v);
			dialog = d;
			break;
		default:
			// Any other id goes to the parent, so an unknown id gives the parent's result.
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	// On Key Up, methods handles the KEYCODE_BACK click events
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		boolean toReturn = false;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			final Scene scene = mEngine.getScene();

			if (scene != null)
			{
				if (scene == ScenesManager.gameScene)
				{
					if (scene.hasChildScene())
					{
						// Back on the game-over overlay goes to the main menu instead of resuming
						// the finished game.
						if (scene.getChildScene() == ScenesManager.gameOverScene)
						{
							ScenesManager.gameOverScene.back();
							ScenesManager.placeMainMenuScene();
						}
						else
						{
							// Any other overlay, such as the pause menu, is closed and play
							// resumes with the banner hidden.
							scene.getChildScene().back();
							if (GameState.gameActivity.isAdVisibleOnLayout())
							{
								GameState.gameActivity.hideAd();
							}
							ScenesManager.gameScene.resumeGame();
						}
					}
					else
					{
						ScenesManager.gameScene.pauseGame();
						ScenesManager.placePauseMenu();
					}
				}
				else if (scene == ScenesManager.mainMenuScene)
				{
					// At the main menu, Back first closes an open child scene. Only a bare main
					// menu quits.
					if (ScenesManager.mainMenuScene.hasChildScene())
					{
						ScenesManager.mainMenuScene.getChildScene().back();
					}
					else
					{
						quitGame();
					}
				}
			}
			toReturn = true;
		}
		else
		{
			// Keys other than Back keep the default handling.
			toReturn = super.onKeyUp(keyCode, event);
		}

		return toReturn;
	}

	@Override
	public void onPauseGame()
	{
		DebugUtil.i("*********** onPauseGame called ************");
		super.onPauseGame();
		GameState.isAppInForeground = false;
		
		// gameScene is null until a game has started. It is passed to the sensor calls as the
		// accelerometer listener.
		if (ScenesManager.gameScene != null)
		{
			disableAccelerometer(ScenesManager.gameScene);
		}

		final Scene scene = getCurrentScene();
		if (scene != null)
		{
			if (scene == ScenesManager.mainMenuScene)
			{
				SoundsManager.pauseMusic(AssetsManager.menuMusic);
			}
			else if (scene == ScenesManager.gameScene)
			{
				if (ScenesManager.gameScene.hasChildScene())
				{
					// Only the help overlay is swapped for the pause menu; any other child scene
					// is left as it is. On return the player sees the pause menu rather than the
					// help text.
					if (ScenesManager.gameScene.getChildScene() == ScenesManager.helpScene)
					{
						ScenesManager.helpScene.back();
						ScenesManager.placePauseMenu();
					}
				}
				else
				{
					// A running game is paused and the pause menu placed, so onResumeGame finds a
					// child scene and does not resume play by itself.
					ScenesManager.gameScene.pauseGame();
					ScenesManager.placePauseMenu();
				}
			}
		}
		
		// Vungle
		VungleAds.onActivityPause(this);
		// Asks the VM for a garbage collection while the game is in the background.
		System.gc();
	}

	@Override
	public void onResumeGame()
	{
		DebugUtil.i("*********** onResumeGame called ************");
		super.onResumeGame();
		GameState.isAppInForeground = true;
		
		if (ScenesManager.gameScene != null)
		{
			enableAccelerometer(ScenesManager.gameScene);
		}

		final Scene scene = getCurrentScene();
		if (scene != null)
		{
			if (scene == ScenesManager.mainMenuScene)
			{
				SoundsManager.playMusic(AssetsManager.menuMusic);
			}
			else if (scene == ScenesManager.gameScene)
			{
				// The game resumes only with no overlay open. After a pause made by onPauseGame,
				// the pause menu stays until the player leaves it.
				if (!scene.hasChildScene())
				{
					ScenesManager.gameScene.resumeGame();
				}
			}
		}
				
		// Shows the loading background again. The first poll fires at once, so when the assets are
		// already loaded it is removed almost immediately.
		showLoadingScreen();
		// Vungle
		VungleAds.onActivityResume(this);		
	}

	@Override
	public void onDestroy()
	{
		DebugUtil.i(TAG, "onDestroy", "called");
		super.onDestroy();

		// adView is null when the layout was built without ads.
		if (adView != null)
		{
			adView.destroy();
		}

		// Static game state is cleared after the parent's onDestroy.
		doDestroy();
		GameState.billingManager = null;

		fbUIHelper.onDestroy();
	}

	/**
	 * Static, so it can clear GameState and ScenesManager without an instance.
	 */
	public static void doDestroy()
	{
		GameState.doDestroy();
		ScenesManager.doDestroy();
	}

	public void quitGame()
	{
		finish();
	}

	public Scene getCurrentScene()
	{
		return mEngine.getScene();
	}

	public void setCurrentScene(Scene scene)
	{
		mEngine.setScene(scene);
	}

	/**
	 * Both toast helpers post to the UI thread, so engine and timer threads can call them.
	 */
	public void showToastMessageShort(final String msg)
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				DebugUtil.i("Showing Toast Short");
				Toast.makeText(GameActivity.this, msg, Toast.LENGTH_SHORT)
						.show();
			}
		});
	}

	public void showToastMessageLong(final String msg)
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				DebugUtil.i("Showing Toast Long");
				Toast.makeText(GameActivity.this, msg, Toast.LENGTH_LONG)
						.show();
			}
		});
	}

	/**
	 * Unregistering first leaves the listener with a single accelerometer registration at
	 * SENSOR_DELAY_GAME, even if it was already registered.
	 */
	public void initAccelerometerSensor(SensorEventListener listener)
	{
		SensorManager sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		Sensor acc = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		sm.unregisterListener(listener);
		sm.registerListener(listener, acc, SensorManager.SENSOR_DELAY_GAME);
	}

	/**
	 * Registers without unregistering first, unlike initAccelerometerSensor.
	 */
	public void enableAccelerometer(SensorEventListener listener)
	{
		SensorManager sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		Sensor acc = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		sm.registerListener(listener, acc, SensorManager.SENSOR_DELAY_GAME);

	}

	/**
	 * unregisterListener with only a listener drops it from every sensor.
	 */
	public void disableAccelerometer(SensorEventListener listener)
	{
		SensorManager sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		sm.unregisterListener(listener);
	}

	/**
	 * Filled on the UI thread by wallPost, then read by the DIALOG_POST_CHOICES adapter and its
	 * click handler.
	 */
	List<ResolveInfo> shareActivities;

	/**
	 * Queries every activity that accepts text/plain ACTION_SEND, keeps the allowed ones, then
	 * shows the chooser dialog or a toast when none remain.
	 */
	public void wallPost()
	{

		runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				Intent in = new Intent(Intent.ACTION_SEND);
				in.setType("text/plain");
				PackageManager pm = getPackageManager();

				shareActivities = pm.queryIntentActivities(in, 0);

				filterChoices(shareActivities);

				// Check if any activities exists to share, show dialog,
				// otherwise show a Toast user
				if (shareActivities != null && !shareActivities.isEmpty())
				{
					showDialog(Constants.DIALOG_POST_CHOICES);
				}
				else
				{
					Toast.makeText(GameActivity.this,
							"No application available for sharing",
							Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * Filters the list in place, walking backward so that removing index i does not shift entries
	 * not yet visited. An entry stays when its activity class name exactly matches one of the two
	 * compose activities or contains "facebook" or "twitter". The match is case-sensitive, so a
	 * name containing "Twitter" with a capital T is removed.
	 */
	public void filterChoices(List<ResolveInfo> list)
	{
		for (int i = list.size() - 1; i >= 0; i--)
		{
			ResolveInfo r = list.get(i);
			ActivityInfo info = r.activityInfo;
			DebugUtil.d("Share INFO: " + info.name);
			if (!info.name.equals("com.google.android.gm.ComposeActivityGmail")
					&& !info.name
							.equals("com.android.mms.ui.ComposeMessageActivity")
					&& !info.name.contains("facebook")
					&& !info.name.contains("twitter"))
			{
				list.remove(i);
			}
		}
	}

	/**
	 * Shares through the system chooser over every matching app, not through the filtered list.
	 * The text carries GameState.score and the share_url resource.
	 */
	public void actionsend()
	{
		// get the text to share
		String txt = "I just scored "
				+ GameState.score
				+ " points in Candy Monster, can you beat my score?"
				+ " \n\n Get Candy Monster from the Google Play - "
				+ getResources().getString(R.string.share_url);

		/* build intent with action ACTION_SEND */
		Intent in = new Intent(Intent.ACTION_SEND);
		in.setType("text/plain");
		in.putExtra(Intent.EXTRA_SUBJECT, "Android Game: Candy Monster");
		/* attach text */
		in.putExtra(Intent.EXTRA_TEXT, txt);
		// createChooser makes the user pick an app on each share instead of using a saved default.
		startActivity(Intent.createChooser(in, "Post About Candy Monster"));
	}

	/**
	 * Rows show the label and icon of each share target. getView is overridden, so the layout id
	 * given to the base class is not used for text binding.
	 */
	class theAdapter extends ArrayAdapter<ResolveInfo>
	{
		public theAdapter(Context context, int textViewResourceId,
				List<ResolveInfo> objects)
		{
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// A new row is inflated only when there is no recycled view to reuse.
			if (convertView == null)
			{
				LayoutInflater in = (LayoutInflater) GameActivity.this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = in.inflate(R.layout.choicelistitem, null);
			}
			// A recycled row is bound again, so it shows this position's app.
			TextView tvText = (TextView) convertView
					.findViewById(R.id.tvChoiceText);
			ImageView ivIcon = (ImageView) convertView
					.findViewById(R.id.ivChoiceIcon);
			PackageManager pm = getApplicationContext().getPackageManager();
			// Label and icon come from the owning application, not the activity. Two share
			// activities of one app show the same row.
			ApplicationInfo app = getItem(position).activityInfo.applicationInfo;

			tvText.setText(app.loadLabel(pm));
			ivIcon.setImageDrawable(app.loadIcon(pm));
			return convertView;
		}
	}

	/**
	 * Root layout built in onSetContentView. The render surface, the banner and the SecretBuilders
	 * view are all added to it.
	 */
	FrameLayout mLayout;
	/**
	 * Kept so showAd can move the banner between the top and the bottom.
	 */
	FrameLayout.LayoutParams adViewLayoutParamsBottom, adViewLayoutParamsTop;
	FrameLayout.LayoutParams gameViewLayoutParamsCenter;
	/**
	 * Stays null when onSetContentView built the layout without ads. Every method here that uses
	 * it checks for null first.
	 */
	AdView adView;

	public GameHelper mHelper;
	Camera mCamera;

	/**
	 * The render surface fills the frame. The banner is added second, so it is drawn over the
	 * game, at the top to start with.
	 */
	public void setupLayout()
	{
		mLayout = new FrameLayout(this);
		FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

		/* google adView */
		adView = new AdView(this);
		adView.setAdUnitId(getResources().getString(R.string.admob_publisher_id));
		adView.setAdSize(AdSize.BANNER);
		adView.refreshDrawableState();
		adView.setVisibility(View.VISIBLE);

		adViewLayoutParamsBottom = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
						| Gravity.CENTER_HORIZONTAL);
		
		adViewLayoutParamsTop = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP
						| Gravity.CENTER_HORIZONTAL);

		// The first ad request is made while the layout is built. showAd sends a new one each time
		// it is called.
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		/* game view */
		mRenderSurfaceView = new RenderSurfaceView(this);
		// GLSurfaceView's boolean chooser picks a config close to 16-bit RGB; false asks for no
		// depth buffer.
		mRenderSurfaceView.setEGLConfigChooser(false);
		// The engine is the renderer, so the surface draws whatever scene the engine holds.
		mRenderSurfaceView.setRenderer(mEngine);

		gameViewLayoutParamsCenter = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT,
				Gravity.CENTER_VERTICAL);

		mLayout.addView(mRenderSurfaceView, gameViewLayoutParamsCenter);
		mLayout.addView(adView, adViewLayoutParamsTop);

		setContentView(mLayout, frameLayoutLayoutParams);
	}
	
	/**
	 * Same layout without the banner. adView stays null, so the ad methods find nothing to change.
	 */
	public void setupLayoutWihtoutAds()
	{
		mLayout = new FrameLayout(this);
		FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

		/* game view */
		mRenderSurfaceView = new RenderSurfaceView(this);
		mRenderSurfaceView.setEGLConfigChooser(false);
		mRenderSurfaceView.setRenderer(mEngine);

		gameViewLayoutParamsCenter = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT,
				Gravity.CENTER_VERTICAL);

		mLayout.addView(mRenderSurfaceView, gameViewLayoutParamsCenter);
		setContentView(mLayout, frameLayoutLayoutParams);
	}
	
	/**
	 * Always remembers the view, but adds it to the layout only while the game scene shows a
	 * GameOverScene child. The banner is hidden first so only one view sits at the top. In any
	 * other state the view is only stored, and showSBAds can add it later.
	 */
	public void setupLayoutSecretBuilders(View sBView)
	{
		this.sbViewRef = sBView;
		adViewLayoutParamsTop = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP
						| Gravity.CENTER_HORIZONTAL);
		Game gameScene = ScenesManager.gameScene;
		if (mLayout != null && gameScene != null
				&& mEngine.getScene() == gameScene && gameScene.hasChildScene() 
				&& (gameScene.getChildScene() instanceof GameOverScene))
		{
			hideAd();
			// make the view visible before adding it to the layout
			sBView.setVisibility(View.VISIBLE);
			mLayout.addView(sBView, adViewLayoutParamsTop);
			Log.d(TAG, "layout is set up: " + sBView.toString());
		}
	}
	
	/**
	 * True only when the banner is VISIBLE. INVISIBLE, GONE and a missing adView all give false.
	 */
	public boolean isAdVisibleOnLayout()
	{
		boolean result = false;
		if(adView != null)
		{
			switch(adView.getVisibility())
			{
			case View.VISIBLE:
				result = true;
				break;
			default:
				result = false;
				break;
			}
		}
		return result;
	}

	@Override
	protected void onSetContentView()
	{
		DebugUtil.i("onSetContentView");
		
		//Add ads.
		if (Constants.ADS_ENABLED)
		{
			setupLayout();
		}
		else
		{
			setupLayoutWihtoutAds();
		}
	}

	/**
	 * Moves the banner by swapping its layout params and sends a new ad request on each call.
	 * Positions other than TOP or BOTTOM keep the current params.
	 */
	public void showAd(final Enums.AD_POSITION position)
	{
		if (Constants.ADS_ENABLED)
		{
			runOnUiThread(new Runnable()
			{
				public void run()
				{
					if (adView != null)
					{
						adView.setEnabled(true);
						adView.setVisibility(View.VISIBLE);
						
						if (position == Enums.AD_POSITION.TOP)
						{
							adView.setLayoutParams(adViewLayoutParamsTop);
						}
						else if (position == Enums.AD_POSITION.BOTTOM)
						{
							adView.setLayoutParams(adViewLayoutParamsBottom);
						}
						
						AdRequest req = new AdRequest.Builder().build();
						adView.loadAd(req);
					}
				}
			});
		}
	}
	
	/**
	 * Removes the view from the layout as well as hiding it; showSBAds adds the same view back.
	 */
	public void hideSBAds()
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				if (sbViewRef != null )
				{
					sbViewRef.setEnabled(false);
					sbViewRef.setVisibility(View.GONE);
					if(mLayout != null)
					{
						mLayout.removeView(sbViewRef);
					}
				}
			}
		});
	}
	
	public void showSBAds()
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				if (sbViewRef != null )
				{
					sbViewRef.setEnabled(true);
					sbViewRef.setVisibility(View.VISIBLE);
					if(mLayout != null)
					{
						mLayout.addView(sbViewRef);
					}
				}
			}
		});
	}

	/**
	 * GONE takes the banner out of the layout. setEnabled(false) also stops it reacting to input
	 * while hidden.
	 */
	public void hideAd()
	{
		if (Constants.ADS_ENABLED)
		{
			runOnUiThread(new Runnable()
			{
				public void run()
				{
					if (adView != null)
					{
						adView.setEnabled(false);
						adView.setVisibility(View.GONE);
					}
				}
			});
		}
	}

	/**
	 * Starts a game, first playing a Vungle video when the stored play count has reached the
	 * threshold and the device is online. If the threshold were 5, counts of 5 and above would
	 * play the ad and 4 would start at once. The count is reset only when an ad ends.
	 */
	public void showVungleAdsAndStartGame()
	{
		// show ads after every 5 game plays
		if (StatsManager.getVungleGamePlayCount() >= Constants.showVungleAdsGamePlayCount && GameState.isOnline())
		{
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					// The listener is set before playAd so onAdEnd can reset the count and start
					// the game when the video finishes.
					VungleAds.setEventListener(new EventListener()
					{
						@Override
						public void onAdEnd()
						{
							StatsManager.resetVungleGamePlayCount();
							ScenesManager.placeGameScene();
						}

						@Override
						public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis)
						{
						}

						@Override
						public void onCachedAdAvailable()
						{
						}

						@Override
						public void onAdStart()
						{
						}
					});

					// When playAd reports nothing was played, the game starts anyway. The count is
					// kept, so the next start tries again.
					if (!VungleAds.playAd(GameActivity.this,
							GameState.isSoundEnabled))
					{
						ScenesManager.placeGameScene();
					}
				}
			});
		}
		else
		{
			// No need to show video ad, just start the game
			ScenesManager.placeGameScene();
		}
	}

	// rate app popup
	public void showRateTheAppPopup()
	{
		DebugUtil.i("showRateTheAppPopup");
		
		Enums.RATE_THE_APP_STATE rate_the_app_state = loadRateTheAppPreference();
		SharedPreferences pref = GameState.getSharedPreferences();
		long appRunCount = pref
				.getLong("app run count", 0);
		boolean isNextReminderTime = false;
		if (rate_the_app_state == Enums.RATE_THE_APP_STATE.REMIND_ME_LATER)
		{
			// gets the rate app reminder last count
			long lastReminderCount = pref
					.getLong(
							"rate app reminder last count",
							0);
			if (appRunCount - lastReminderCount >= Constants.RATE_APP_REMINDER_NEXT_INTERVAL)
			{
				isNextReminderTime = true;
			}
		}
		else if (rate_the_app_state == Enums.RATE_THE_APP_STATE.NEVER_ASKED)
		{
			if (appRunCount >= 5)
			{
				isNextReminderTime = true;
			}
		}

		// check whether we need to show the pop up
		if (rate_the_app_state == Enums.RATE_THE_APP_STATE.NEVER_ASKED
				|| rate_the_app_state == Enums.RATE_THE_APP_STATE.REMIND_ME_LATER)
		{
			if (isNextReminderTime)
			{
				// The first tick comes after 500 ms. The timer cancels in both branches, so there
				// is one attempt, and nothing is shown if the app is in the background then.
				final Timer timer = new Timer();
				timer.schedule(new TimerTask()
				{
					@Override
					public void run()
					{
						if (GameState.isAppInForeground)
						{
							runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{
									showDialog(Constants.DIALOG_RATE_APP);
								}
							});
							timer.cancel();
						}
						else
						{
							timer.cancel();
						}
					}
				}, 500, 500);
			}
		}
	}

	// rate this app on market
	private void rateAppOnMarket()
	{
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri
				.parse(Constants.RATE_URL));
		if (getPackageManager().queryIntentActivities(marketIntent, 0).size() > 0)
		{
			startActivity(marketIntent);
		}
	}

	// overwrite shared preferences
	private void saveRateTheAppPreference(
			Enums.RATE_THE_APP_STATE rate_the_app_state)
	{
		SharedPreferences pref = GameState.getSharedPreferences();
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("rate app pref", rate_the_app_state
				.ordinal());

		// Only REMIND_ME_LATER saves the current run count, which showRateTheAppPopup measures its
		// interval from.
		if (rate_the_app_state == Enums.RATE_THE_APP_STATE.REMIND_ME_LATER)
		{
			// saves the current run count as the last reminder count
			long appRunCount = pref
					.getLong("app run count", 0);
			editor
					.putLong(
							"rate app reminder last count",
							appRunCount);
		}

		editor.commit();
	}

	// get preferences for the rate the app popup
	private Enums.RATE_THE_APP_STATE loadRateTheAppPreference()
	{
		SharedPreferences pref = GameState.getSharedPreferences();
		Enums.RATE_THE_APP_STATE rate_the_app_state = Enums.RATE_THE_APP_STATE.NEVER_ASKED;

		int index = pref.getInt("rate app pref", -1);
		if (index >= 0)
		{
			rate_the_app_state = Enums.RATE_THE_APP_STATE.values()[index];
		}
		return rate_the_app_state;
	}

	/**
	 * Opens the follow_url_facebook resource with whatever app handles ACTION_VIEW for it.
	 */
	public void followOnFacebook()
	{
		String url = getResources().getString(R.string.follow_url_facebook);
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(intent);
	}

	/**
	 * Same as followOnFacebook, using the follow_url_twitter resource.
	 */
	public void followOnTwitter()
	{
		String url = getResources().getString(R.string.follow_url_twitter);
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(intent);
	}

	/**
	 * Called from every onStart, so a start event is logged each time the activity becomes
	 * visible.
	 */
	private void configureFlurryAnalytics()
	{
		// configure flurry self
		FlurryUtil.configureSelf(this);
		// app start flurry event
		FlurryUtil.logGameStartEvent();
	}

	/**
	 * Saves the run count before showing the dialog, so the frequency check counts from this
	 * showing. isCalledFromButton is passed on to RemoveAdsDialog unchanged.
	 */
	public void showInAppPurchasePopup(final boolean isCalledFromButton)
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				saveInAppPurchaseLastPopupCount();
				RemoveAdsDialog dialog = new RemoveAdsDialog(GameActivity.this,
						isCalledFromButton);
				dialog.show();
			}
		});
	}

	/**
	 * Gated on run counts. With the last popup saved at run 20, run 30 passes the check and run 29
	 * does not.
	 */
	public void showInAppPurchaseFrequencyPopup()
	{
		DebugUtil.i("showInAppPurchaseFrequencyPopup");

		// ADS_ENABLED is false once ads are removed, by the build constant or by
		// onRemoveAdsPurchased.
		if (!Constants.ADS_ENABLED)
		{
			// Ads are already removed, no need to show in app purchase details.
			return;
		}

		SharedPreferences pref = GameState.getSharedPreferences();

		long lastPopupCount = pref.getLong(
				"in app purchase last count", 0);
		long appRunCount = pref
				.getLong("app run count", 0);

		if (appRunCount - lastPopupCount >= 10)
		{
			final Timer timer = new Timer();
			timer.schedule(new TimerTask()
			{
				@Override
				public void run()
				{
					if (GameState.isAppInForeground)
					{
						runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
							}
						});
						timer.cancel();
					}
					else
					{
						timer.cancel();
					}
				}
			}, 1000, 1000);
		}
	}

	private void saveInAppPurchaseLastPopupCount()
	{
		SharedPreferences pref = GameState.getSharedPreferences();
		SharedPreferences.Editor editor = pref.edit();

		long appRunCount = pref
				.getLong("app run count", 0);

		editor.putLong("in app purchase last count", appRunCount);
		editor.commit();
	}

	/**
	 * hideAd must run before ADS_ENABLED is cleared, because hideAd does nothing once the flag is
	 * false. Clearing the flag also stops later showAd calls and the purchase frequency popup.
	 */
	private void onRemoveAdsPurchased()
	{
		LogUtility.info(TAG, "onRemoveAdsPurchased");
		hideAd();
		hideSBAds();
		Constants.ADS_ENABLED = false;
		GameState.isInAppPurchaseAvailable = false;
	}

	/**
	 * Only an exact match of this item id removes ads. Any other id is ignored.
	 */
	public void onInAppPurchase(final String itemId)
	{
		if (itemId.equals("android.test.purchased"))
		{
			onRemoveAdsPurchased();
		}
	}

	// rewards api - secret builders
	@SuppressWarnings("deprecation")
	public void showRewardsPopup()
	{
		// After the popup is shown, the flag is set to false, so no second popup appears until
		// something sets it true again.
		if (GameState.isRewardAvailable)
		{
			SharedPreferences pref = GameState.getSharedPreferences();
			long appRunCount = pref
					.getLong("app run count", 0);
			
			long lastRewardNotifyCount = pref.getLong(
					"reward_reminder_last_count", 0);
			// Shown every five runs, or right away on a new user's first run (onLoadComplete has
			// counted it by now).
			if (appRunCount - lastRewardNotifyCount >= Constants.REWARD_REMINDER_INTERVAL || 
					appRunCount == 1)//new user
			{
				// do reward
				updateLastRewardNotificationCount();
				// display message and redirect user to the reward screen
				showRewardNotificationDialog();
				// don't show again soon
				GameState.isRewardAvailable = false;
			}
		}
	}

	// display message and redirect user to the reward screen
	@SuppressWarnings("deprecation")
	private void showRewardNotificationDialog()
	{
		GameState.gameActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (GameState.gameActivity != null)
				{
					new AlertDialog.Builder(GameState.gameActivity)
							.setTitle("Get Rewards")
							.setPositiveButton("YES",
									new DialogInterface.OnClickListener()
									{
										public void onClick(
												DialogInterface dialog,
												int which)
										{

											if (GameState.isOnline())
											{
												// Opens RewardActivity2 only when online. Offline, a
												// toast is shown instead.
												GameState.gameActivity
														.startActivity(new Intent(
																GameState.gameActivity,
																RewardActivity2.class));
											}
											else
											{
												GameState.gameActivity
														.runOnUiThread(new Runnable()
														{
															@Override
															public void run()
															{
																Toast
																		.makeText(
																				GameState.gameActivity,
																				"Can't connect to internet...",
																				Toast.LENGTH_LONG)
																		.show();
															}
														});
											}
										}

									})
							.setNegativeButton("NO",
									new DialogInterface.OnClickListener()
									{
										public void onClick(
												DialogInterface dialog,
												int which)
										{
											dialog.dismiss();

										}
									}).setMessage("Get Rewards on SecretBuilders")
							.create().show();
				}

			}
		});
	}

	/**
	 * Stores the current run count, which showRewardsPopup measures REWARD_REMINDER_INTERVAL from.
	 */
	private void updateLastRewardNotificationCount()
	{
		SharedPreferences pref = GameState
				.getSharedPreferences();
		long appRunCount = pref
				.getLong("app run count", 0);
		SharedPreferences.Editor editor = pref.edit();
		editor.putLong("reward_reminder_last_count",
				appRunCount);
		editor.commit();
	}

	/**
	 * Exceptions are caught and logged so a failure here cannot stop onCreate. Errors reported
	 * through the notifier are only logged.
	 */
	private void setIsRewardAvailable()
	{
		try
		{
			// sets GameState.isRewardAvailable
			LogUtility.debug(TAG, "setIsRewardAvailable");
			// NOOK_STORE is the store type; the third argument is passed as null.
			IncentivesUtil incentive = IncentivesUtil.getInstance(
					GameState.gameActivity,
					BASE64_PUBLIC_KEY,
					null, NOOK_STORE);
			incentive.getRewardInfo(new IncentivesNotifier()
			{

				@Override
				public void updateUi(String methodName, Object... params)
				{
					// do nothing
				}

				@Override
				public void errorCallback(int aErrorCode, String aMessage)
				{
					LogUtility.debug(TAG, "errorCallback:" + aMessage);
				}

				@Override
				public Context getApplicationContext()
				{
					return GameState.gameActivity;
				}
			});
		}
		catch (Exception e)
		{
			LogUtility.debug(TAG,
					"setIsRewardAvailable:exception:" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Creates the shared SecretBuildersAdUtil only once, but calls setupAds on every call.
	 */
	private void initSBAds()
	{
		if (GameState.sbUtil == null)
		{
			GameState.sbUtil = new SecretBuildersAdUtil(
					GameState.gameActivity);
		}
		GameState.sbUtil.setupAds();
	}
		
	/**
	 * Created in onLoadEngine and used in onResume to log resumes while online.
	 */
	private BaseSecretBuilders sBuilder;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The parent gets every result first. Only request code 58 is passed on to the Facebook
		// helper.
		super.onActivityResult(requestCode, resultCode, data);
		// facebook
		if (requestCode == 58)
		{
			// The callback only logs the share dialog's outcome; nothing else changes.
			fbUIHelper.onActivityResult(requestCode, resultCode, data,
					new FacebookDialog.Callback()
					{
						@Override
						public void onError(
								FacebookDialog.PendingCall pendingCall,
								Exception error, Bundle data)
						{
							Log.e("Activity",
									String.format("Error: %s",
											error.toString()));
						}

						@Override
						public void onComplete(
								FacebookDialog.PendingCall pendingCall,
								Bundle data)
						{
							Log.i("Activity", "Success!");
						}
					});
		}
	}

	@Override
	public void onSignInFailed()
	{
	}

	@Override
	public void onSignInSucceeded()
	{
		// Achievements are set up only after a successful Play Games sign-in.
		AchievementManager.initAchievements();
	}

	protected void handlePost(ActivityInfo info)
	{
		if (info.name.contains("com.facebook.katana"))
		{
			postTOFb();
		}
		else
		{
			/* build intent with action ACTION_SEND */
			Intent shareIntent = new Intent(Intent.ACTION_SEND);

			String appName = getResources().getString(R.string.app_name);
			String txt = String.format("I just scored %d points in %s, can you beat my score? \n\n Get %s from %s",
					GameState.score, appName, appName, "Google Play");

			String url = getResources().getString(R.string.share_url);

			String subject = "Android Game: " + appName;
			String message = txt + "\n" + url;

			// setClassName sends the intent to exactly the activity picked in the choices dialog.
			shareIntent.setClassName(info.packageName, info.name);
			shareIntent
					.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
			shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
			startActivity(shareIntent);
		}
	}

	/**
	 * Opens TestFBActivity only when the Facebook share dialog can be shown. Otherwise the tap
	 * does nothing.
	 */
	private void postTOFb()
	{
		if (FacebookDialog.canPresentShareDialog(getApplicationContext(),
				FacebookDialog.ShareDialogFeature.SHARE_DIALOG))
		{
			startActivity(new Intent(this, TestFBActivity.class));
		}
	}

	@SuppressWarnings("unused")
	private void publishFeedDialog()
	{
		Bundle params = new Bundle();
		params.putString("name", "Facebook SDK for Android");
		params.putString("caption",
				"Build great social apps and get more installs.");
		params
				.putString("description",
						"The Facebook SDK for Android makes it easier and faster to develop Facebook integrated Android apps.");
		params.putString("link", "https://developers.facebook.com/android");
		params
				.putString("picture",
						"https://raw.github.com/fbsamples/ios-3.x-howtos/master/Images/iossdk_logo.png");

		WebDialog feedDialog = (new WebDialog.FeedDialogBuilder(getActivity(),
				Session.getActiveSession(), params)).setOnCompleteListener(
				new WebDialog.OnCompleteListener()
				{

					@Override
					public void onComplete(Bundle values, FacebookException error)
					{
						if (error == null)
						{
							// When the story is posted, echo the success
							// and the post Id.
							final String postId = values.getString("post_id");
							if (postId != null)
							{
								Toast.makeText(getActivity(),
										"Posted story, id: " + postId,
										Toast.LENGTH_SHORT).show();
							}
							else
							{
								// User clicked the Cancel button
								Toast
										.makeText(
												getActivity()
														.getApplicationContext(),
												"Publish cancelled",
												Toast.LENGTH_SHORT).show();
							}
						}
						else if (error instanceof FacebookOperationCanceledException)
						{
							// User clicked the "x" button
							Toast
									.makeText(
											getActivity()
													.getApplicationContext(),
											"Publish cancelled",
											Toast.LENGTH_SHORT).show();
						}
						else
						{
							// Generic, ex: network error
							Toast.makeText(
									getActivity().getApplicationContext(),
									"Error posting story", Toast.LENGTH_SHORT)
									.show();
						}
					}

				}).build();
		feedDialog.show();
	}

	/**
	 * Returns this activity for the feed dialog builder and its toasts.
	 */
	private Activity getActivity()
	{
		return this;

	}

	/**
	 * Records whether the native share dialog is available, then opens the active session,
	 * allowing the login UI. Each time the session reports itself opened, performPublish(false)
	 * runs.
	 */
	private void postTOFbOld()
	{

		canPresentShareDialog = FacebookDialog.canPresentShareDialog(this,
				FacebookDialog.ShareDialogFeature.SHARE_DIALOG);

		Session.openActiveSession(this, true, new Session.StatusCallback()
		{
			@Override
			public void call(Session session, SessionState state,
					Exception exception)
			{
				if (session.isOpened())
				{
					performPublish(false);
				}
			}
		});

	}

	/**
	 * Passed to UiLifecycleHelper in onCreate, which reports session state changes to it.
	 */
	private Session.StatusCallback callback = new Session.StatusCallback()
	{
		@Override
		public void call(Session session, SessionState state,
				Exception exception)
		{
			onSessionStateChange(session, state, exception);
		}

		private void onSessionStateChange(Session session, SessionState state,
				Exception exception)
		{
		}
	};

	/**
	 * False when there is no active session or it lacks publish_actions.
	 */
	private boolean hasPublishPermission()
	{
		Session session = Session.getActiveSession();
		return session != null
				&& session.getPermissions().contains("publish_actions");
	}

	/**
	 * Posts right away when publish_actions is granted. If the session is open without that
	 * permission, it requests the permission and returns without posting. With no usable session,
	 * it posts only when allowNoSession is true; postTOFbOld passes false.
	 */
	private void performPublish(boolean allowNoSession)
	{
		Session session = Session.getActiveSession();
		if (session != null)
		{
			if (hasPublishPermission())
			{
				// We can do the action right away.
				postStatusUpdate();
				return;
			}
			else if (session.isOpened())
			{
				// We need to get new permissions, then complete the action
				// when we get called back.
				session
						.requestNewPublishPermissions(new Session.NewPermissionsRequest(
								this, "publish_actions"));
				return;
			}
		}

		if (allowNoSession)
		{
			postStatusUpdate();
		}
	}

	/**
	 * Prefers the native share dialog when postTOFbOld found it available. Otherwise it sends an
	 * asynchronous status update, but only with publish permission; without it nothing is posted.
	 */
	private void postStatusUpdate()
	{
		if (canPresentShareDialog)
		{
			FacebookDialog shareDialog = createShareDialogBuilderForLink()
					.build();
			shareDialog.present();
		}
		else if (hasPublishPermission())
		{
			String appName = getResources().getString(R.string.app_name);
			String txt = String.format("I just scored %d points in %s, can you beat my score? \n\n Get %s from %s",
					GameState.score, appName, appName, "Google Play");
			txt += getResources().getString(R.string.share_url);
			Request request = Request.newStatusUpdateRequest(Session
					.getActiveSession(), txt, new Request.Callback()
			{
				@Override
				public void onCompleted(Response response)
				{
					showToastMessageLong("Message Posted");
				}
			});
			// executeAsync runs the request off the UI thread. showToastMessageLong posts the
			// toast back to the UI thread.
			request.executeAsync();
		}
	}

	/**
	 * Builds the share dialog with a fixed name, description and link. None of them include the
	 * score.
	 */
	private FacebookDialog.ShareDialogBuilder createShareDialogBuilderForLink()
	{
		return new FacebookDialog.ShareDialogBuilder(this)
				.setName("Hello Facebook")
				.setDescription(
						"The 'Hello Facebook' sample application showcases simple Facebook integration")
				.setLink("http://developers.facebook.com/android");
	}
}
