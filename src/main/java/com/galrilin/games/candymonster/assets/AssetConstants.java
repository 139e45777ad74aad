/*
 * Central table of asset path strings for graphics, sounds and fonts, built by joining folder
 * prefixes so that each full path is a compile-time constant string. Three static helpers turn
 * enum values into platform image paths. getPlatformFile maps a platform type to a bare file name.
 * getPlatformPathForTheme puts a themepack folder and the platforms subfolder in front of that
 * name, and getPlatform maps a type to a path under the shared gfx/platforms folder. The class
 * holds no mutable state, so the helpers depend only on their arguments.
 */
package com.galrilin.games.candymonster.assets;

import com.galrilin.games.candymonster.others.Enums;

/**
 * Asset Constants
 * 
 */
public class AssetConstants
{

	/**
	 * Root folder for image assets; most image paths below are built on it, while sounds and fonts
	 * use their own root folders.
	 */
	public static final String PATH_GFX = "gfx/";
	public static final String PATH_SPLASH = PATH_GFX + "splash/";
	public static final String PATH_THEMEPACK = PATH_GFX + "themepacks/";
	public static final String PATH_THEMEPACK_CITY = PATH_THEMEPACK + "city/";
	public static final String PATH_THEMEPACK_DESERT = PATH_THEMEPACK + "desert/";
	public static final String PATH_THEMEPACK_CARNIVAL = PATH_THEMEPACK + "carnival/";
	public static final String PATH_THEMEPACK_LAB = PATH_THEMEPACK + "lab/";
	public static final String PATH_HERO = PATH_GFX + "hero/";
	public static final String PATH_STORE = PATH_GFX + "store/";
	public static final String PATH_HELP = PATH_GFX + "help/";
	public static final String PATH_PAUSE = PATH_GFX + "pause/";
	public static final String PATH_GAMEOVER = PATH_GFX + "gameover/";
	public static final String PATH_PLATFORMS = PATH_GFX + "platforms/";

	/**
	 * Sounds and fonts sit beside gfx/ rather than under it, so their paths start at the asset
	 * root, e.g. MUSIC_GAME resolves to mfx/gameplay_sound.ogg.
	 */
	public static final String PATH_SOUNDS = "mfx/";
	public static final String PATH_FONTS = "font/";

	// FIles and Folder *************************************************
	public static final String FOLDER_LAYERS = "layers/";
	/**
	 * Subfolder that getPlatformPathForTheme places after a themepack folder; FOLDER_LAYERS plays
	 * the same role for the theme background layers.
	 */
	public static final String FOLDER_PLATFORMS = "platforms/";

	// Files ************************************************************
	public static final String FILE_PLATFORM_SIMPLE = "simple_platform.png";
	/**
	 * Bare platform file names are shared by the themed path builder and the PLATFORM_* constants,
	 * so renaming a file here changes both lookups.
	 */
	public static final String FILE_PLATFORM_JUMPY = "jumpy_platform.png";
	public static final String FILE_PLATFORM_SPIKY = "spiky_platform.png";
	public static final String FILE_PLATFORM_INVISIBLE = "invisible_platform.png";
	public static final String FILE_PLATFORM_SLIPPERY = "slippery_platform.png";
	public static final String FILE_PLATFORM_SINKING = "sinking_platform.png";
	
	// Fonts
	public static final String FONT_SLAPSTICK = PATH_FONTS + "SlapstickComic.ttf";
	public static final String FONT_CHUNKFIVE = PATH_FONTS + "Chunkfive.ttf";

	// Sounds
	public static final String MUSIC_GAME = PATH_SOUNDS + "gameplay_sound.ogg";
	public static final String MUSIC_MENU = PATH_SOUNDS + "menuSound.ogg";
	public static final String SOUND_JUMP = PATH_SOUNDS + "jumpSound.ogg";
	public static final String SOUND_ROCKET = PATH_SOUNDS + "rocketSound.ogg";
	public static final String SOUND_OUCH = PATH_SOUNDS + "ouch.ogg";
	public static final String SOUND_ITEM = PATH_SOUNDS + "itemSound.ogg";

