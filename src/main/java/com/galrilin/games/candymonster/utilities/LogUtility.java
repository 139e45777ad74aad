/*
 * The enum's declaration order sets priority, from VERBOSE lowest to INFO highest.
 */
package com.galrilin.games.candymonster.utilities;

import android.util.Log;

import com.galrilin.games.candymonster.others.Constants;

/**
 * Tagged logging that writes only messages at or above Constants.LOG_LEVEL.
 */
public class LogUtility {

    public enum LogLevel {
        VERBOSE, DEBUG, INFO
    }

    public static void debug(String tag, String msg) {
        // compareTo follows declaration order: LOG_LEVEL VERBOSE or DEBUG lets debug through, and
        // INFO suppresses it. info passes at every level.
        if (Constants.LOG_LEVEL.compareTo(LogLevel.DEBUG) <= 0) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (Constants.LOG_LEVEL.compareTo(LogLevel.INFO) <= 0) {
            Log.i(tag, msg);
        }
    }
}
