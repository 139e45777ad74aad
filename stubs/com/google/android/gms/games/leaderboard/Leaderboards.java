// Stand-in for Google Play Games' leaderboards (com.google.android.gms.games.leaderboard): keeps
// the player's best submitted score of each board in memory; the board's intent carries it.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class Leaderboards {

    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";
    public static final String EXTRA_SCORE = "score";

    private final Map<String, Long> bestScores = new HashMap<String, Long>();

    public Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId) {
        Intent intent = new Intent(ACTION_SHOW_LEADERBOARD);
        intent.putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
        Long best = bestScores.get(leaderboardId);
        if (best != null) {
            intent.putExtra(EXTRA_SCORE, best.longValue());
        }
        return intent;
    }

    public void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
        Long best = bestScores.get(leaderboardId);
        // Higher always counts as better here; Play Games follows each board's order, where a
        // smaller score can be the best.
        if (best == null || score > best) {
            bestScores.put(leaderboardId, score);
        }
    }
}
