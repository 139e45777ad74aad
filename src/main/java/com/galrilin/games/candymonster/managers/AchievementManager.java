/*
 * Keeps the game's Google Play Games achievements, leaderboard submission and a few locally saved
 * values. initAchievements must run first: it creates the id list and posts work to the UI thread
 * that, when signed in, loads the player's achievements asynchronously and turns each unlocked id
 * into a static flag, then records the signed-in state. The unlock methods compare GameState
 * counters with fixed thresholds, send an unlock only while signed in, and set the matching flag
 * so each achievement is sent at most once per process. Candy total and best score live in
 * SharedPreferences, and power-up levels are copied from the store items.
 */
package com.galrilin.games.candymonster.managers;

import android.content.SharedPreferences;

import com.galrilin.games.candymonster.R;
import com.galrilin.games.candymonster.others.Constants;
import com.galrilin.games.candymonster.others.Enums;
import com.galrilin.games.candymonster.others.GameState;
import com.galrilin.games.candymonster.utilities.DebugUtil;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;

import java.util.ArrayList;

public class AchievementManager {

    /**
     * Ids reported unlocked by the server load; stays null until initAchievements runs, and each
     * later call replaces it with a fresh list.
     */
    static ArrayList<String> unlockedAchievementIds;

    /**
     * Each flag is true once its achievement is known unlocked, either from the server load or
     * from an unlock sent in this process; flags are never reset, so a set flag blocks further
     * unlock calls.
     */
    static boolean isMunchingMadnessUnlocked = false;
    static boolean isInsaneHungaryUnlocked = false;
    static boolean isCrazyRampageUnlocked = false;

    static boolean isFirstFlightUnlocked = false;
    static boolean isRocketeerUnlocked = false;
    static boolean isSaveTheDayUnlocked = false;
    static boolean isSugarMagnetUnlocked = false;

    static boolean isTroubleStartedUnlocked = false;
    static boolean isDeadValleyUnlocked = false;

    static boolean isCandyMonsterUnlocked = false;
    static boolean isStarCollectorUnlocked = false;
    static boolean isSwirlyCollectorUnlocked = false;
    static boolean isToffeeCollectorUnlocked = false;

    static boolean isThatHurtsUnlocked = false;

    static boolean isTimeTravellerUnlocked = false;

    /**
     * Only ever set to true, inside the posted runnable; while it is false every unlock check
     * returns without sending or setting its flag, so the check is retried on the next call.
     */
    static boolean isGoogleSignedIn = false;

