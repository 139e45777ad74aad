/*
 * Holds the app's shared settings as static fields: key names for stored values, ad and store
 * identifiers, physics and screen sizes in pixels, and a few mutable globals. The class is static
 * only and never built. Its static initializer reads GameState.gameApplication to build RATE_URL,
 * so that field must be set before any non-constant field here is first read.
 */
package com.galrilin.games.candymonster.others;

import com.galrilin.games.candymonster.utilities.LogUtility;

import java.util.ArrayList;

public class Constants {

    public static final boolean GREE_DEBUG_MODE = true;

    public static final LogUtility.LogLevel LOG_LEVEL = LogUtility.LogLevel.VERBOSE;
    /**
     * Used as the log tag wherever no more specific tag is given; LOG_LEVEL sets how much is
     * logged.
     */
    public static final String TAG = "Candy Monster Store"; // default TAG for Debugging

    /**
     * The string fields from here on are the keys stored values are saved under, and the int
     * intervals count app runs between prompts.
     */
    public static final String IN_APP_PURCHASE_LAST_COUNT = "in app purchase last count";
    public static final String RATE_APP_PREF = "rate app pref";
    public static final String RATE_APP_REMINDER_LAST_COUNT = "rate app reminder last count";

    public static final String APP_RUN_COUNT = "app run count";
    public static final String REWARD_REMINDER_LAST_COUNT = "reward_reminder_last_count";
    public static final int REWARD_REMINDER_INTERVAL = 5;

    public static final int IN_APP_PURCHASE_NEXT_INTERVAL = 10;
    public static final int RATE_APP_REMINDER_NEXT_INTERVAL = 5;
    public static final int MAX_LIVES = 0;

    // LOCAL
    public static final String LOCAL_FILE_NAME = "CandyMonsterData";

    // Sharing
    public final static String SHARE_MSG = "I just scored %d points in %s, can you beat my score? \n\n Get %s from %s";

    public final static String MARKET_NAME = "Google Play";
    /**
     * Not a compile-time constant, so it is computed when the class loads; if
     * GameState.gameApplication is still null then, loading fails and the class cannot be used.
     */
    public static final String RATE_URL = "market://details?id="
            + GameState.gameApplication.getPackageName();

    public static final int ACTIVITY_CODE_LEADBOLT = 2;

    // In-app billing
    public static final String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    public static final String PRODUCT_ID_REMOVE_ADS = "android.test.purchased";

    /**
     * Non-final so these switches can be changed while the game runs; every class reads the one
     * shared value.
     */
    public static boolean ADS_ENABLED = false;
    public static boolean RATING_ENABLED = true;

    public static boolean isDebugMode = false;

    public static final String[] SKU_CANDIES = {"candies_1", "candies_2", "candies_3"};

    public static final int DIALOG_POST_CHOICES = 2;
    public static final int DIALOG_RATE_APP = 3;

    /**
     * Screen values are in tiles, map values in tiles of TILE_WIDTH by TILE_HEIGHT pixels.
     */
    public static final int SCREEN_ROWS = 10;
    public static final int SCREEN_COLUMNS = 6;
    public static final int MAP_ROWS = 18;
    public static final int MAP_COLUMNS = 23;
    public static final int ROWS_TO_RENDER = 18;
    public static final int COLUMNS_TO_RENDER = 7;

    public static final int TOTAL_POWERUPS = 4;

    public static final int STORE_ITEM_TYPE_POWERUP = 0;
    public static final int STORE_ITEM_TYPE_CHARACTER = 1;
    public static final int ITEM_PLACEMENT_OFFSET_Y = 30;
    public static final int ITEM_SIZE = 90;
    /**
     * Must stay half of ITEM_SIZE (90 / 2 = 45); nothing recomputes it if ITEM_SIZE changes.
     */
    public static final int ITEM_SIZE_HALVED = 45;

    /**
     * Milliseconds per frame; 1000 / 16.67 is about 60 frames per second.
     */
    public static final float FRAME_INTERVAL = 16.67f;
    public static final float GRAVITY = 1.5f;

    public static final int COLOR_LIGHT_YELLOW_STROKE = 0xfec536;
    public static final int COLOR_MEDIUM_YELLOW = 0xdf890d;

