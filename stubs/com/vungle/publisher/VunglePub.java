// Stand-in for the Vungle publisher SDK (com.vungle.publisher, not served by any registry). No video is
// fetched or shown: once init has run an ad counts as cached, and playAd plays it at once, telling the
// listener onAdStart then onAdEnd on the UI thread.
package com.vungle.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class VunglePub {
	private static final String TAG = "VunglePub";
	private static final VunglePub instance = new VunglePub();

	private final AdConfig globalAdConfig = new AdConfig();
	private EventListener eventListener;
	private boolean initialized;

	public static VunglePub getInstance() {
		return instance;
	}

	public void init(Context context, String appId) {
		Log.i(TAG, "init " + appId);
		initialized = true;
	}

	public AdConfig getGlobalAdConfig() {
		return globalAdConfig;
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public boolean isCachedAdAvailable() {
		return initialized;
	}

	public void setEventListener(EventListener eventListener) {
		this.eventListener = eventListener;
	}

	public void playAd(final AdConfig config) {
		final EventListener listener = eventListener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Log.i(TAG, "ad start, sound " + config.soundEnabled);
				if (listener != null)
					listener.onAdStart();
				Log.i(TAG, "ad end");
				if (listener != null)
					listener.onAdEnd();
			}
		});
	}
}
