// Stand-in for Google Play Games' entry point (com.google.android.gms.games.Games): the
// leaderboards and achievements of the signed-in player, kept in memory for this process.
package com.google.android.gms.games;

import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

public final class Games {

    public static final Leaderboards Leaderboards = new Leaderboards();
    public static final Achievements Achievements = new Achievements();

    private Games() {
    }
}
