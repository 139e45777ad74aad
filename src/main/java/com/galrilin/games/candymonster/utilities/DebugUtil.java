/*
 * Every level writes under the one shared tag, so the per-call tag becomes part of the message
 * text. Only the three-part form exists for e.
 */
package com.galrilin.games.candymonster.utilities;

import android.util.Log;

import com.galrilin.games.candymonster.others.Constants;

/**
 * Game debug logging under Constants.TAG, either a plain message or a class, method and message.
 */
public class DebugUtil {

    public static void i(String msg) {
        Log.i(Constants.TAG, msg);
    }

    public static void i(String tag, String method, String msg) {
        Log.i(Constants.TAG, format(tag, method, msg));
    }

    public static void d(String msg) {
        Log.d(Constants.TAG, msg);
    }

    public static void d(String tag, String method, String msg) {
        Log.d(Constants.TAG, format(tag, method, msg));
    }

    public static void e(String tag, String method, String msg) {
        Log.e(Constants.TAG, format(tag, method, msg));
    }

    /**
     * For example tag "MapsManager", method "chooseNextMap" and msg "index = 3" give
     * "MapsManager.chooseNextMap(): index = 3".
     */
    private static String format(String tag, String method, String msg) {
        return tag + "." + method + "(): " + msg;
    }
}
