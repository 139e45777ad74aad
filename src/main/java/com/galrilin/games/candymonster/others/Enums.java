/*
 * Groups the game's enums: backdrop tints, monsters, game, level and hero states, collectible
 * items with their scores, platform types, theme packs with their assets, background colours and
 * layers, and store items. Several enum methods hand their work to static helpers such as
 * GameState, AssetsManager, AssetConstants and StatsManager. Store prices are read through the
 * static activity references in GameState and StoreState, so those references must be set before
 * prices are asked for.
 */
package com.galrilin.games.candymonster.others;

import com.galrilin.games.candymonster.R;
import com.galrilin.games.candymonster.assets.AssetConstants;
import com.galrilin.games.candymonster.assets.AssetLoader;
import com.galrilin.games.candymonster.assets.AssetsManager;
import com.galrilin.games.candymonster.dataobjects.ThemeBGLayer;
import com.galrilin.games.candymonster.managers.StatsManager;
import com.galrilin.games.candymonster.store.StoreState;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Enums {

	public static enum PARALLAX_BACKDROP {
		/**
		 * All three backdrops pass the same tint, 1 for each of r, g and b.
		 */
		DAY_LIGHT(1, 1, 1), NIGHT_TIME(1, 1, 1), DESERT(1, 1, 1);

		public final float r, g, b;

		PARALLAX_BACKDROP(float r, float g, float b) {
			this.r = r;
			this.g = g;
			this.b = b;
		}
	}

	public static enum MONSTER {
		CANDY, KARATE, PIRATE, EVIL;

		public String getNameFromResources() {
			// The name is looked up by GameState, not held by the enum.
			return GameState.getMonsterName(this);
		}
	}

	public static enum GAME_STATE {
		PLAY, PAUSE, GAME_OVER
	}

	public static enum LEVEL_STATE {
		PRESET, INITIALIZED, STARTED, BONUS_PRESET, BONUS_INITIALIZED, BONUS_STARTED
	}

	public static enum HERO_STATE {
		WALK, FALL, JUMP, DOUBLE_JUMP, FLY, DEAD, BONUS_FLY;

		/**
		 * Only WALK and DEAD count as grounded; the other five states are in the air. The initial
		 * false is kept only if a new constant is added without a case.
		 */
		public boolean isInAir() {

			boolean inAir = false;

			switch (this) {

			case FALL:
			case JUMP:
			case DOUBLE_JUMP:
			case FLY:
			case BONUS_FLY:
				inAir = true;
				break;
			case WALK:
			case DEAD:
				inAir = false;
				break;
			}

			return inAir;

		}
	}

	public static enum RATE_THE_APP_STATE {
		NEVER_ASKED, REMIND_ME_LATER, DONT_ASK_AGAIN, ALREADY_RATED

	}

	public static enum ITEM_TYPE {
		CANDY_LIME, CANDY_APPLE, CANDY_BUTTERSCOTCH, CANDY_MINT, CANDY_PINEAPPLE, CANDY_CHERRY, CANDY_RASPBERRY, CANDY_ORANGE, CANDY_LEMON, CANDY_STRAWBERRY, CANDY_GRAPES, LIFE, MAGNET, ROCKET, STAR;
		/**
		 * Everything except LIFE, MAGNET and ROCKET counts as candy, so STAR is candy, and any new
		 * constant will be too unless it gets its own case.
		 */
		public boolean isCandy() {

			switch (this) {

			case LIFE:
				return false;
			case MAGNET:
				return false;
			case ROCKET:
				return false;

			default:
				return true;
			}

		}

		/**
		 * Only MAGNET and ROCKET are power-ups, so LIFE is neither a candy nor a power-up.
		 */
		public boolean isPowerUp() {

			boolean isPowerUp = false;

			switch (this) {

			case MAGNET:
			case ROCKET:
				isPowerUp = true;
				break;
			default:
				isPowerUp = false;
			}

			return isPowerUp;

		}

		/**
		 * Scores come in tiers: 5 for lime, apple, butterscotch and mint; 10 for pineapple, cherry
		 * and raspberry; 20 for orange, 30 for lemon, 40 for strawberry, and 50 for grapes and
		 * STAR. LIFE, MAGNET and ROCKET fall to the default and score 0.
		 */
		public int candyScore() {

			int score = 0;

			switch (this) {
			case CANDY_LIME:
				score = 5;
				break;
			case CANDY_APPLE:
				score = 5;
				break;
			case CANDY_BUTTERSCOTCH:
				score = 5;
				break;
			case CANDY_MINT:
				score = 5;
				break;
			case CANDY_PINEAPPLE:
				score = 10;
				break;
			case CANDY_CHERRY:
				score = 10;
				break;
			case CANDY_RASPBERRY:
				score = 10;
				break;
			case CANDY_ORANGE:
				score = 20;
				break;
			case CANDY_LEMON:
				score = 30;
				break;
			case CANDY_STRAWBERRY:
				score = 40;
				break;
			case CANDY_GRAPES:
				score = 50;
				break;
			case STAR:
				score = 50;
				break;

			default:
				score = 0;
				break;
			}

			return score;

		}

		/**
		 * Each candy and STAR counts as 1, and the rest count as 0, which matches isCandy case by
		 * case.
		 */
		public int candyCount() {

			int count = 0;

			switch (this) {
			case CANDY_LIME:
				count = 1;
				break;
			case CANDY_APPLE:
				count = 1;
				break;
			case CANDY_BUTTERSCOTCH:
				count = 1;
				break;
			case CANDY_MINT:
				count = 1;
				break;
			case CANDY_PINEAPPLE:
				count = 1;
				break;
			case CANDY_CHERRY:
				count = 1;
				break;
			case CANDY_RASPBERRY:
				count = 1;
				break;
			case CANDY_ORANGE:
				count = 1;
				break;
			case CANDY_LEMON:
				count = 1;
				break;
			case CANDY_STRAWBERRY:
				count = 1;
				break;
			case CANDY_GRAPES:
				count = 1;
				break;
			case STAR:
				count = 1;
				break;
			default:
				count = 0;
				break;
			}

			return count;

		}
	}

	public static enum PLATFORM_TYPE {
		SIMPLE, JUMPY, SPIKY, INVISIBLE, SLIPPERY, SINKING;

		public TextureRegion getTextureRegion(THEMEPACK theme) {
			// The texture path depends on both the theme and the platform type, so the same type
			// can look different in each theme.
			return AssetsManager.getTexture(theme.getPlatformPath(this));
		}

		// Maps a numeric platform flag to its type; unknown flags fall back to SIMPLE.
		public static PLATFORM_TYPE getTypeFromFlag(int flag) {
			// Flags do not follow declaration order: 1 SIMPLE, 2 SPIKY, 3 SLIPPERY, 4 INVISIBLE, 5
			// JUMPY, 6 SINKING. For example, flag 5 gives JUMPY, whose ordinal is 1, so ordinals
			// cannot replace this mapping.
			PLATFORM_TYPE type;
			switch (flag) {
			case 1:
				type = SIMPLE;
				break;

			case 2:
				type = SPIKY;
				break;

			case 3:
				type = SLIPPERY;
				break;

			case 4:
				type = INVISIBLE;
				break;

			case 5:
				type = JUMPY;
				break;

			case 6:
				type = SINKING;
				break;

			default:
				type = SIMPLE;
				break;
			}

			return type;
		}
	}

	public static enum THEMEPACK {
		CITY, CITY_NIGHT, DESERT, CARNIVAL, CARNIVAL_NIGHT, LAB;

		/**
		 * The night variants reuse the asset list of their day theme. Every current constant has a
		 * case, so null is returned only for a constant added without one.
		 */
		public AssetLoader.AssetDetail[] getAssetList() {
			AssetLoader.AssetDetail[] assets = null;

			switch (this) {
			case CITY:
			case CITY_NIGHT:
				assets = AssetLoader.assetsThemeCity;
				break;

			case DESERT:
				assets = AssetLoader.assetsThemeDesert;
				break;

			case CARNIVAL:
			case CARNIVAL_NIGHT:
				assets = AssetLoader.assetsThemeCarnival;
				break;

			case LAB:
				assets = AssetLoader.assetsThemeLab;
				break;
			}

			return assets;
		}

		public String getPlatformPath(PLATFORM_TYPE platform) {
			return AssetConstants.getPlatformPathForTheme(this, platform);
		}

		/**
		 * A new array is built on each call, so a caller may change it without affecting later
		 * calls. Only LAB is black; CARNIVAL and CARNIVAL_NIGHT fall to the white default.
		 */
		public float[] getBGColor() {
			float[] color;

			switch (this) {
			case CITY:
				color = new float[] { 1, 1, 1 };
				break;

			case CITY_NIGHT:
				color = new float[] { 1, 1, 1 };
				break;

			case DESERT:
				color = new float[] { 1, 1, 1 };
				break;

			case LAB:
				color = new float[] { 0, 0, 0 };
				break;

			default:
				color = new float[] { 1, 1, 1 };
				break;
			}

			return color;
		}

		/**
		 * A fresh array of layers is built on every call. The arguments go straight to
		 * ThemeBGLayer, whose fields define their meaning. The second number changes from theme to
		 * theme, for example 326 for the city grass and 282 for the desert sand.
		 */
		public ThemeBGLayer[] getLayers() {
			ThemeBGLayer[] layers = null;

			switch (this) {
			case CITY:
				layers = new ThemeBGLayer[] {
						new ThemeBGLayer(
								"gfx/themepacks/city/layers/sky.png",
								0, 0, 0.1f, false, true, true),
						new ThemeBGLayer("gfx/themepacks/city/layers/"
								+ "clouds.png", 0, 0, 0.2f, false, false, false),
						new ThemeBGLayer("gfx/themepacks/city/layers/"
								+ "buildings.png", 0, 220, 0.3f, true, false,
								false),
						new ThemeBGLayer("gfx/themepacks/city/layers/"
								+ "grass.png", 0, 326, 0.8f, true, false, false)

				};
				break;

			case CITY_NIGHT:
				// Night city uses its own sky, stars, buildings and grass images in place of the
				// day files, with the same offsets as day except for the first layer's 0.0 and its
				// flags.
				layers = new ThemeBGLayer[] {
						new ThemeBGLayer("gfx/themepacks/city/layers/"
								+ "sky-night.png", 0, 0, 0.0f, false, false,
								false),
						new ThemeBGLayer(
								"gfx/themepacks/city/layers/stars.png",
								0, 0, 0.2f, false, false, false),
						new ThemeBGLayer("gfx/themepacks/city/layers/"
								+ "buildings-night.png", 0, 220, 0.3f, true,
								false, false),
						new ThemeBGLayer("gfx/themepacks/city/layers/"
								+ "grass-night.png", 0, 326, 0.8f, true, false,
								false)
				};
				break;

			case DESERT:
				layers = new ThemeBGLayer[] {
						new ThemeBGLayer("gfx/themepacks/desert/layers/"
								+ "sky.png", 0, 0, 0.1f, false, true, true),
						new ThemeBGLayer("gfx/themepacks/desert/layers/"
								+ "clouds.png", 0, 0, 0.2f, false, false, false),
						new ThemeBGLayer("gfx/themepacks/desert/layers/"
								+ "sand.png", 0, 282, 0.8f, true, true, true)
				};
				break;

			case CARNIVAL:
				// Carnival day and night share the same offsets, 103, 38 and 246, and differ only
				// in their image files.
				layers = new ThemeBGLayer[] {
						new ThemeBGLayer("gfx/themepacks/carnival/layers/"
								+ "sky.png", 0, 0, 0.0f, false, true, true),
						new ThemeBGLayer("gfx/themepacks/carnival/layers/"
								+ "buildings-far.png", 0, 103, 0.2f, true,
								false, false),
						new ThemeBGLayer("gfx/themepacks/carnival/layers/"
								+ "buildings.png", 0, 38, 0.3f, true, false,
								false),
						new ThemeBGLayer("gfx/themepacks/carnival/layers/"
								+ "grass.png", 0, 246, 0.8f, true, true, true)
				};
				break;

			case CARNIVAL_NIGHT:
				layers = new ThemeBGLayer[] {
						new ThemeBGLayer("gfx/themepacks/carnival/layers/"
								+ "sky-night.png", 0, 0, 0.0f, false, true, true),
						new ThemeBGLayer("gfx/themepacks/carnival/layers/"
								+ "buildings-far-night.png", 0, 103, 0.2f,
								true, false, false),
						new ThemeBGLayer("gfx/themepacks/carnival/layers/"
								+ "buildings-night.png", 0, 38, 0.3f, true,
								false, false),
						new ThemeBGLayer("gfx/themepacks/carnival/layers/"
								+ "grass-night.png", 0, 246, 0.8f, true, true,
								true)
				};
				break;

			case LAB:
				// LAB is the only theme with five layers; the roof comes after the ground and uses
				// the same 0.8 value.
				layers = new ThemeBGLayer[] {
						new ThemeBGLayer(
								"gfx/themepacks/lab/layers/sky.png", 0,
								0, 0.0f, false, false, false),
						new ThemeBGLayer("gfx/themepacks/lab/layers/"
								+ "buildings.png", 0, 145, 0.2f, true, false,
								false),
						new ThemeBGLayer(
								"gfx/themepacks/lab/layers/"
										+ "windows.png", 0, 0, 0.3f, true,
								false, false),
						new ThemeBGLayer(
								"gfx/themepacks/lab/layers/ground.png",
								0, 332, 0.8f, true, false, false),
						new ThemeBGLayer(
								"gfx/themepacks/lab/layers/roof.png",
								0, 0, 0.8f, false, false, false)
				};
				break;
			}

			return layers;
		}
	}

	public static enum STORE_ITEM {
		/**
		 * The first argument sorts items into power-ups and characters; the second is the id used
		 * as the key for stored power-up levels.
		 */
		LIFE(Constants.STORE_ITEM_TYPE_POWERUP, 1), MAGNET(Constants.STORE_ITEM_TYPE_POWERUP, 2),
		ROCKET(Constants.STORE_ITEM_TYPE_POWERUP, 3), CANDY_MULTIPLIER(Constants.STORE_ITEM_TYPE_POWERUP, 4),
		KARATE_MONSTER(Constants.STORE_ITEM_TYPE_CHARACTER, 5), PIRATE_MONSTER(Constants.STORE_ITEM_TYPE_CHARACTER, 6);

		/**
		 * Both fields are package-private. The id is the key for StatsManager in getPowerupLevel
		 * and savePowerupLevel.
		 */
		int type, id;

		private STORE_ITEM(int type, int id) {
			this.type = type;
			this.id = id;
		}

		/**
		 * Power-ups return a whole string array from resources, and monsters wrap their single
		 * price string in a one-element array. LIFE reads through GameState.gameActivity while the
		 * others use StoreState.storeActivity, so each needs its own activity reference to be
		 * non-null. The default branch cannot be reached with the current constants.
		 */
		public String[] getItemCandyPrices() {

			String[] powerValues = null;

			switch (this) {

			case LIFE:
				powerValues = GameState.gameActivity.getResources ()
						.getStringArray ( R.array.first_power_values );
				break;
			case MAGNET:
				powerValues = StoreState.storeActivity.getResources ()
						.getStringArray ( R.array.sec_power_values );
				break;
			case ROCKET:
				powerValues = StoreState.storeActivity.getResources ()
						.getStringArray ( R.array.third_power_values );
				break;
			case CANDY_MULTIPLIER:
				powerValues = StoreState.storeActivity.getResources ()
						.getStringArray ( R.array.four_power_values );
				break;
			case KARATE_MONSTER:
				powerValues = new String[] { StoreState.storeActivity.getResources ()
						.getString ( R.string.monster_price_karate ) };
				break;
			case PIRATE_MONSTER:
				powerValues = new String[] { StoreState.storeActivity.getResources ()
						.getString ( R.string.monster_price_pirate ) };
				break;
			default:
				powerValues = null;
				break;

			}

			return powerValues;
		}
		
		public int getPowerupLevel(){
			// The level is read by id, so MAGNET reads the level stored under 2.
			return StatsManager.getPowerUpLevel(id);
		}
		
		public void savePowerupLevel(int level){
			// Writes under the same id that getPowerupLevel reads.
			StatsManager.savePowerUpLevel(id, level);
		}

	}
	
	public static enum GREE_STATE{
		ACHIEVEMENTS, LEADERBOARD
	}

	public static enum AD_POSITION{
		TOP, BOTTOM
	}
}