	// Splash
	public static final String SPLASH_FOLIO3 = PATH_GFX + "logo_splash.png";
	/**
	 * Spelled with the splash folder written out rather than through PATH_SPLASH; the result is
	 * the same string, gfx/splash/candy.png.
	 */
	public static final String SPLASH_CANDY = PATH_GFX + "splash/candy.png";
	public static final String BTN_PLAY_HOME = PATH_SPLASH + "playBtn.png";
	public static final String BTN_LEADERBOARD = PATH_SPLASH + "leaderBoardBtn.png";
	public static final String BTN_ACHIEVEMENTS = PATH_SPLASH + "achievementsBtn.png";
	public static final String BTN_TWITTER = PATH_SPLASH + "twitterBtn.png";
	public static final String BTN_FACEBOOK = PATH_SPLASH + "fbBtn.png";
	public static final String BTN_MUTE = PATH_SPLASH + "muteBtn.png";
	public static final String BTN_CART = PATH_SPLASH + "cart_icon.png";
	public static final String BTN_POCKET_CHANGE = PATH_SPLASH + "pocket_change_logo.png";
	public static final String BTN_REWARDS = "gfx/splash/gold_coin.png";
	public static final String LOGO_GAME = PATH_SPLASH + "logo.png";
	public static final String BKG_SPLASH = PATH_SPLASH + "background.png";

	public static final String BKG_SPLASH_BOTTOM = PATH_SPLASH + "splashBottom.png";

	// Themes
	public static final String GROUND_LAB = PATH_THEMEPACK_LAB + FOLDER_LAYERS + "ground.png";
	public static final String ROOF_LAB = PATH_THEMEPACK_LAB + FOLDER_LAYERS + "roof.png";
	public static final String WINDOWS_LAB = PATH_THEMEPACK_LAB + FOLDER_LAYERS + "windows.png";
	
	public static final String SKY_LAB = PATH_THEMEPACK_LAB + FOLDER_LAYERS + "sky.png";
	
	/**
	 * City and carnival keep separate day and night images for several layers, with the night file
	 * marked by a -night suffix; desert has a single set.
	 */
	public static final String CLOUDS_CITY = PATH_THEMEPACK_CITY + FOLDER_LAYERS + "clouds.png";
	public static final String GRASS_CITY = PATH_THEMEPACK_CITY + FOLDER_LAYERS + "grass.png";
	public static final String GRASS_NIGHT_CITY = PATH_THEMEPACK_CITY + FOLDER_LAYERS + "grass-night.png";
	public static final String BUILDINGS_CITY = PATH_THEMEPACK_CITY + FOLDER_LAYERS + "buildings.png";
	public static final String BUILDINGS_NIGHT_CITY = PATH_THEMEPACK_CITY + FOLDER_LAYERS + "buildings-night.png";
	public static final String SKY_CITY = PATH_THEMEPACK_CITY + FOLDER_LAYERS + "sky.png";
	public static final String SKY_NIGHT_CITY = PATH_THEMEPACK_CITY + FOLDER_LAYERS + "sky-night.png";
	public static final String STARS_CITY = PATH_THEMEPACK_CITY + FOLDER_LAYERS + "stars.png";

	public static final String CLOUDS_DESERT = PATH_THEMEPACK_DESERT + FOLDER_LAYERS + "clouds.png";
	public static final String SAND_DESERT = PATH_THEMEPACK_DESERT + FOLDER_LAYERS + "sand.png";
	public static final String SKY_DESERT = PATH_THEMEPACK_DESERT + FOLDER_LAYERS + "sky.png";

	public static final String GRASS_CARNIVAL = PATH_THEMEPACK_CARNIVAL + FOLDER_LAYERS + "grass.png";
	public static final String GRASS_NIGHT_CARNIVAL = PATH_THEMEPACK_CARNIVAL + FOLDER_LAYERS + "grass-night.png";
	public static final String BUILDINGS_CARNIVAL = PATH_THEMEPACK_CARNIVAL + FOLDER_LAYERS + "buildings.png";
	public static final String BUILDINGS_NIGHT_CARNIVAL = PATH_THEMEPACK_CARNIVAL + FOLDER_LAYERS + "buildings-night.png";
	public static final String SKY_CARNIVAL = PATH_THEMEPACK_CARNIVAL + FOLDER_LAYERS + "sky.png";
	public static final String SKY_NIGHT_CARNIVAL = PATH_THEMEPACK_CARNIVAL + FOLDER_LAYERS + "sky-night.png";
	public static final String BUILDINGS_FAR_CARNIVAL = PATH_THEMEPACK_CARNIVAL + FOLDER_LAYERS + "buildings-far.png";
	public static final String BUILDINGS_FAR_NIGHT_CARNIVAL = PATH_THEMEPACK_CARNIVAL + FOLDER_LAYERS + "buildings-far-night.png";

	// Hero
	public static final String HERO_SIMPLE = PATH_HERO + "hero.png";
	public static final String HERO_KARATE = PATH_HERO + "hero-karate.png";
	public static final String HERO_PIRATE = PATH_HERO + "hero-pirate.png";

