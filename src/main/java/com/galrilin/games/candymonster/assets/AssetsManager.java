/*
 * Builds and holds, in static fields, every texture atlas, font, sound effect and music track the
 * game draws or plays, then hands them to the engine's texture, font, sound and music managers.
 * loadAssets must run first: it builds each atlas through AssetLoader, creates the fonts and
 * audio, pushes fonts and textures to hardware and creates the shared theme manager in GameState.
 * reloadAssets later re-sends those same objects without rebuilding them, and areAssetsLoaded
 * reports whether all of them are in hardware. The hero atlas in use depends on the selected
 * monster, so getHeroTexture is called at each load rather than being stored.
 */
package com.galrilin.games.candymonster.assets;

import android.content.Context;
import android.graphics.Color;
import android.widget.Toast;

import com.galrilin.games.candymonster.configurations.Config;
import com.galrilin.games.candymonster.managers.StatsManager;
import com.galrilin.games.candymonster.managers.ThemeManager;
import com.galrilin.games.candymonster.others.Constants;
import com.galrilin.games.candymonster.others.Enums;
import com.galrilin.games.candymonster.others.GameState;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.font.StrokeFont;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class AssetsManager {

	/**
	 * Hero atlases use BILINEAR filtering; items and store use NEAREST; splash, pause, game-over
	 * and help screens use DEFAULT. Only one of the three hero atlases is sent to hardware, the
	 * one picked by getHeroTexture.
	 */
	public static BuildableBitmapTextureAtlas platformTx, heroTx, splashScreenTx, heroKarateTx,
			heroPirateTx, gameOverScreenTx, pauseScreenTx, helpScreenTx, itemsTx, storeTx;

	private static BitmapTextureAtlas fontTexture1, fontTexture2, fontTexture3, fontTexture4,
			fontTexture5;
	private static BitmapTextureAtlas fontStoreTexture1, fontStoreTexture2, fontStoreTexture3;

	public static StrokeFont font1, font2, font3, fontStore1, fontStore2, fontStore3;
	public static Font font4, font5;

	public static Sound jumpSound, itemSound, rocketSound, ouchSound;

	public static Music menuMusic, gameMusic;

	/**
	 * Order matters: loadFonts and loadSounds must fill their fields before the font and texture
	 * managers receive them, and the theme manager is created last because reloadAssets and
	 * areAssetsLoaded read it from GameState.
	 */
	public static void loadAssets(BaseGameActivity activity) {
		Engine engine = activity.getEngine();

		// Set Textures and build texture atlas using Asset Loader
		platformTx = AssetLoader.buildAtlas(activity, new BuildableBitmapTextureAtlas(512, 256,
				TextureOptions.BILINEAR), AssetLoader.assetsPlatforms);
		heroTx = AssetLoader.buildAtlas(activity, new BuildableBitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR), AssetLoader.assetsHero);
		heroKarateTx = AssetLoader.buildAtlas(activity, new BuildableBitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR), AssetLoader.assetsHeroKarate);
		heroPirateTx = AssetLoader.buildAtlas(activity, new BuildableBitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR), AssetLoader.assetsHeroPirate);
		itemsTx = AssetLoader.buildAtlas(activity, new BuildableBitmapTextureAtlas(512, 512,
				TextureOptions.NEAREST), AssetLoader.assetsItems);
		splashScreenTx = AssetLoader.buildAtlas(activity, new BuildableBitmapTextureAtlas(1024,
				2048, TextureOptions.DEFAULT), AssetLoader.assetsSplash);
		pauseScreenTx = AssetLoader.buildAtlas(activity, new BuildableBitmapTextureAtlas(1024,
				1024, TextureOptions.DEFAULT), AssetLoader.assetsPause);
		gameOverScreenTx = AssetLoader.buildAtlas(activity, new BuildableBitmapTextureAtlas(1024,
				2048, TextureOptions.DEFAULT), AssetLoader.assetsGameover);
		helpScreenTx = AssetLoader.buildAtlas(activity, new BuildableBitmapTextureAtlas(2048, 1024,
				TextureOptions.DEFAULT), AssetLoader.assetsHelp);

		// Store regions come from AssetLoader.getStoreAssets() rather than a fixed list, and get
		// the largest atlas here, 2048 by 2048.
		storeTx = AssetLoader.buildAtlas(activity, new BuildableBitmapTextureAtlas(2048, 2048,
				TextureOptions.NEAREST), AssetLoader.getStoreAssets());

		loadFonts(activity);
		loadSounds(activity);

		// Load Fonts
		engine.getFontManager().loadFonts(font1, font2, font3, font4, font5, fontStore1,
				fontStore2, fontStore3);

		// Now load all textures into memory
		engine.getTextureManager().loadTextures(platformTx, getHeroTexture(), itemsTx, fontTexture1,
				fontTexture2, fontTexture3, fontTexture4, fontTexture5, splashScreenTx,
				helpScreenTx, gameOverScreenTx, pauseScreenTx, storeTx, fontStoreTexture1,
				fontStoreTexture2, fontStoreTexture3);

		GameState.themeManager = new ThemeManager();
		GameState.themeManager.loadThemesInMemory();
	}

	/**
	 * Each font gets its own atlas, which must also be loaded by the texture manager in loadAssets
	 * and reloadAssets. All but fontStore3 use the same TTF with different size, fill, stroke
	 * width and stroke colour. The only 72-point font, font2, gets the only 512-wide font atlas;
	 * the rest use 256 by 256.
	 */
	private static void loadFonts(Context context) {
		fontTexture1 = new BitmapTextureAtlas(256, 256, TextureOptions.DEFAULT);
		font1 = FontFactory.createStrokeFromAsset(fontTexture1, context, "font/Chunkfive.ttf",
				48.0f, true, 0xff30458c, 2, Color.WHITE);

		fontTexture2 = new BitmapTextureAtlas(512, 256, TextureOptions.BILINEAR);
		font2 = FontFactory.createStrokeFromAsset(fontTexture2, context, "font/Chunkfive.ttf",
				72.0f, true, Color.RED, 2, Color.BLACK);

		fontTexture3 = new BitmapTextureAtlas(256, 256, TextureOptions.DEFAULT);
		font3 = FontFactory.createStrokeFromAsset(fontTexture3, context, "font/Chunkfive.ttf",
				48.0f, true, Color.WHITE, 2, Color.BLACK);

		fontTexture4 = new BitmapTextureAtlas(256, 256, TextureOptions.DEFAULT);
		font4 = FontFactory.createStrokeFromAsset(fontTexture4, context, "font/Chunkfive.ttf",
				26.0f, true, Color.WHITE, 2, Constants.COLOR_LIGHT_YELLOW_STROKE);

		fontTexture5 = new BitmapTextureAtlas(256, 256, TextureOptions.DEFAULT);
		font5 = FontFactory.createStrokeFromAsset(fontTexture5, context, "font/Chunkfive.ttf",
				44.0f, true, Color.WHITE, 2.0f, Color.parseColor("#df890d"));

		fontStoreTexture1 = new BitmapTextureAtlas(256, 256, TextureOptions.DEFAULT);
		fontStore1 = FontFactory.createStrokeFromAsset(fontStoreTexture1, context,
				"font/Chunkfive.ttf", 30.0f, true, Color.YELLOW, 2.0f, Color.BLACK);

		fontStoreTexture2 = new BitmapTextureAtlas(256, 256, TextureOptions.DEFAULT);
		// A stroke width of 0 gives this font a plain fill with no visible outline.
		fontStore2 = FontFactory.createStrokeFromAsset(fontStoreTexture2, context,
				"font/Chunkfive.ttf", 28.0f, true, Color.WHITE, 0.0f, Color.WHITE);
		
		fontStoreTexture3 = new BitmapTextureAtlas(256, 256, TextureOptions.DEFAULT);
		fontStore3 = FontFactory.createStrokeFromAsset(fontStoreTexture3, context,
				"font/SlapstickComic.ttf", 42.0f, true, Color.WHITE, 2.0f, Color.BLACK);
	}

	/**
	 * All audio is created inside one try block, so a failure on any file skips the remaining
	 * steps. Fields after the failing call keep their previous value, which is null on the first
	 * load. The error is shown as a long Toast rather than rethrown, so asset loading carries on.
	 */
	private static void loadSounds(BaseGameActivity activity) {
		try {

			SoundManager soundManager = activity.getEngine().getSoundManager();
			MusicManager musicManager = activity.getEngine().getMusicManager();

			// Sounds
			jumpSound = SoundFactory.createSoundFromAsset(soundManager, activity,
					"mfx/jumpSound.ogg");

			itemSound = SoundFactory.createSoundFromAsset(soundManager, activity,
					"mfx/itemSound.ogg");

			rocketSound = SoundFactory.createSoundFromAsset(soundManager, activity,
					"mfx/rocketSound.ogg");

			ouchSound = SoundFactory.createSoundFromAsset(soundManager, activity,
					"mfx/ouch.ogg");

			// Music
			menuMusic = MusicFactory.createMusicFromAsset(musicManager, activity,
					"mfx/menuSound.ogg");
			// Both tracks loop so menu and gameplay music play continuously until stopped
			// elsewhere.
			menuMusic.setLooping(true);

			gameMusic = MusicFactory.createMusicFromAsset(musicManager, activity,
					"mfx/gameplay_sound.ogg");
			gameMusic.setLooping(true);

			// Set volume for Sounds and Music
			gameMusic.setVolume(Config.instance().getFloat("soundVolumeGame"));
			menuMusic.setVolume(Config.instance().getFloat("soundVolumeMenu"));

			rocketSound.setVolume(2.0f);
			itemSound.setVolume(.5f);
			ouchSound.setVolume(2.0f);

		} catch (Exception e) {
			Toast.makeText(activity, "Sound Error:" + e.getMessage(), Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Reuses the objects built by loadAssets without rebuilding atlases or fonts, so it requires
	 * loadAssets to have run; otherwise the fields and GameState.themeManager are null.
	 * getHeroTexture is evaluated again, so if the selected monster changed since the first load,
	 * that monster's atlas is the one sent.
	 */
	public static void reloadAssets(BaseGameActivity activity) {
		Engine engine = activity.getEngine();

		engine.getTextureManager().loadTextures(platformTx, getHeroTexture(), itemsTx, fontTexture1,
				fontTexture2, fontTexture3, fontTexture4, fontTexture5, splashScreenTx,
				helpScreenTx, gameOverScreenTx, pauseScreenTx, storeTx, fontStoreTexture1,
				fontStoreTexture2, fontStoreTexture3);

		engine.getFontManager().loadFonts(font1, font2, font3, font4, font5, fontStore1,
				fontStore2, fontStore3);

		GameState.themeManager.reloadThemeInMemory();
	}

	// Only queries the load state; the texture is kept in hardware
	public static void unloadTexture(BitmapTextureAtlas textureAtlas) {
		textureAtlas.isLoadedToHardware();
	}

	// Only queries the load state; the texture is kept in hardware
	public static void unloadTexture(BuildableBitmapTextureAtlas textureAtlas) {
		textureAtlas.isLoadedToHardware();
	}

	/**
	 * Asks the texture manager to load only when the atlas is not yet in hardware, so repeated
	 * calls before a screen is shown are harmless.
	 */
	public static void ensureLoadedTexture(BitmapTextureAtlas textureAtlas,
			BaseGameActivity activity) {
		if (!textureAtlas.isLoadedToHardware()) {
			Engine engine = activity.getEngine();
			engine.getTextureManager().loadTexture(textureAtlas);
		}
	}

	public static void ensureLoadedTexture(BuildableBitmapTextureAtlas textureAtlas,
			BaseGameActivity activity) {
		if (!textureAtlas.isLoadedToHardware()) {
			Engine engine = activity.getEngine();
			engine.getTextureManager().loadTexture(textureAtlas);
		}
	}

	/**
	 * Every atlas passed to the texture manager is checked, plus the theme state, and && stops at
	 * the first one not loaded. Calling this before loadAssets throws, since the static fields are
	 * still null.
	 */
	public static boolean areAssetsLoaded() {
		return (platformTx.isLoadedToHardware() && getHeroTexture().isLoadedToHardware()
				&& itemsTx.isLoadedToHardware() && splashScreenTx.isLoadedToHardware()
				&& helpScreenTx.isLoadedToHardware() && gameOverScreenTx.isLoadedToHardware()
				&& pauseScreenTx.isLoadedToHardware() && fontTexture1.isLoadedToHardware()
				&& fontTexture2.isLoadedToHardware() && fontTexture3.isLoadedToHardware()
				&& fontTexture4.isLoadedToHardware() && fontTexture5.isLoadedToHardware()
				&& storeTx.isLoadedToHardware() && fontStoreTexture1.isLoadedToHardware()
				&& fontStoreTexture2.isLoadedToHardware()
				&& fontStoreTexture3.isLoadedToHardware()
				&& GameState.themeManager.areThemesLoadedInMemory());
	}

	/**
	 * The selected monster name is compared with the karate and pirate names; any other value,
	 * including the candy name passed as the argument here, maps to the default heroTx. For
	 * example a stored "pirate" selection returns heroPirateTx.
	 */
	public static BuildableBitmapTextureAtlas getHeroTexture() {
		String selectedMonster = StatsManager.getSelectedMonster(
				Enums.MONSTER.CANDY.getNameFromResources());

		BuildableBitmapTextureAtlas heroTextureAtlas;
		if (selectedMonster.equals(Enums.MONSTER.KARATE.getNameFromResources())) {
			heroTextureAtlas = AssetsManager.heroKarateTx;
		} else if (selectedMonster.equals(Enums.MONSTER.PIRATE.getNameFromResources())) {
			heroTextureAtlas = AssetsManager.heroPirateTx;
		} else {
			heroTextureAtlas = AssetsManager.heroTx;
		}
		return heroTextureAtlas;
	}

	/**
	 * Compares by reference with the three hero atlas fields so it matches getHeroTexture's
	 * choice. The tiled region is then looked up by the image path added to that atlas; the null
	 * initial value is returned only if none of the three matches.
	 */
	public static TiledTextureRegion getHeroTextureRegion() {
		TiledTextureRegion tiledTextureRegion = null;
		BuildableBitmapTextureAtlas texture = getHeroTexture();
		if (texture == heroTx) {
			tiledTextureRegion = AssetLoader.getTiledTexture("gfx/hero/hero.png");
		} else if (texture == heroKarateTx) {
			tiledTextureRegion = AssetLoader.getTiledTexture("gfx/hero/hero-karate.png");
		} else if (texture == heroPirateTx) {
			tiledTextureRegion = AssetLoader.getTiledTexture("gfx/hero/hero-pirate.png");
		}
		return tiledTextureRegion;
	}
	
	/**
	 * Thin delegate: a region is found by the same asset path that was given to AssetLoader when
	 * the atlases were built.
	 */
	public static TextureRegion getTexture(String filePath) {
		return AssetLoader.getTexture(filePath);
	}

	public static TiledTextureRegion getTiledTexture(String filePath) {
		return AssetLoader.getTiledTexture(filePath);
	}
}