    public static final int MAX_WALK_SPEED_X = 7;
    public static final int MAX_FLY_SPEED_X = 15;
    public static final int MAX_SLIP_SPEED_X = 17;
    public static final int MAX_FALL_SPEED_Y = 10;
    public static final int SINK_SPEED_Y = 8;
    public static final int MAX_JUMP_SPEED_Y = 25;
    public static final int MAX_DOUBLE_JUMP_SPEED_Y = 20;
    public static final int MAX_FLY_POWER = 10;

    public static final int MAX_JUMPY_PLATFORM_SPEED_Y = 32;

    public static final int TILE_WIDTH = 136;
    public static final int TILE_HEIGHT = 50;
    /**
     * Must stay half of TILE_WIDTH (136 / 2 = 68), for the same reason as ITEM_SIZE_HALVED.
     */
    public static final int TILE_WIDTH_HALVED = 68;

    public static final int RC_REQUEST = 10001;
    public static final String SERVER_URL = "http://192.168.5.67/jsondata.txt";

    public static final String CANDY_COUNT = "candyCount";
    public static final String UNLOCKED_ACHIEVEMENTS = "unlockedAchievements";

    public static final String SELECTED_MONSTER = "selected_monster";
    public static final String POWERUPS = "powerups";
    public static final String MONSTER_ITEM = "monster";

    /**
     * Holds the same string as POWERUPS, so both name one key.
     */
    public static final String POWERUPS_ITEMS = "powerups";
    /**
     * Sized by TOTAL_POWERUPS; its four Integer slots start as null until filled.
     */
    public static final Integer[] POWERUPS_VALUES = new Integer[TOTAL_POWERUPS];
    public static final long MAGNET_DURATION = 1500L;

    public static String LEADBOLT_APP_WALL_ID = "YOUR_LEADBOLT_APP_WALL_ID";

    public static int POWERUPSCount = TOTAL_POWERUPS;
    public static int TOTALCANDY = 0;
    public static int STORE_ITEMS_COUNT = 6;

    public static ArrayList<Integer> LSTPOWERUPS_VALUES = new ArrayList<Integer>();

    /**
     * Mutable bounds shared by all callers; mMinY starts at 10 while the rest start at 0.
     */
    public static float mMinX = 0;
    public static float mMaxX = 0;
    public static float mMinY = 10;
    public static float mMaxY = 0;

    public static final String VUNGLE_GAME_PLAY_COUNT = "game play count";

    public static float mCurrentX = 0;
    public static float mCurrentY = 0;

    public static final String KEY_SCORES = "score";
    public static int PADDING = 100;
    public static final int SCROLL_DOWN_POS = 200;
    public static final int SCROLL_UP_POS = 100;

    // Screen Width / Height camera
    public static final int CAMERA_WIDTH = 800;
    /**
     * Together with CAMERA_WIDTH this gives an 800 by 480 view in pixels.
     */
    public static final int CAMERA_HEIGHT = 480;

    // Achievements
    public static final int ACHIEVEMENT_CODE = 6;
    public static final int LEADERBORD_CODE = 4;
    public static final int MAGNET_ATTRACTION_SPEED_DIVIDER = 4;
    /**
     * Range in pixels; MAGNET_ATTRACTION_SPEED_DIVIDER scales the pull speed down by four.
     */
    public static final int MAGNET_RANGE = 300;

    public static final String POCKET_CHANGE_APP_ID = "YOUR_POCKET_CHANGE_APP_ID";

    public static final String POCKET_CHANGE_LEVEL3_ID = "complete_level_3";
    public static final String POCKET_CHANGE_LEVEL5_ID = "complete_level_5";
    public static final String POCKET_CHANGE_LEVEL7_ID = "complete_level_7";
    public static final String POCKET_CHANGE_LEVEL9_ID = "complete_level_9";
    public static final String POCKET_CHANGE_AD_FREE_VERSION_ID = "upgrade_to_ads_free_version";

    /**
     * Run count paired with the VUNGLE_GAME_PLAY_COUNT key.
     */
    public static final int showVungleAdsGamePlayCount = 5;

}