	// Items
	public static final String ITEMS_CANDY = PATH_GFX + "items.png";
	/**
	 * Unlike the screen-specific assets, these gameplay images sit directly in gfx/ with no
	 * subfolder, e.g. SMOKE is gfx/smoke.png.
	 */
	public static final String SMOKE = PATH_GFX + "smoke.png";
	public static final String BKG_SCORE_GAME = PATH_GFX + "bkgScoreGame.png";
	public static final String BTN_PAUSE = PATH_GFX + "btnPause.png";

	public static final String BKG_STORE_FRAME = PATH_STORE + "store_background.png";
	public static final String BKG_TOTAL_CANDIES_STORE = PATH_STORE + "point.png";
	public static final String BTN_BACK_STORE = PATH_STORE + "back.png";
	public static final String STORE_FRAME = PATH_STORE + "bg.png";
	public static final String STORE_TICK = PATH_STORE + "tick.png";
	public static final String STORE_POWERUP_LEVEL_BAR = PATH_STORE + "tileProgressBar.png";
	public static final String BTN_BUY_STORE = PATH_STORE + "store_buy_btn.png";
	public static final String BTN_SELECT_STORE = PATH_STORE + "select.png";
	public static final String BTN_SELECTED_STORE = PATH_STORE + "selected.png";
	/**
	 * A format pattern, not a finished path: the %d placeholder takes an integer, so formatting it
	 * with 3 yields gfx/store/powerups3.png.
	 */
	public static final String BASE_BKG_STORE_POWERUP = "gfx/store/powerups%d.png";

	public static final String BKG_TRANSLUCENT = PATH_PAUSE + "translucent_background.png";
	public static final String BTN_RESUME = PATH_PAUSE + "pause_play_btn.png";
	public static final String BTN_MENU = PATH_PAUSE + "pause_quit_btn.png";
	public static final String BTN_HELP = PATH_PAUSE + "pause_help_btn.png";
	public static final String BTN_MUTE_PAUSE = PATH_PAUSE + "pause_mute_btn.png";
	public static final String TXT_PAUSE = PATH_PAUSE + "pause_txt.png";
	public static final String BKG_PAUSE = PATH_PAUSE + "pause_top_box.png";

	public static final String BTN_PLAY_HELP = PATH_HELP + "help_play_btn.png";
	public static final String BTN_BACK_HELP = PATH_HELP + "help_back_btn.png";
	public static final String BKG_HELP = PATH_HELP + "helpscreen_sprite.png";
	public static final String TXT_HELP = PATH_HELP + "helptext.PNG";
	public static final String TXT_CANDY_COUNT = PATH_HELP + "candy.png";

	public static final String BTN_LRADERBOARD_GAMEOVER = PATH_GAMEOVER + "score_leaderboard_btn.png";
	public static final String BTN_QUIT_GAMEOVER = PATH_GAMEOVER + "score_quit_btn.png";
	public static final String BTN_RESTART = PATH_GAMEOVER + "score_restart_btn.png";
	public static final String BTN_SHARE = PATH_GAMEOVER + "score_share_btn.png";
	public static final String BTN_STORE = PATH_GAMEOVER + "store_icon.png";
	public static final String BKG_GAMEOVER = PATH_GAMEOVER + "score_box.png";
	public static final String BKG_CANDY_COUNT_GAMEOVER = PATH_GAMEOVER + "bkg-candy-count-gameover.png";
	public static final String TXT_BEST_SCORE = PATH_GAMEOVER + "bestscore_txt.png";
	public static final String PLUS_SCORE = PATH_GAMEOVER + "plus_score.png";

	public static final String BKG_LIVES_LEFT = "gfx/game_life_icon.png";
	public static final String BKG_CANDY_COUNT = PATH_GFX + "bkgCandyCount.png";
	public static final String BKG_POPUP_STORE_GAMEEND = PATH_GAMEOVER + "bkg-popup-gameend-store.png";
	public static final String BKG_POPUP_LIFE_GAMEEND = PATH_GAMEOVER + "bkg-popup-gameend-life.png";
	public static final String BTN_ACCEPT_POPUP_GAMEEND = PATH_GAMEOVER + "btn-accept-gameend.png";
	public static final String BTN_STORE_POPUP_GAMEEND = PATH_GAMEOVER + "btn-store-gameend.png";
	public static final String ROCKET_BAR = "gfx/rocket_bar.png";


