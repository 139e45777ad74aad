// Stand-in for the AirPush ad SDK (not served by any registry). No ad is fetched or shown: starting the
// smart wall ad only logs it.
package com.airpush.android;

import android.content.Context;
import android.util.Log;

public class Airpush {
	private static final String TAG = "Airpush";

	public Airpush(Context context) {
		Log.i(TAG, "created for " + context.getPackageName());
	}

	public void startSmartWallAd() {
		Log.i(TAG, "smart wall ad started");
	}
}
