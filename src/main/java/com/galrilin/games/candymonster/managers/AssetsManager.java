/*
 * Loads and keeps the game's textures, fonts, sounds and music as public static fields that other
 * code reads directly, so each field stays null until loadAssets has run. loadAssets builds each
 * texture atlas and places image regions at fixed pixel offsets inside it. It then creates four
 * stroke fonts, passes the fonts and atlases to the engine's font and texture managers, and
 * finally creates the sounds and music, showing a Toast if that step throws. reloadAssets hands
 * the same atlas and font objects to the engine again without rebuilding them. areAssetsLoaded
 * polls whether every atlas has reached the hardware.
 */
package com.galrilin.games.candymonster.managers;

import android.graphics.Color;
import android.widget.Toast;

import com.galrilin.games.candymonster.others.Enums;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.font.StrokeFont;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Used only through static members; there is no instance state, so the whole class acts as a
 * single shared asset registry for the process.
 */
public class AssetsManager {
	
	//-------------------------------------------------------------------------
	// TEXTURES
	//-------------------------------------------------------------------------

	// platforms spritesheet
	public static BitmapTextureAtlas platformTx;
        /**
         * Indexed by Enums.PLATFORM_TYPE ordinal; loadAssets allocates six slots and fills one per
         * platform type it names, so lookups must use the same ordinal.
         */
        public static TextureRegion [] platformsTRArray;
	/**
	 * Shares platformTx with the platforms, placed at x=140 beside the platform column.
	 */
	public static TextureRegion smokeTR;
	
	// hero spritesheet
	public static BitmapTextureAtlas heroTx;
	/**
	 * Split into a 10-column by 7-row grid, giving 70 equal frames addressed by tile index.
	 */
	public static TiledTextureRegion heroTR; // <-- tiled

	// items spritesheet
	public static BitmapTextureAtlas itemsTx;
	/**
	 * Split into a 5-column by 3-row grid, giving 15 equal tiles.
	 */
	public static TiledTextureRegion itemsTTR; // <-- tiled
	/**
	 * These three regions sit on one row of itemsTx at y=275, below the tiled item grid.
	 */
	public static TextureRegion rocketBarTR;
	public static TextureRegion pauseBtnTR;
	public static TextureRegion lifeIconTR;

	// backgrounds
	public static BitmapTextureAtlas backgroundDayTx;
	/**
	 * Day regions are stacked vertically in backgroundDayTx, so each image must fit the gap before
	 * the next offset.
	 */
	public static TextureRegion backgroundCloudsTR, backgroundSkyTR, backgroundBuildingsTR, backgroundGrassTR, backgroundStarsTR;
	public static BitmapTextureAtlas backgroundNightTx;
	/**
	 * Night regions live in backgroundNightTx, stacked at y=0, 484 and 746.
	 */
	public static TextureRegion backgroundSkyNightTR, backgroundBuildingsNightTR, backgroundGrassNightTR; 
	public static BitmapTextureAtlas backgroundDesertTx;
	/**
	 * Desert regions live in backgroundDesertTx, stacked at y=0, 484 and 688.
	 */
	public static TextureRegion backgroundSkyDesertTR, backgroundSandTR, backgroundCloudsDesertTR; 
	
	// splash image
	public static BitmapTextureAtlas splashScreenTx;
	public static TextureRegion splashTopTR, splashBottomTR, sunriseTR;
	
	// splash buttons
	public static TextureRegion btnPlayHomeTR, btnAchievementsTR;
	/**
	 * Split into two tiles side by side (2 columns, 1 row), so the sprite can switch between two
	 * frames.
	 */
	public static TiledTextureRegion btnMuteSplashTR; //<-- tiled
	/**
	 * All six come from one row of splashScreenTx at y=1770.
	 */
	public static TextureRegion btnFacebookTR, btnTwitterTR, gameLogoTR, btnCartTR, btnPocketChangeTR, btnRewardsTR;

