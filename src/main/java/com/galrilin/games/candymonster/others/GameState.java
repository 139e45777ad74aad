/*
 * Holds the game's shared state as static fields: session counters and timers, the current level,
 * settings flags, and references to the activity, managers, hero and HUD objects that other code
 * reads and writes directly. init clears the counters and the level back to level 0 without
 * touching any object. doReset clears the same fields, then resets the items, hero, theme,
 * platforms and parallax managers, passing the parallax manager the theme the theme manager has
 * just reset. doDestroy drops the object references but keeps gameApplication and airpush, so
 * resource lookups still work through the application. Helpers cover network checks, bounding-box
 * collisions and localized monster names.
 */
package com.galrilin.games.candymonster.others;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.airpush.android.Airpush;
import com.galrilin.games.candymonster.GameActivity;
import com.galrilin.games.candymonster.R;
import com.galrilin.games.candymonster.billing.BillingManager;
import com.galrilin.games.candymonster.managers.ItemsManager;
import com.galrilin.games.candymonster.managers.ParallaxManager;
import com.galrilin.games.candymonster.managers.PlatformsManager;
import com.galrilin.games.candymonster.managers.ThemeManager;
import com.galrilin.games.candymonster.objects.FlyPowerBar;
import com.galrilin.games.candymonster.objects.Hero;
import com.galrilin.games.candymonster.objects.LivesLeftHUD;
import com.galrilin.games.candymonster.utilities.SecretBuildersAdUtil;

import java.util.Random;

import org.anddev.andengine.entity.sprite.BaseSprite;

public class GameState {

    public static String TAG = "GameState";

    public static Application gameApplication = null;
    /**
     * Each call asks gameApplication for the named preferences, so gameApplication must be set
     * before the first call or a NullPointerException follows.
     */
    public static SharedPreferences getSharedPreferences() {
        return gameApplication.getSharedPreferences("CandyMonsterData", Context.MODE_MULTI_PROCESS);
    }

    public static Boolean isMonsterUpdated = false;
    public static GameActivity gameActivity = null;
    public static ItemsManager itemsManager = null;
    public static PlatformsManager platformsManager = null;
    public static ParallaxManager parallaxManager = null;
    public static ThemeManager themeManager = null;
    public static Hero hero = null;
    public static LivesLeftHUD lifeBar = null;
    public static FlyPowerBar flyPowerBar = null;
    public static SecretBuildersAdUtil sbUtil = null;
    public static BillingManager billingManager = null;
    public static Airpush airpush = null;

    public static int swirlyCount = 0;
    public static int toffeeCount = 0;
    public static int starCount = 0;
    public static int lifeCount = 0;
    public static int magnetCount = 0;
    public static int rocketCount = 0;
    public static int totalCandyCount = 0;
    public static int spikyHitCount = 0;

    public static boolean hasFlown = false;

    public static int currentLevel = 0;
    /**
     * Evaluated once at class load from level 0, so it must be reassigned from LEVEL_DATA whenever
     * currentLevel changes; init and doReset therefore set both together.
     */
    public static LevelData currentLevelData = LevelData.LEVEL_DATA[GameState.currentLevel];

    public static int livesLeft = 0;
    public static int flyPower = 0;
    public static boolean shouldPlaceLives = true;

    public static long gamePlayTime = 0;
    public static long gameStartTime = 0;
    public static long lastStepTime = 0;
    public static long lastLevelUpgradeTime = 0;
    public static long totalIdleTime = 0;

    public static int score = 0;
    public static int distanceTravelled = 0;
    public static boolean isStateTimerSet = false;
    public static float timeAdjustmentVal = 1;
    public static boolean touchActive = false;
    public static boolean touchHandled = true;

    public static final Random rand = new Random();

    public static boolean isSoundEnabled = true;
    public static boolean isAppInForeground = true;

    public static Enums.LEVEL_STATE levelState = Enums.LEVEL_STATE.STARTED;

    public static boolean isBillingSupported = true;
    public static boolean isInAppPurchaseAvailable = true;

    public static boolean isRewardAvailable = false;

