// Stand-in for Google Play Games' Achievement (com.google.android.gms.games.achievement).
package com.google.android.gms.games.achievement;

/**
 * A final class here, while Play Games declares Achievement as an interface.
 */
public final class Achievement {

    public static final int STATE_UNLOCKED = 0;

    private final String achievementId;
    private final int state;

    Achievement(String achievementId, int state) {
        this.achievementId = achievementId;
        this.state = state;
    }

    public String getAchievementId() {
        return achievementId;
    }

    public int getState() {
        return state;
    }
}
