/*
 * Describes every image the game loads, grouped by screen, hero skin and theme pack, and turns a
 * chosen group into texture regions on an AndEngine buildable atlas. buildAtlas creates one region
 * per entry, records it in one of two static maps keyed by the asset path, then packs the atlas.
 * getTexture and getTiledTexture read those maps, so a path returns a region only after buildAtlas
 * has run for a group containing it. getStoreAssets assembles the store group from a fixed list
 * plus power-up images numbered from a constant.
 */
package com.galrilin.games.candymonster.assets;

import android.content.Context;

import com.galrilin.games.candymonster.others.Constants;
import com.galrilin.games.candymonster.others.Enums;
import com.galrilin.games.candymonster.utilities.MyTextureRegionFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureBuilder;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.ITextureBuilder;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AssetLoader {

    /**
     * Each entry built with only a path becomes one plain TextureRegion; the smoke image is packed
     * together with the platform images.
     */
    public static AssetDetail[] assetsPlatforms = new AssetDetail[] {
            new AssetDetail("gfx/platforms/invisible_platform.png"),
            new AssetDetail("gfx/platforms/jumpy_platform.png"),
            new AssetDetail("gfx/platforms/simple_platform.png"),
            new AssetDetail("gfx/platforms/sinking_platform.png"),
            new AssetDetail("gfx/platforms/slippery_platform.png"),
            new AssetDetail("gfx/platforms/spiky_platform.png"),
            new AssetDetail("gfx/smoke.png"),
    };
    /**
     * The sprite-sheet constructor takes columns before rows, so this sheet is cut into a 10 by 7
     * grid, giving 70 tiles.
     */
    public static AssetDetail[] assetsHero = new AssetDetail[] {new AssetDetail("gfx/hero/hero.png", 10, 7)};
    public static AssetDetail[] assetsHeroKarate = new AssetDetail[] {
            new AssetDetail("gfx/hero/hero-karate.png", 10, 7),
    };
    public static AssetDetail[] assetsHeroPirate = new AssetDetail[] {
            new AssetDetail("gfx/hero/hero-pirate.png", 10, 7),
    };
    /**
     * The mute button is a 2 by 1 sheet, so it has two tiles.
     */
    public static AssetDetail[] assetsSplash = new AssetDetail[] {
            new AssetDetail("gfx/splash/background.png"),
            new AssetDetail("gfx/splash/splashBottom.png"),
            new AssetDetail("gfx/splash/logo.png"),
            new AssetDetail("gfx/splash/playBtn.png"),
            new AssetDetail("gfx/splash/achievementsBtn.png"),
            new AssetDetail("gfx/splash/muteBtn.png", 2, 1),
            new AssetDetail("gfx/splash/fbBtn.png"),
            new AssetDetail("gfx/splash/twitterBtn.png"),
            new AssetDetail("gfx/splash/cart_icon.png"),
            new AssetDetail("gfx/splash/pocket_change_logo.png"),
            new AssetDetail("gfx/splash/gold_coin.png"),
            new AssetDetail("gfx/splash/leaderBoardBtn.png"),
            new AssetDetail("gfx/splash/candy.png")
    };
    /**
     * The help text image has an upper-case extension; map keys are matched exactly, so lookups
     * must use this same spelling.
     */
    public static AssetDetail[] assetsHelp = new AssetDetail[] {
            new AssetDetail("gfx/help/helpscreen_sprite.png"),
            new AssetDetail("gfx/help/helptext.PNG"),
            new AssetDetail("gfx/help/help_back_btn.png"),
            new AssetDetail("gfx/help/help_play_btn.png"),
            new AssetDetail("gfx/help/candy.png"),
    };
    /**
     * The items sheet is a 5 by 3 grid, giving 15 tiles.
     */
    public static AssetDetail[] assetsItems = new AssetDetail[] {
            new AssetDetail("gfx/items.png", 5, 3),
            new AssetDetail("gfx/rocket_bar.png"),
            new AssetDetail("gfx/btnPause.png"),
            new AssetDetail("gfx/game_life_icon.png"),
            new AssetDetail("gfx/bkgCandyCount.png"),
            new AssetDetail("gfx/bkgScoreGame.png"),
    };

    public static AssetDetail[] assetsPause = new AssetDetail[] {
            new AssetDetail("gfx/pause/pause_top_box.png"),
            new AssetDetail("gfx/pause/pause_play_btn.png"),
            new AssetDetail("gfx/pause/pause_mute_btn.png", 2, 1),
            new AssetDetail("gfx/pause/pause_quit_btn.png"),
            new AssetDetail("gfx/pause/pause_help_btn.png"),
            new AssetDetail("gfx/pause/translucent_background.png"),
            new AssetDetail("gfx/pause/pause_txt.png")
    };
    public static AssetDetail[] assetsGameover = new AssetDetail[] {
            new AssetDetail("gfx/gameover/score_box.png"),
            new AssetDetail("gfx/gameover/score_share_btn.png"),
            new AssetDetail("gfx/gameover/score_restart_btn.png"),
            new AssetDetail("gfx/gameover/score_quit_btn.png"),
            new AssetDetail("gfx/gameover/score_leaderboard_btn.png"),
            new AssetDetail("gfx/gameover/plus_score.png"),
            new AssetDetail("gfx/gameover/bestscore_txt.png"),
            new AssetDetail("gfx/gameover/store_icon.png"),

            new AssetDetail("gfx/gameover/bkg-popup-gameend-life.png"),
            new AssetDetail("gfx/gameover/bkg-popup-gameend-store.png"),
            new AssetDetail("gfx/gameover/btn-accept-gameend.png"),
            new AssetDetail("gfx/gameover/btn-store-gameend.png"),
            new AssetDetail("gfx/gameover/bkg-candy-count-gameover.png"),
    };
    /**
     * Private, so other code reaches it only through getStoreAssets, which appends the power-up
     * images. The progress bar is one column by five rows.
     */
    private static AssetDetail[] assetsStore = new AssetDetail[] {
            new AssetDetail("gfx/store/bg.png"),
            new AssetDetail("gfx/store/store_background.png"),
            new AssetDetail("gfx/store/point.png"),
            new AssetDetail("gfx/store/tick.png"),
            new AssetDetail("gfx/store/back.png"),
            new AssetDetail("gfx/store/store_buy_btn.png"),
            new AssetDetail("gfx/store/select.png"),
            new AssetDetail("gfx/store/selected.png"),
            new AssetDetail("gfx/store/tileProgressBar.png", 1, 5),
    };
    /**
     * Layer images use fixed paths, while platform paths come from
     * AssetConstants.getPlatformPathForTheme when the class is initialised; lookups for those
     * regions must pass the string that same call returns.
     */
    public static AssetDetail[] assetsThemeCity = new AssetDetail[] {
            new AssetDetail("gfx/themepacks/city/layers/buildings.png"),
            new AssetDetail("gfx/themepacks/city/layers/buildings-night.png"),
            new AssetDetail("gfx/themepacks/city/layers/clouds.png"),
            new AssetDetail("gfx/themepacks/city/layers/grass.png"),
            new AssetDetail("gfx/themepacks/city/layers/grass-night.png"),
            new AssetDetail("gfx/themepacks/city/layers/sky.png"),
            new AssetDetail("gfx/themepacks/city/layers/sky-night.png"),
            new AssetDetail("gfx/themepacks/city/layers/stars.png"),
            new AssetDetail(AssetConstants.getPlatformPathForTheme(Enums.THEMEPACK.CITY, Enums.PLATFORM_TYPE.SIMPLE)),
            new AssetDetail(AssetConstants.getPlatformPathForTheme(Enums.THEMEPACK.CITY, Enums.PLATFORM_TYPE.SLIPPERY)),
            new AssetDetail(AssetConstants.getPlatformPathForTheme(Enums.THEMEPACK.CITY, Enums.PLATFORM_TYPE.INVISIBLE)),
            new AssetDetail(AssetConstants.getPlatformPathForTheme(Enums.THEMEPACK.CITY, Enums.PLATFORM_TYPE.SINKING)),
            new AssetDetail(AssetConstants.getPlatformPathForTheme(Enums.THEMEPACK.CITY, Enums.PLATFORM_TYPE.SPIKY)),
            new AssetDetail(AssetConstants.getPlatformPathForTheme(Enums.THEMEPACK.CITY, Enums.PLATFORM_TYPE.JUMPY)),
    };
    /**
     * The platform entries here are requested with THEMEPACK.CITY, so they produce the same path
     * keys as the city array; building both groups makes the later region replace the earlier one
     * under each shared key.
     */
    public static AssetDetail[] assetsThemeDesert = new AssetDetail[] {
            new AssetDetail("gfx/themepacks/desert/layers/sky.png"),
            new AssetDetail("gfx/themepacks/desert/layers/sand.png"),
            new AssetDetail("gfx/themepacks/desert/layers/clouds.png"),
            new AssetDetail(AssetConstants.getPlatformPathForTheme(Enums.THEMEPACK.CITY, Enums.PLATFORM_TYPE.SIMPLE)),
            new AssetDetail(AssetConstants.getPlatformPathForTheme(Enums.THEMEPACK.CITY, Enums.PLATFORM_TYPE.SLIPPERY)),
            new AssetDetail(AssetConstants.getPlatformPathForTheme(Enums.THEMEPACK.CITY, Enums.PLATFORM_TYPE.INVISIBLE)),
            new AssetDetail(AssetConstants.getPlatformPathForTheme(Enums.THEMEPACK.CITY, Enums.PLATFORM_TYPE.SINKING)),
            new AssetDetail(AssetConstants.getPlatformPathForTheme(Enums.THEMEPACK.CITY, Enums.PLATFORM_TYPE.SPIKY)),
            new AssetDetail(AssetConstants.getPlatformPathForTheme(Enums.THEMEPACK.CITY, Enums.PLATFORM_TYPE.JUMPY)),
    };
    public static AssetDetail[] assetsThemeCarnival = new AssetDetail[] {
            new AssetDetail("gfx/themepacks/carnival/layers/buildings.png"),
            new AssetDetail("gfx/themepacks/carnival/layers/buildings-night.png"),
            new AssetDetail("gfx/themepacks/carnival/layers/sky.png"),
            new AssetDetail("gfx/themepacks/carnival/layers/sky-night.png"),
            new AssetDetail("gfx/themepacks/carnival/layers/grass.png"),
            new AssetDetail("gfx/themepacks/carnival/layers/grass-night.png"),
            new AssetDetail("gfx/themepacks/carnival/layers/buildings-far.png"),
            new AssetDetail("gfx/themepacks/carnival/layers/buildings-far-night.png"),
            new AssetDetail(AssetConstants.getPlatformPathForTheme(Enums.THEMEPACK.CARNIVAL, Enums.PLATFORM_TYPE.SIMPLE)),
            new AssetDetail(AssetConstants.getPlatformPathForTheme(Enums.THEMEPACK.CARNIVAL, Enums.PLATFORM_TYPE.SLIPPERY)),
            new AssetDetail(AssetConstants.getPlatformPathForTheme(Enums.THEMEPACK.CARNIVAL, Enums.PLATFORM_TYPE.INVISIBLE)),
            new AssetDetail(AssetConstants.getPlatformPathForTheme(Enums.THEMEPACK.CARNIVAL, Enums.PLATFORM_TYPE.SINKING)),
            new AssetDetail(AssetConstants.getPlatformPathForTheme(Enums.THEMEPACK.CARNIVAL, Enums.PLATFORM_TYPE.SPIKY)),
            new AssetDetail(AssetConstants.getPlatformPathForTheme(Enums.THEMEPACK.CARNIVAL, Enums.PLATFORM_TYPE.JUMPY)),
    };
    public static AssetDetail[] assetsThemeLab = new AssetDetail[] {
            new AssetDetail("gfx/themepacks/lab/layers/buildings.png"),
            new AssetDetail("gfx/themepacks/lab/layers/roof.png"),
            new AssetDetail("gfx/themepacks/lab/layers/sky.png"),
            new AssetDetail("gfx/themepacks/lab/layers/ground.png"),
            new AssetDetail("gfx/themepacks/lab/layers/windows.png"),
            new AssetDetail(AssetConstants.getPlatformPathForTheme(Enums.THEMEPACK.LAB, Enums.PLATFORM_TYPE.SIMPLE)),
            new AssetDetail(AssetConstants.getPlatformPathForTheme(Enums.THEMEPACK.LAB, Enums.PLATFORM_TYPE.SLIPPERY)),
            new AssetDetail(AssetConstants.getPlatformPathForTheme(Enums.THEMEPACK.LAB, Enums.PLATFORM_TYPE.INVISIBLE)),
            new AssetDetail(AssetConstants.getPlatformPathForTheme(Enums.THEMEPACK.LAB, Enums.PLATFORM_TYPE.SINKING)),
            new AssetDetail(AssetConstants.getPlatformPathForTheme(Enums.THEMEPACK.LAB, Enums.PLATFORM_TYPE.SPIKY)),
            new AssetDetail(AssetConstants.getPlatformPathForTheme(Enums.THEMEPACK.LAB, Enums.PLATFORM_TYPE.JUMPY)),
    };

    /**
     * Shared by every atlas built through buildAtlas. A path that is loaded again overwrites its
     * earlier region, and plain and tiled regions sit in separate maps.
     */
    private static HashMap<String, TextureRegion> textures = new HashMap<String, TextureRegion>();
    private static HashMap<String, TiledTextureRegion> tiledTextures = new HashMap<String, TiledTextureRegion>();


    /**
     * Regions are created for every entry first, because build packs only the sources already
     * added to the atlas. On a packing failure the trace is printed and the same atlas is still
     * returned, with its regions already recorded in the maps. The atlas is not loaded into a
     * texture manager here.
     */
    public static BuildableBitmapTextureAtlas buildAtlas(Context context, BuildableBitmapTextureAtlas atlas, AssetDetail[] assets) {

        for (AssetDetail asset : assets) {
            // isSpriteSheet is a boxed Boolean that is unboxed here; both constructors set it, so
            // it is never null unless a caller assigns null to the public field.
            if (asset.isSpriteSheet) {
                // The factory call takes cols before rows, the same order as the sprite-sheet
                // constructor of AssetDetail.
                TiledTextureRegion ttr = MyTextureRegionFactory.createTiledFromAsset(atlas, context, asset.path, asset.cols, asset.rows);
                tiledTextures.put(asset.path, ttr);
            } else {
                TextureRegion tr = MyTextureRegionFactory.createFromAsset(atlas, context, asset.path);
                textures.put(asset.path, tr);
            }
        }

        try {
            // The argument 4 is passed to BlackPawnTextureBuilder as the spacing in pixels kept
            // between packed sources.
            atlas.build(new BlackPawnTextureBuilder<>(4));
        } catch (ITextureBuilder.TextureAtlasSourcePackingException e) {
            e.printStackTrace();
        }

        return atlas;

    }

    /**
     * Returns null for a path that has not been loaded yet or that was loaded as a sprite sheet.
     */
    public static TextureRegion getTexture(String path) {
        return textures.get(path);
    }

    /**
     * Returns null for a path that has not been loaded yet or that was loaded as a plain image.
     */
    public static TiledTextureRegion getTiledTexture(String path) {
        return tiledTextures.get(path);
    }

    /**
     * Describes one image file. A plain image keeps rows and cols at -1 because they are never
     * read for it; a sprite sheet stores its grid size for the tiled factory call.
     */
    public static class AssetDetail {
        public String path;
        public Boolean isSpriteSheet;
        public int rows;
        public int cols;

        public AssetDetail(String path) {
            this.path = path;
            this.isSpriteSheet = false;
            this.rows = -1;
            this.cols = -1;
        }

        /**
         * Parameters run cols then rows, the reverse of the field order, so (path, 10, 7) means 10
         * columns and 7 rows.
         */
        public AssetDetail(String path, int cols, int rows) {
            this.path = path;
            this.isSpriteSheet = true;
            this.rows = rows;
            this.cols = cols;
        }
    }

    /**
     * Builds a new array on each call. The power-up names are numbered from 1, so with
     * STORE_ITEMS_COUNT of 3 it makes powerups1.png, powerups2.png and powerups3.png at indices 0
     * to 2. The result holds the nine fixed store entries first, then the power-ups, 12 in that
     * case. The fixed entries are the same AssetDetail objects as in assetsStore. A negative count
     * throws NegativeArraySizeException when the array is created; zero yields only the fixed
     * entries.
     */
    public static AssetDetail[] getStoreAssets() {
        AssetDetail[] storePowerUps = new AssetDetail[Constants.STORE_ITEMS_COUNT];
        // The loop runs from 1 to the count inclusive so file numbers start at 1, and i - 1 maps
        // each one back to a zero-based slot.
        for (int i = 1; i <= Constants.STORE_ITEMS_COUNT; i++) {
            String assetName = String.format("gfx/store/powerups%d.png", i);
            storePowerUps[i - 1] = new AssetDetail(assetName);
        }

        // len only sizes the list's initial capacity; the list still grows if it were exceeded.
        int len = assetsStore.length + storePowerUps.length;

        List<AssetDetail> assetDetails = new ArrayList<AssetDetail>(len);
        Collections.addAll(assetDetails, assetsStore);
        Collections.addAll(assetDetails, storePowerUps);

        // toArray with an exactly sized array fills and returns that array, typed as
        // AssetDetail[].
        return assetDetails.toArray(new AssetDetail[assetDetails.size()]);
    }
}