    /**
     * totalCandyCount, shouldPlaceLives, the touch, sound, foreground, billing and reward flags
     * and isMonsterUpdated keep their values across this call and across doReset.
     */
    public static void init() {
        swirlyCount = 0;
        toffeeCount = 0;
        starCount = 0;
        magnetCount = 0;
        rocketCount = 0;
        lifeCount = 0;
        spikyHitCount = 0;

        hasFlown = false;

        totalIdleTime = 0;

        spikyHitCount = 0;

        currentLevel = 0;
        currentLevelData = LevelData.LEVEL_DATA[currentLevel];

        livesLeft = 0;
        flyPower = 0;

        gamePlayTime = 0;
        gameStartTime = 0;
        lastStepTime = 0;
        lastLevelUpgradeTime = 0;
        totalIdleTime = 0;

        score = 0;
        distanceTravelled = 0;
        isStateTimerSet = false;
        timeAdjustmentVal = 1;

        levelState = Enums.LEVEL_STATE.STARTED;
    }

    public static void doReset() {
        swirlyCount = 0;
        toffeeCount = 0;
        starCount = 0;
        magnetCount = 0;
        rocketCount = 0;
        lifeCount = 0;
        spikyHitCount = 0;

        hasFlown = false;

        totalIdleTime = 0;

        spikyHitCount = 0;

        currentLevel = 0;
        currentLevelData = LevelData.LEVEL_DATA[currentLevel];

        livesLeft = 0;
        flyPower = 0;

        gamePlayTime = 0;
        gameStartTime = 0;
        lastStepTime = 0;
        lastLevelUpgradeTime = 0;
        totalIdleTime = 0;

        score = 0;
        distanceTravelled = 0;
        isStateTimerSet = false;
        timeAdjustmentVal = 1;

        levelState = Enums.LEVEL_STATE.STARTED;

        // These calls run after the fields are cleared and need every manager and the hero to be
        // non-null, so doReset cannot follow doDestroy. themeManager is reset before
        // parallaxManager reads its current theme.
        itemsManager.doReset();
        hero.doReset();
        themeManager.doReset();
        platformsManager.doReset();
        parallaxManager.doReset(themeManager.getCurrentTheme());
    }

    /**
     * Only the object references are dropped; counters, flags, gameApplication and airpush stay as
     * they are.
     */
    public static void doDestroy() {
        gameActivity = null;
        itemsManager = null;
        platformsManager = null;
        parallaxManager = null;
        themeManager = null;
        hero = null;
        lifeBar = null;
        flyPowerBar = null;
        sbUtil = null;
        billingManager = null;
    }

    public static boolean isOnline() {
        // Needs gameActivity to be set. The result is true only when an active network exists and
        // is connected or connecting, and false when there is no active network at all.
        ConnectivityManager cm = (ConnectivityManager) gameActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    // Checks for the collision between two sprites
    public static boolean detectCollision(BaseSprite o1, BaseSprite o2) {
        // Axis-aligned bounding-box test that rules out overlap on x, then on y. The comparisons
        // are strict, so edges that only touch still count: with o1 at x 0, width 10 and o2 at x
        // 10, neither 0 > 20 nor 10 < 10 holds, so the x test passes.
        if (o1.getX() > o2.getX() + o2.getWidth() || o1.getX() + o1.getWidth() < o2.getX()) {
            return false;
        }

        if (o1.getY() > o2.getY() + o2.getHeight() || o1.getY() + o1.getHeight() < o2.getY()) {
            return false;
        }

        return true;
    }

    public static String getMonsterName(Enums.MONSTER monster) {
        // Starts empty, so a monster value with no case below returns this initial string.
        String monsterName = "";
        switch (monster) {
            case CANDY:
                monsterName = getResourceString(R.string.monster_name_default);
                break;
            case KARATE:
                monsterName = getResourceString(R.string.monster_name_karate);
                break;
            case PIRATE:
                monsterName = getResourceString(R.string.monster_name_pirate);
                break;
            case EVIL:
                monsterName = getResourceString(R.string.monster_name_evil);
                break;
        }

        return monsterName;
    }

    public static String getResourceString(int resourceId) {
        return getResources().getString(resourceId);
    }

    public static Resources getResources() {
        // Prefers the activity's resources and falls back to the application's, which keeps string
        // lookups working before an activity is attached or after doDestroy clears it.
        return gameActivity == null ? gameApplication.getResources() : gameActivity.getResources();
    }
}