	// pause screen
	public static BitmapTextureAtlas pauseScreenTx;
	public static TextureRegion bgPauseTR;
	public static TextureRegion btnResumeTR, btnMenuTR, btnHelpTR, bgTranslucentTR, txtPauseTR;
	/**
	 * Tiled 2 by 1 like btnMuteSplashTR, but packed into pauseScreenTx instead of the splash
	 * atlas.
	 */
	public static TiledTextureRegion btnMuteTR; //<-- tiled
	
	// game over screen
	public static BitmapTextureAtlas gameOverScreenTx;
	/**
	 * Game-over regions share gameOverScreenTx; the buttons and labels form a column starting at
	 * x=805, to the right of the score box.
	 */
	public static TextureRegion bgGameOverTR;
	public static TextureRegion btnRestartTR, btnQuitGameOverTR, btnShareTR, btnOpenFeintGameOverTR;
	public static TextureRegion txtBestScoreTR, txtScoreTR, txtCandiesTR;
	public static TextureRegion imgScoreBackTR;
	// help screen 
	public static BitmapTextureAtlas helpScreenTx;
	/**
	 * The help image, help text and back button share one 2048-by-1024 atlas.
	 */
	public static TextureRegion helpScreenTR;
	public static TextureRegion helpTextTR;
	public static TextureRegion backBtnTR;
	
	//-------------------------------------------------------------------------
	// FONTS
	//-------------------------------------------------------------------------

	private static BitmapTextureAtlas fontTexture1, fontTexture2, fontTexture3, fontTexture4; 
	/**
	 * Each font draws from its own atlas, so a font's glyphs never compete for space with another
	 * font's glyphs.
	 */
	public static StrokeFont font1, font2, font3, font4;
	
	//-------------------------------------------------------------------------
	// SOUNDS
	//-------------------------------------------------------------------------
	
	public static Sound jumpSound, itemSound, rocketSound, ouchSound;
	/**
	 * Music objects are set to loop in loadAssets, unlike the one-shot Sound effects above.
	 */
	public static Music menuMusic, gameMusic;
	
        /**
         * Must run once before any field here is read. Regions are created before loadTextures so
         * their bitmaps are part of each atlas when it is uploaded. Calling it again builds new
         * atlas objects and replaces every field.
         */
        public static void loadAssets(BaseGameActivity activity)
        {
            // Provides the font, texture, sound and music managers used below.
            final Engine engine = activity.getEngine();

            // Platform images are stacked at y = 0, 40, 80 … 200, so each must be at most 40 px
            // tall and narrower than 140 px, or it overlaps its neighbour or the smoke region.
            platformTx = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR);
            // Size six matches the six platform types placed below; an ordinal of six or more
            // would throw ArrayIndexOutOfBoundsException.
            platformsTRArray = new TextureRegion[6];
            platformsTRArray[Enums.PLATFORM_TYPE.SIMPLE.ordinal()] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(platformTx, activity, "gfx/simple_platform.png", 0, 0);
            platformsTRArray[Enums.PLATFORM_TYPE.SPIKY.ordinal()] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(platformTx, activity, "gfx/spiky_platform.png", 0, 40);
            platformsTRArray[Enums.PLATFORM_TYPE.INVISIBLE.ordinal()] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(platformTx, activity, "gfx/invisible_platform.png", 0, 80);
            platformsTRArray[Enums.PLATFORM_TYPE.SINKING.ordinal()] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(platformTx, activity, "gfx/sinking_platform.png", 0, 120);
            platformsTRArray[Enums.PLATFORM_TYPE.SLIPPERY.ordinal()] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(platformTx, activity, "gfx/slippery_platform.png", 0, 160);
            platformsTRArray[Enums.PLATFORM_TYPE.JUMPY.ordinal()] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(platformTx, activity, "gfx/jumpy_platform.png", 0, 200);
            // Placed at x=140, so it uses the atlas columns to the right of the platforms, up to
            // the 256 px edge.
            smokeTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(platformTx, activity, "gfx/smoke.png", 140, 0);