    public static void initAchievements() {
        unlockedAchievementIds = new ArrayList<String>();

        // Posted to the UI thread, so both the sign-in flag and the asynchronous load complete
        // after this method returns; unlock checks made before then see only false flags.
        GameState.gameActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (GameState.gameActivity.getGameHelper().isSignedIn()) {
                        // The false argument asks for cached data rather than forcing a reload
                        // from the server.
                        PendingResult<Achievements.LoadAchievementsResult> res = Games.Achievements.load(GameState.gameActivity.getGameHelper().getApiClient(), false);
                        res.setResultCallback(new ResultCallback<Achievements.LoadAchievementsResult>() {
                            @Override
                            public void onResult(Achievements.LoadAchievementsResult result) {
                                AchievementBuffer tempBuff = result.getAchievements();

                                // Only ids in the unlocked state are collected; revealed and
                                // hidden achievements are skipped.
                                for (int i = 0; i < tempBuff.getCount(); i++) {
                                    if (tempBuff.get(i).getState() == Achievement.STATE_UNLOCKED) {
                                        unlockedAchievementIds.add(tempBuff.get(i).getAchievementId());
                                    }
                                }
                                // Each collected id is compared with every achievement string
                                // resource; a match sets that flag and an id matching none changes
                                // nothing.
                                if (unlockedAchievementIds != null) {
                                    for (String achievementId : unlockedAchievementIds) {
                                        if (achievementId.equals(GameState.gameActivity.getResources().getString(R.string.ach_munching_madness))) {
                                            isMunchingMadnessUnlocked = true;
                                        }
                                        if (achievementId.equals(GameState.gameActivity.getResources().getString(R.string.ach_insanely_hungry))) {
                                            isInsaneHungaryUnlocked = true;
                                        }
                                        if (achievementId.equals(GameState.gameActivity.getResources().getString(R.string.ach_crazy_rampage))) {
                                            isCrazyRampageUnlocked = true;
                                        }

                                        // power ups
                                        if (achievementId.equals(GameState.gameActivity.getResources().getString(R.string.ach_first_flight))) {
                                            isFirstFlightUnlocked = true;
                                        }
                                        if (achievementId.equals(GameState.gameActivity.getResources().getString(R.string.ach_rocketeer))) {
                                            isRocketeerUnlocked = true;
                                        }
                                        if (achievementId.equals(GameState.gameActivity.getResources().getString(R.string.ach_save_the_day))) {
                                            isSaveTheDayUnlocked = true;
                                        }
                                        if (achievementId.equals(GameState.gameActivity.getResources().getString(R.string.ach_sugar_magnet))) {
                                            isSugarMagnetUnlocked = true;
                                        }

                                        // levels
                                        if (achievementId.equals(GameState.gameActivity.getResources().getString(R.string.ach_trouble_started))) {
                                            isTroubleStartedUnlocked = true;
                                        }
                                        if (achievementId.equals(GameState.gameActivity.getResources().getString(R.string.ach_valley_of_the_dead))) {
                                            isDeadValleyUnlocked = true;
                                        }

                                        // candies
                                        if (achievementId.equals(GameState.gameActivity.getResources().getString(R.string.ach_candy_monster))) {
                                            isCandyMonsterUnlocked = true;
                                        }
                                        if (achievementId.equals(GameState.gameActivity.getResources().getString(R.string.ach_star_collector))) {
                                            isStarCollectorUnlocked = true;
                                        }
                                        if (achievementId.equals(GameState.gameActivity.getResources().getString(R.string.ach_swirly_collector))) {
                                            isSwirlyCollectorUnlocked = true;
                                        }
                                        if (achievementId.equals(GameState.gameActivity.getResources().getString(R.string.ach_toffee_collector))) {
                                            isToffeeCollectorUnlocked = true;
                                        }

                                        // spiky platforms
                                        if (achievementId.equals(GameState.gameActivity.getResources().getString(R.string.ach_that_hurts))) {
                                            isThatHurtsUnlocked = true;
                                        }

                                        // time travel
                                        if (achievementId.equals(GameState.gameActivity.getResources().getString(R.string.ach_time_traveller))) {
                                            isTimeTravellerUnlocked = true;
                                        }
                                    }
                                }
                                // The buffer is released after its ids have been copied into the
                                // list.
                                tempBuff.close();
                            }
                        });

                    }
                    // This check uses mHelper rather than getGameHelper and runs whether or not
                    // the load was started.
                    if (GameState.gameActivity.mHelper != null && GameState.gameActivity.mHelper.isSignedIn())
                        isGoogleSignedIn = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Score tiers are 5000, 10000 and 20000. For example, a signed-in score of 12000 with nothing
     * unlocked sends munching madness and crazy rampage but not insanely hungry. Once crazy
     * rampage is set the two lower tiers are skipped, and once insanely hungry is set the method
     * does nothing; scores under 5000 never unlock anything.
     */
    public static void unlockAchievementForScore(int gameScore) {

        if (!isInsaneHungaryUnlocked) {
            if (gameScore >= 5000) {

                if (!isCrazyRampageUnlocked) {
                    if (!isMunchingMadnessUnlocked && isGoogleSignedIn) {
                        DebugUtil.i("Achievement: MunchingMadnessUnlocked");
                        unlock(GameState.gameActivity.getResources().getString(R.string.ach_munching_madness));
                        isMunchingMadnessUnlocked = true;
                    }

                    // Not nested under the munching madness check, so a score of 10000 can send
                    // both lower tiers in one call.
                    if (gameScore >= 10000 && isGoogleSignedIn) {
                        DebugUtil.i("Achievement: CrazyRampage");
                        unlock(GameState.gameActivity.getResources().getString(R.string.ach_crazy_rampage));
                        isCrazyRampageUnlocked = true;
                    }
                }

                // This tier sits outside the crazy rampage guard, so it is still checked after
                // crazy rampage is unlocked.
                if (gameScore >= 20000 && isGoogleSignedIn) {
                    DebugUtil.i("Achievement: insanely hungry");
                    unlock(GameState.gameActivity.getResources().getString(R.string.ach_insanely_hungry));
                    isInsaneHungaryUnlocked = true;
                }

            }
        }
    }

    /**
     * Four independent checks on GameState: having flown, at least 5 rockets, and at least 1 life
     * or magnet. Each sends its unlock only while signed in and only once.
     */
    public static void unlockAchievementsForPowerups() {

        if (!isFirstFlightUnlocked) {
            if (GameState.hasFlown && isGoogleSignedIn) {
                DebugUtil.i("Achievement: has flown");
                unlock(GameState.gameActivity.getResources().getString(R.string.ach_first_flight));
                isFirstFlightUnlocked = true;
            }
        }

        if (!isRocketeerUnlocked) {
            if (GameState.rocketCount >= 5 && isGoogleSignedIn) {
                DebugUtil.i("Achievement: rocketeer");
                unlock(GameState.gameActivity.getResources().getString(R.string.ach_rocketeer));
                isRocketeerUnlocked = true;
            }
        }

        if (!isSaveTheDayUnlocked) {
            if (GameState.lifeCount >= 1 && isGoogleSignedIn) {
                DebugUtil.i("Achievement: save the day");
                unlock(GameState.gameActivity.getResources().getString(R.string.ach_save_the_day));
                isSaveTheDayUnlocked = true;
            }
        }

        if (!isSugarMagnetUnlocked) {
            if (GameState.magnetCount >= 1 && isGoogleSignedIn) {
                DebugUtil.i("Achievement: sugar magnet");
                unlock(GameState.gameActivity.getResources().getString(R.string.ach_sugar_magnet));
                isSugarMagnetUnlocked = true;
            }
        }

    }

    /**
     * Tiers are level 5 and level 10; for example level 7 sends only trouble started. After valley
     * of the dead is set the method does nothing, and below level 5 nothing is sent.
     */
    public static void unlockAchievementsForLevels(int level) {
        if (!isDeadValleyUnlocked) {
            if (level >= 5) {

                if (!isTroubleStartedUnlocked && isGoogleSignedIn) {
                    DebugUtil.i("Achievement: trouble started");
                    unlock(GameState.gameActivity.getResources().getString(R.string.ach_trouble_started));
                    isTroubleStartedUnlocked = true;
                }

                if (level >= 10 && isGoogleSignedIn) {
                    DebugUtil.i("Achievement: valley of the dead");
                    unlock(GameState.gameActivity.getResources().getString(R.string.ach_valley_of_the_dead));
                    isDeadValleyUnlocked = true;
                }

            }
        }
    }

    /**
     * Toffee, swirly and star counts each need 50, and the total candy count needs 1000; the
     * checks are independent.
     */
    public static void unlockAchievementsForCandies() {

        if (!isToffeeCollectorUnlocked) {
            if (GameState.toffeeCount >= 50 && isGoogleSignedIn) {
                DebugUtil.i("Achievement: toffee collector");
                unlock(GameState.gameActivity.getResources().getString(R.string.ach_toffee_collector));
                isToffeeCollectorUnlocked = true;
            }
        }

        if (!isSwirlyCollectorUnlocked) {
            if (GameState.swirlyCount >= 50 && isGoogleSignedIn) {
                DebugUtil.i("Achievement: swirly collector");
                unlock(GameState.gameActivity.getResources().getString(R.string.ach_swirly_collector));
                isSwirlyCollectorUnlocked = true;
            }
        }

        if (!isStarCollectorUnlocked) {
            if (GameState.starCount >= 50 && isGoogleSignedIn) {
                DebugUtil.i("Achievement: star collector");
                unlock(GameState.gameActivity.getResources().getString(R.string.ach_star_collector));
                isStarCollectorUnlocked = true;
            }
        }

        if (!isCandyMonsterUnlocked) {
            if (GameState.totalCandyCount >= 1000 && isGoogleSignedIn) {
                DebugUtil.i("Achievement: candy monster");
                unlock(GameState.gameActivity.getResources().getString(R.string.ach_candy_monster));
                isCandyMonsterUnlocked = true;
                // Stores the total that triggered the unlock under the key loadCandyCount reads.
                saveCandyCount(GameState.totalCandyCount);
            }
        }

    }

    /**
     * 300000 ms is five minutes; unlockAchievements passes play time with idle time removed.
     */
    public static void unlockAchievementForTime(long millisPassed) {
        if (!isTimeTravellerUnlocked) {
            if (millisPassed >= 300000 && isGoogleSignedIn) {
                DebugUtil.i("Achievement: time traveller");
                unlock(GameState.gameActivity.getResources().getString(R.string.ach_time_traveller));
                isTimeTravellerUnlocked = true;
            }
        }
    }

    /**
     * A single spiky hit is enough.
     */
    public static void unlockAchievementForSpikyPlatform(int spikyHitCount) {
        if (!isThatHurtsUnlocked) {
            if (spikyHitCount >= 1 && isGoogleSignedIn) {
                DebugUtil.i("Achievement: that hurts");
                unlock(GameState.gameActivity.getResources().getString(R.string.ach_that_hurts));
                isThatHurtsUnlocked = true;
            }
        }
    }

    public static void saveCandyCount(int candyCount) {

        SharedPreferences pref = GameState.getSharedPreferences();
        SharedPreferences.Editor editor = pref.edit();
        // The value overwrites any earlier one under the same key that loadCandyCount reads;
        // commit writes synchronously.
        editor.putInt("candyCount", candyCount);
        editor.commit();

    }

    /**
     * Reads the candy bank saved by saveCandyCount into GameState.totalCandyCount.
     */
    public static void loadCandyCount() {
        // Defaults to 0 when no value has been saved.
        GameState.totalCandyCount = GameState.getSharedPreferences().getInt("candyCount", 0);
    }

    /**
     * Fills Constants.POWERUPS_VALUES with the stored levels of life, magnet, rocket and candy
     * multiplier, in that order.
     */
    public static void loadPowerUps() {
        // Slot i of POWERUPS_VALUES receives the level of powerUps[i], so reordering this array
        // moves values between slots.
        Enums.STORE_ITEM[] powerUps = {Enums.STORE_ITEM.LIFE, Enums.STORE_ITEM.MAGNET,
                Enums.STORE_ITEM.ROCKET, Enums.STORE_ITEM.CANDY_MULTIPLIER};
        for (int i = 0; i < powerUps.length; i++) {
            Constants.POWERUPS_VALUES[i] = powerUps[i].getPowerupLevel();
        }
    }

    /**
     * Keeps the best score: a score is saved only when it beats the stored one.
     */
    public static void saveLocalScore(int score) {
        // For example, with 800 stored a score of 900 is saved but 800 is not; with nothing stored
        // the default 0 means any positive score is saved.
        if (score > loadLocalScore()) {
            GameState.getSharedPreferences().edit().putInt(Constants.KEY_SCORES, score).commit();
        }
    }

    public static int loadLocalScore() {
        // Returns 0 when no score has been saved, which saveLocalScore treats as the best so far.
        return GameState.getSharedPreferences().getInt(Constants.KEY_SCORES, 0);
    }

    /**
     * Submits the score to the leaderboard when signed in; failures are only printed.
     */
    public static void uploadscore(int score) {
        try {
            // Nothing is queued when signed out, so a score earned then is not submitted later by
            // this method.
            if (GameState.gameActivity.getGameHelper().isSignedIn()) {
                Games.Leaderboards.submitScore(GameState.gameActivity.getGameHelper().getApiClient(),
                        GameState.gameActivity.getResources().getString(R.string.leaderboard_id), score);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs every achievement check against the current run's state.
     */
    public static void unlockAchievements() {
        // Each check reads its own GameState values and skips what is already unlocked, so this
        // can be called repeatedly; only newly reached thresholds send anything.
        unlockAchievementForScore(GameState.score);
        unlockAchievementsForPowerups();
        // currentLevel is raised by one first, so a currentLevel of 4 reaches the level-5 tier.
        unlockAchievementsForLevels(GameState.currentLevel + 1);
        unlockAchievementsForCandies();
        // Elapsed play time, e.g. 400000 - 50000 - 30000 = 320000 ms, which passes the 300000 ms
        // threshold.
        unlockAchievementForTime(GameState.lastStepTime - GameState.gameStartTime - GameState.totalIdleTime);
        unlockAchievementForSpikyPlatform(GameState.spikyHitCount);
    }

    /**
     * Errors are printed and swallowed; callers set their flag regardless, so an unlock that fails
     * is not retried in this process.
     */
    private static void unlock(String achId) {
        try {
            Games.Achievements.unlock(GameState.gameActivity.getGameHelper().getApiClient(), achId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
