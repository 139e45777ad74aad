// Stand-in for Google Play Games' activity result codes (com.google.android.gms.games).
package com.google.android.gms.games;

import android.app.Activity;

public final class GamesActivityResultCodes {

    /** A Play Games screen returns this when the player signed out there. */
    public static final int RESULT_RECONNECT_REQUIRED = Activity.RESULT_FIRST_USER + 1;

    private GamesActivityResultCodes() {
    }
}
