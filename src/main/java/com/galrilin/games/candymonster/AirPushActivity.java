/*
 * Shows a full-screen landscape screen with a loading dialog the user cannot cancel, and asks the
 * shared GameState.airpush to start a smart-wall ad. A Timer then fires once after three seconds
 * to dismiss the dialog, finish this activity and place the game scene.
 */
package com.galrilin.games.candymonster;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.galrilin.games.candymonster.managers.ScenesManager;
import com.galrilin.games.candymonster.others.GameState;

import java.util.Timer;
import java.util.TimerTask;

public class AirPushActivity extends Activity 
{
	private static String TAG = "AirPushActivity";

	ProgressDialog pDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );
		
		setContentView(R.layout.airpush_layout);
		
		initProgressDialog();
		
		Log.d(TAG, "Game Status is Online...hence placing the ads...");
		GameState.airpush.startSmartWallAd();
		Log.d(TAG, "Ads Placed...");
		processImageButton();
	}
	
	private void initProgressDialog()
	{
		pDialog = new ProgressDialog(this);
		pDialog.setCancelable(false);
		pDialog.setMessage("Loading...");
		pDialog.show();	
	}
	
	Timer timer;
	
	// Closes the ad screen and moves on to the game scene after a short delay
	private void processImageButton()
	{
		timer = new Timer();
		TimerTask bTask = new ButtonTask();
		// The 3000 ms delay runs on the Timer's own background thread, so ButtonTask.run is not
		// called on the UI thread.
		timer.schedule(bTask,3000);
	}
	
	class ButtonTask extends TimerTask
	{
		@Override
		public void run()
		{
			// The dialog is dismissed only if it is still showing.
			if(pDialog.isShowing())
				pDialog.dismiss();
			
			finish();
			ScenesManager.placeGameScene();
			// The task runs once, so its timer thread ends with it.
			timer.cancel();
		}
	}
}
