// Stand-in for the Flurry analytics SDK (not served by any registry). Nothing is sent: the session and
// each event are logged, and the events are kept in loggedEvents ("name" or "name {key=value}").
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class FlurryAgent {
	private static final String TAG = "FlurryAgent";

	public static final List<String> loggedEvents = new CopyOnWriteArrayList<String>();

	public static void onStartSession(Context context, String apiKey) {
		Log.i(TAG, "session started, key " + apiKey);
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "session ended");
	}

	public static void logEvent(String eventId) {
		Log.i(TAG, eventId);
		loggedEvents.add(eventId);
	}

	public static void logEvent(String eventId, Map<String, String> parameters) {
		String event = eventId + " " + parameters;
		Log.i(TAG, event);
		loggedEvents.add(event);
	}
}