            // One large atlas for the hero sheet alone, so hero.png may be up to 1024 by 1024 px.
            heroTx = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR);
            // Tile size is the image size divided by the grid; for example, a 1000-by-700 image
            // yields 100-by-100 frames.
            heroTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(heroTx, activity, "gfx/hero.png", 0, 0, 10, 7);

            // NEAREST sampling picks the closest texel with no blending, so item pixels stay sharp
            // when scaled.
            itemsTx = new BitmapTextureAtlas(512, 512, TextureOptions.NEAREST); // <-- NO ANTIALISING
            itemsTTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(itemsTx, activity, "gfx/items.png", 0, 0, 5, 3);
            // The y=275 offset means the tiled item sheet above must be no more than 275 px tall.
            rocketBarTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(itemsTx, activity, "gfx/rocket_bar.png", 0, 275);
            pauseBtnTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(itemsTx, activity, "gfx/btnPause.png", 152, 275);
            lifeIconTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(itemsTx, activity, "gfx/game_life_icon.png", 204, 275);
            
            // The background atlases use NEAREST filtering like itemsTx.
            backgroundDayTx = new BitmapTextureAtlas(1024, 1024, TextureOptions.NEAREST); 
            backgroundCloudsTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundDayTx, activity, "gfx/backgrounds/clouds.png", 0, 0);
            backgroundSkyTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundDayTx, activity, "gfx/backgrounds/sky.png", 0, 105);
            backgroundBuildingsTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundDayTx, activity, "gfx/backgrounds/buildings.png", 0, 275);
            backgroundGrassTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundDayTx, activity, "gfx/backgrounds/grass.png", 0, 540);
            backgroundStarsTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundDayTx, activity, "gfx/backgrounds/stars.png", 0, 700);
            
            backgroundNightTx = new BitmapTextureAtlas(1024, 1024, TextureOptions.NEAREST); 
            backgroundSkyNightTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundNightTx, activity, "gfx/backgrounds/sky-night.png", 0, 0);
            // The returned region is dropped, but the bitmap is still written into
            // backgroundNightTx at x=790 and uploaded with it; no field refers to it.
            BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundNightTx, activity, "gfx/backgrounds/night-fix.png", 790, 0);
            backgroundBuildingsNightTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundNightTx, activity, "gfx/backgrounds/buildings-night.png", 0, 484);
            backgroundGrassNightTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundNightTx, activity, "gfx/backgrounds/grass-night.png", 0, 746);
            
            backgroundDesertTx = new BitmapTextureAtlas(1024, 1024, TextureOptions.NEAREST); 
            backgroundSkyDesertTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundDesertTx, activity, "gfx/backgrounds/desert-background.png", 0, 0);
            // The result is discarded as at the night atlas: the image only fills atlas space at
            // x=790, and nothing keeps a region for it.
            BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundDesertTx, activity, "gfx/backgrounds/desert-fix.png", 790, 0);
            backgroundSandTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundDesertTx, activity, "gfx/backgrounds/sand.png", 0, 484);
            backgroundCloudsDesertTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundDesertTx, activity, "gfx/backgrounds/desert-cloud.png", 0, 688);
            
            // Twice as tall as the other atlases because the splash pieces reach down to the row
            // at y=1770.
            splashScreenTx = new BitmapTextureAtlas(1024, 2048, TextureOptions.DEFAULT); 
            splashTopTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splashScreenTx, activity, "gfx/splash/splashTop.png", 0, 0);
            splashBottomTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splashScreenTx, activity, "gfx/splash/splashBottom.png", 0, 205);
            sunriseTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splashScreenTx, activity, "gfx/splash/sunrise.png", 0, 518);
            btnPlayHomeTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splashScreenTx, activity, "gfx/splash/playBtn.png", 0, 1520);
            btnAchievementsTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splashScreenTx, activity, "gfx/splash/achievementsBtn.png", 215, 1520);
            // The mute button gets two frames at x=345 on the same y=1520 row as the play and
            // achievements buttons.
            btnMuteSplashTR=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(splashScreenTx,activity, "gfx/splash/muteBtn.png", 345, 1520,2,1);
            btnFacebookTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splashScreenTx, activity, "gfx/splash/fbBtn.png", 0, 1770);
            btnTwitterTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splashScreenTx, activity, "gfx/splash/twitterBtn.png", 70, 1770);
            gameLogoTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splashScreenTx, activity, "gfx/splash/logo.png", 140, 1770);
            btnCartTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splashScreenTx, activity, "gfx/splash/cart_icon.png", 550, 1770);
            btnPocketChangeTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splashScreenTx, activity, "gfx/splash/pocket_change_logo.png", 630, 1770);
            btnRewardsTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splashScreenTx, activity, "gfx/splash/gold_coin.png", 710, 1770);
            
            pauseScreenTx = new BitmapTextureAtlas(1024, 1024, TextureOptions.DEFAULT); 
            bgPauseTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(pauseScreenTx, activity, "gfx/pause_top_box.png", 0, 0);
            btnResumeTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(pauseScreenTx, activity, "gfx/pause_play_btn.png", 0, 340);
            // The two-frame mute region sits between the resume button at x=0 and the menu button
            // at x=336.
            btnMuteTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(pauseScreenTx, activity, "gfx/pause_mute_btn.png", 136, 340,2,1);
            btnMenuTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(pauseScreenTx, activity, "gfx/pause_quit_btn.png", 336, 340);
            btnHelpTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(pauseScreenTx, activity, "gfx/pause_help_btn.png", 434, 340);
            bgTranslucentTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(pauseScreenTx, activity, "gfx/translucent_background.png", 0, 512);
            txtPauseTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(pauseScreenTx, activity, "gfx/pause_txt.png", 805, 512);
            
            gameOverScreenTx = new BitmapTextureAtlas(1024, 1024, TextureOptions.DEFAULT); 
            bgGameOverTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameOverScreenTx, activity, "gfx/score_box.png", 0, 0);
            btnShareTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameOverScreenTx, activity, "gfx/score_share_btn.png", 805, 0);
            btnRestartTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameOverScreenTx, activity, "gfx/score_restart_btn.png", 805, 98);
            btnQuitGameOverTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameOverScreenTx, activity, "gfx/score_quit_btn.png", 805, 232);
            btnOpenFeintGameOverTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameOverScreenTx, activity, "gfx/score_leaderboard_btn.png", 805, 308);
            imgScoreBackTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameOverScreenTx, activity, "gfx/score_backbox.png", 805, 395);
            txtScoreTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameOverScreenTx, activity, "gfx/score_txt.png", 805, 462);
            txtBestScoreTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameOverScreenTx, activity, "gfx/bestscore_txt.png", 895, 462);
            txtCandiesTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameOverScreenTx, activity, "gfx/candies_txt.png", 895, 520);
            
            // Twice as wide as tall; the help text and back button sit below the help image
            // starting at y=480.
            helpScreenTx = new BitmapTextureAtlas(2048, 1024, TextureOptions.DEFAULT); 
            helpScreenTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(helpScreenTx, activity, "gfx/helpscreen_sprite.png", 0, 0);
            // The path is looked up exactly as written, including the upper-case extension.
            helpTextTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(helpScreenTx, activity, "gfx/helptext.PNG", 0, 480);
            backBtnTR= BitmapTextureAtlasTextureRegionFactory.createFromAsset(helpScreenTx, activity, "gfx/help_back_btn.png", 200, 480);
            // Each font call takes its atlas, the asset font file, the size, antialiasing, an ARGB
            // fill colour, the stroke width in pixels and the stroke colour.
            fontTexture1 = new BitmapTextureAtlas(256, 256, TextureOptions.DEFAULT);
            font1 = FontFactory.createStrokeFromAsset(fontTexture1, activity, "font/Chunkfive.ttf", 48, true, 0xFF30458C, 2, Color.WHITE);
            // The only 72-point font, so its atlas is wider (512 px) than the 48-point ones and
            // uses bilinear filtering.
            fontTexture2 = new BitmapTextureAtlas(512, 256, TextureOptions.BILINEAR);
            font2 = FontFactory.createStrokeFromAsset(fontTexture2, activity, "font/Chunkfive.ttf", 72, true, 0xFFFF0000, 2, Color.BLACK);
            fontTexture3 = new BitmapTextureAtlas(256, 256, TextureOptions.DEFAULT);
            font3 = FontFactory.createStrokeFromAsset(fontTexture3, activity, "font/Chunkfive.ttf", 48, true, 0xFFFFFFFF, 2, Color.BLACK);
            fontTexture4 = new BitmapTextureAtlas(256, 256, TextureOptions.DEFAULT);
            font4 = FontFactory.createStrokeFromAsset(fontTexture4, activity, "font/Chunkfive.ttf", 48, true, 0xFFFED800, 2, Color.BLACK);

            // font manager load
            engine.getFontManager().loadFonts(font1, font2, font3, font4);
            
            // texture manager load

            engine.getTextureManager().loadTextures(platformTx, heroTx, itemsTx, fontTexture1, fontTexture2, fontTexture3, fontTexture4,
                             splashScreenTx,helpScreenTx, gameOverScreenTx, pauseScreenTx, backgroundDayTx, backgroundNightTx, backgroundDesertTx);
            
            // Audio loads after textures and fonts, so an audio failure never stops the graphics
            // from loading. The first exception skips every remaining line of the block, leaving
            // the sound and music fields after the failing one null.
            try {
                jumpSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "mfx/jumpSound.ogg");
                itemSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "mfx/itemSound.ogg");
                rocketSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "mfx/rocketSound.ogg");
                ouchSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "mfx/ouch.ogg");
                menuMusic = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "mfx/menuSound.ogg");
                // Looping makes the track restart on its own when it ends, until something stops
                // it.
                menuMusic.setLooping(true);
                gameMusic = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "mfx/gameplay_sound.ogg");
                gameMusic.setLooping(true);
                // Game music plays at half the volume of the menu music, which keeps its default.
                gameMusic.setVolume(0.5f);
                // The rocket and ouch effects are set to 2.0, four times the item sound's 0.5,
                // which makes them louder than the other effects.
                rocketSound.setVolume(2.0f);
                itemSound.setVolume(0.5f);
                ouchSound.setVolume(2.0f);
            } catch (Exception e) {
                // The exception is only reported on screen; loadAssets still returns normally to
                // its caller.
                Toast.makeText(activity, "Sound Error:" + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Sends the existing atlases and fonts to the engine again without rebuilding them, so
         * loadAssets must have run first or null fields are passed. Sounds and music are left as
         * they are.
         */
        public static void reloadAssets(BaseGameActivity activity) {
            final Engine engine = activity.getEngine();
            // texture manager load
            engine.getTextureManager().loadTextures(platformTx, heroTx, itemsTx, fontTexture1, fontTexture2, fontTexture3, fontTexture4,
			splashScreenTx,helpScreenTx, gameOverScreenTx, pauseScreenTx, backgroundDayTx, backgroundNightTx, backgroundDesertTx);

            // font manager load
            engine.getFontManager().loadFonts(font1, font2, font3, font4);
        }
        
        /**
         * Checks all fourteen atlases, including the four font atlases; && stops at the first one
         * not yet on the hardware and returns false. It throws NullPointerException if loadAssets
         * has not run.
         */
        public static boolean areAssetsLoaded() {
            
            return platformTx.isLoadedToHardware()
            && heroTx.isLoadedToHardware()
            && itemsTx.isLoadedToHardware()
            && backgroundDayTx.isLoadedToHardware()
            && splashScreenTx.isLoadedToHardware()
            && helpScreenTx.isLoadedToHardware()
            && gameOverScreenTx.isLoadedToHardware()
            && pauseScreenTx.isLoadedToHardware()
            && fontTexture1.isLoadedToHardware()
            && fontTexture2.isLoadedToHardware()
            && fontTexture3.isLoadedToHardware()
            && fontTexture4.isLoadedToHardware()
            && backgroundNightTx.isLoadedToHardware()
            && backgroundDesertTx.isLoadedToHardware();
            
	}
}
