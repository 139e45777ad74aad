/*
 * Fetches an ad layout from Advertisements on a background thread and hands it to GameActivity on
 * the UI thread. Advertisements gets this object as its notifier, and the overrides pass its
 * error, context and activity-start calls on to the log or to the activity.
 */
package com.galrilin.games.candymonster.utilities;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.galrilin.games.candymonster.GameActivity;
import com.jalsaren.android.Advertisements;
import com.jalsaren.android.SecretBuildersDisplayAdNotifier;

import java.util.List;

/**
 * Fetches SecretBuilders display ads and hands their view to GameActivity.
 */
public class SecretBuildersAdUtil implements SecretBuildersDisplayAdNotifier
{
	private static final String TAG = "SecretBuildersAdUtil";

	private final GameActivity activity;
	private final Advertisements advertisements;

	public SecretBuildersAdUtil(GameActivity activity)
	{
		this.activity = activity;
		this.advertisements = new Advertisements(this);
	}

	// getAds does network I/O, so it runs off the UI thread.
	public void setupAds()
	{
		new Thread(new Runnable()
		{
			public void run()
			{
				LinearLayout ads = advertisements.getAds(1, activity, false);
				if (ads != null)
				{
					// A layout returned directly takes the same path as one delivered through the
					// notifier callback. A null result leaves the screen as it is.
					getDisplayAdResponse(ads, null);
				}
			}
		}).start();
	}

	@Override
	public void getDisplayAdResponse(final View layout, List<Advertisements.AdInfo> infos)
	{
		// Callers may be on the fetch thread, and views can only be attached on the UI thread, so
		// the hand-off is posted there.
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				activity.setupLayoutSecretBuilders(layout);
			}
		});
	}

	@Override
	public void errorCallback(int causeCode, String causeMessage)
	{
		Log.d(TAG, "errorCallback:" + causeMessage);
	}

	@Override
	public Context getApplicationContext()
	{
		return activity.getApplicationContext();
	}

	@Override
	public void startActivity(Intent intent)
	{
		activity.startActivity(intent);
	}
}