	/**
	 * Builds a platform image path as the themepack folder, then platforms/, then the file name
	 * from getPlatformFile, e.g. CITY with JUMPY gives
	 * gfx/themepacks/city/platforms/jumpy_platform.png. CITY and CITY_NIGHT share one case, as do
	 * CARNIVAL and CARNIVAL_NIGHT, so each day and night pair gets the same platform images. A
	 * null themepack makes the enum switch throw a NullPointerException.
	 */
	public static String getPlatformPathForTheme(Enums.THEMEPACK themepack, Enums.PLATFORM_TYPE platformType)
	{
		// Starts empty so that a themepack with no case adds no folder prefix, leaving just
		// platforms/ plus the file name.
		String path = "";
		switch (themepack)
		{
			case CITY:
			case CITY_NIGHT:
			{
				path = PATH_THEMEPACK_CITY;
			}
				break;
			case DESERT:
			{
				path = PATH_THEMEPACK_CITY; // TODO: Complete desert platforms
			}
				break;
			case CARNIVAL_NIGHT:
			case CARNIVAL:
			{
				path = PATH_THEMEPACK_CITY; // TODO: Complete Carnival platforms
			}
				break;
			case LAB:
			{
				path = PATH_THEMEPACK_CITY; // TODO: complete lab platforms
			}
				break;
		}
		// Both parts fall back to empty strings, so the concatenation never sees null; a platform
		// type with no case yields a path ending in platforms/.
		return path + FOLDER_PLATFORMS + AssetConstants.getPlatformFile(platformType);
	}

	/**
	 * Gets the platform file name related to the platform types.
	 * 
	 * @param platformType
	 * @return The name of the platform's file
	 */
	private static String getPlatformFile(Enums.PLATFORM_TYPE platformType)
	{
		// Returned unchanged if platformType matches no case, so callers get an empty name rather
		// than null; a null platformType throws at the switch instead.
		String fileName = "";

		switch (platformType)
		{
			case SIMPLE:
			{
				fileName = AssetConstants.FILE_PLATFORM_SIMPLE;
			}
				break;
			case JUMPY:
			{
				fileName = AssetConstants.FILE_PLATFORM_JUMPY;
			}
				break;
			case SPIKY:
			{
				fileName = AssetConstants.FILE_PLATFORM_SPIKY;
			}
				break;
			case INVISIBLE:
			{
				fileName = AssetConstants.FILE_PLATFORM_INVISIBLE;
			}
				break;
			case SLIPPERY:
			{
				fileName = AssetConstants.FILE_PLATFORM_SLIPPERY;
			}
				break;
			case SINKING:
			{
				fileName = AssetConstants.FILE_PLATFORM_SINKING;
			}
				break;

		}

		return fileName;
	}

	/**
	 * Gets the path of platform based on platform type.
	 * 
	 * @param platformType
	 *            The platform type
	 * @return The path for specified platform type
	 */
	public static String getPlatform(Enums.PLATFORM_TYPE platformType)
	{
		// Paths come from the PLATFORM_* constants under gfx/platforms/ and do not depend on a
		// theme, e.g. SINKING gives gfx/platforms/sinking_platform.png; a type with no case
		// returns the empty string.
		String path = "";

		switch (platformType)
		{
			case SIMPLE:
			{
				path = AssetConstants.PLATFORM_SIMPLE;
			}
				break;
			case JUMPY:
			{
				path = AssetConstants.PLATFORM_JUMPY;
			}
				break;
			case SPIKY:
			{
				path = AssetConstants.PLATFORM_SPIKY;
			}
				break;
			case INVISIBLE:
			{
				path = AssetConstants.PLATFORM_INVISIBLE;
			}
				break;
			case SLIPPERY:
			{
				path = AssetConstants.PLATFORM_SLIPPERY;
			}
				break;
			case SINKING:
			{
				path = AssetConstants.PLATFORM_SINKING;
			}
				break;
		}

		return path;
	}

	/**
	 * Read by getPlatform above. Their position after the methods does not matter, because a
	 * static method runs only after class initialization. Each joins the shared gfx/platforms/
	 * folder with a bare file name.
	 */
	public static final String PLATFORM_SIMPLE = PATH_PLATFORMS + FILE_PLATFORM_SIMPLE;
	public static final String PLATFORM_JUMPY = PATH_PLATFORMS + FILE_PLATFORM_JUMPY;
	public static final String PLATFORM_SPIKY = PATH_PLATFORMS + FILE_PLATFORM_SPIKY;


	public static final String PLATFORM_INVISIBLE = PATH_PLATFORMS + FILE_PLATFORM_INVISIBLE;


	public static final String PLATFORM_SLIPPERY = PATH_PLATFORMS + FILE_PLATFORM_SLIPPERY;


	public static final String PLATFORM_SINKING = PATH_PLATFORMS + FILE_PLATFORM_SINKING;


}
