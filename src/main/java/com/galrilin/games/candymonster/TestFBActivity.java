package com.galrilin.games.candymonster;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;
import com.galrilin.games.candymonster.others.GameState;

/**
 * The Facebook share screen GameActivity.handlePost opens for a Facebook target: it shares the
 * score text and the game's link through the Facebook share dialog, then closes.
 */
public class TestFBActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		String appName = getResources().getString(R.string.app_name);
		String txt = String.format("I just scored %d points in %s, can you beat my score? \n\n Get %s from %s",
				GameState.score, appName, appName, "Google Play");

		new FacebookDialog.ShareDialogBuilder(this)
				.setName(appName)
				.setDescription(txt)
				.setLink(getResources().getString(R.string.share_url))
				.build()
				.present();
		finish();
	}
}
