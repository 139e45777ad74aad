// Stand-in for Google Play Games' achievements (com.google.android.gms.games.achievement): keeps
// the ids of unlocked achievements in memory; load and the achievements intent give them back.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public final class Achievements {

    public interface LoadAchievementsResult {
        AchievementBuffer getAchievements();
    }

    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
    public static final String EXTRA_UNLOCKED_IDS = "unlocked_ids";

    private final Set<String> unlockedIds = new LinkedHashSet<String>();

    public Intent getAchievementsIntent(GoogleApiClient apiClient) {
        return new Intent(ACTION_SHOW_ACHIEVEMENTS)
                .putStringArrayListExtra(EXTRA_UNLOCKED_IDS, new ArrayList<String>(unlockedIds));
    }

    public void unlock(GoogleApiClient apiClient, String achievementId) {
        unlockedIds.add(achievementId);
    }

    public PendingResult<LoadAchievementsResult> load(GoogleApiClient apiClient, boolean forceReload) {
        // Lists only unlocked ids, each as STATE_UNLOCKED, and ignores forceReload; Play Games
        // also returns locked and revealed achievements.
        final ArrayList<Achievement> achievements = new ArrayList<Achievement>();
        for (String id : unlockedIds) {
            achievements.add(new Achievement(id, Achievement.STATE_UNLOCKED));
        }
        return new PendingResult<LoadAchievementsResult>(new LoadAchievementsResult() {
            @Override
            public AchievementBuffer getAchievements() {
                return new AchievementBuffer(achievements);
            }
        });
    }
}
