/*
 * Builds one texture atlas per theme asset group, uploads the atlases through the engine's texture
 * manager, and hands out themes in a shuffled ring. The constructor builds atlases with
 * GameState.gameActivity, shuffles every THEMEPACK value once, and makes the first shuffled theme
 * current. getNextRandomTheme only looks up the theme after the current one in that ring.
 * setCurrentTheme is what moves it and records the previous theme. doReset clears both themes and
 * reshuffles.
 */
package com.galrilin.games.candymonster.managers;

import android.content.Context;

import com.galrilin.games.candymonster.assets.AssetLoader;
import com.galrilin.games.candymonster.others.Enums.THEMEPACK;
import com.galrilin.games.candymonster.others.GameState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map.Entry;
import java.util.Random;
import java.util.Set;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;

public class ThemeManager {

	/**
	 * Night variants map to the same atlas object as their day pack, so one atlas can sit under
	 * two keys.
	 */
	private HashMap<THEMEPACK, BuildableBitmapTextureAtlas> themeTextures = new HashMap<THEMEPACK, BuildableBitmapTextureAtlas>();
	
	private THEMEPACK currentTheme;
	private THEMEPACK previousTheme;
	
	private ArrayList<THEMEPACK> randomThemes;

	public ThemeManager() {
		buildTextures(GameState.gameActivity);
		
		generateRandomThemeSequence();
		
		// Set the current skin to the first random skin
		setCurrentTheme(getNextRandomTheme());
	}

	/**
	 * Four atlases are built: carnival, city and lab at 2048x2048, desert at 1024x2048.
	 * CARNIVAL_NIGHT and CITY_NIGHT reuse the day atlas. Nothing is sent to hardware here;
	 * loadThemesInMemory does that.
	 */
	private void buildTextures(Context pContext) {
		BuildableBitmapTextureAtlas lTempAtlas;
		
		lTempAtlas =
				AssetLoader.buildAtlas(	pContext,
										new BuildableBitmapTextureAtlas(2048, 2048, TextureOptions.BILINEAR),
										THEMEPACK.CARNIVAL.getAssetList());

		themeTextures.put(THEMEPACK.CARNIVAL, lTempAtlas);
		themeTextures.put(THEMEPACK.CARNIVAL_NIGHT, lTempAtlas);

		lTempAtlas =
				AssetLoader.buildAtlas(	pContext,
										new BuildableBitmapTextureAtlas(2048, 2048, TextureOptions.BILINEAR),
										THEMEPACK.CITY.getAssetList());

		themeTextures.put(THEMEPACK.CITY, lTempAtlas);
		themeTextures.put(THEMEPACK.CITY_NIGHT, lTempAtlas);

		lTempAtlas =
				AssetLoader.buildAtlas(	pContext,
										new BuildableBitmapTextureAtlas(1024, 2048, TextureOptions.BILINEAR),
										THEMEPACK.DESERT.getAssetList());

		themeTextures.put(THEMEPACK.DESERT, lTempAtlas);

		lTempAtlas =
				AssetLoader.buildAtlas(	pContext,
										new BuildableBitmapTextureAtlas(2048, 2048, TextureOptions.BILINEAR),
										THEMEPACK.LAB.getAssetList());

		themeTextures.put(THEMEPACK.LAB, lTempAtlas);

	}
	
	/**
	 * Asks the texture manager to load only atlases not yet on the hardware, so a repeat call
	 * skips those already loaded. A shared day/night atlas is checked once per key.
	 */
	public void loadThemesInMemory(){
		if(themeTextures == null || themeTextures.size() == 0){
			return;
		}
		
		Engine engine = GameState.gameActivity.getEngine();
		
		Set<Entry<THEMEPACK, BuildableBitmapTextureAtlas>> entrySet = themeTextures.entrySet();
		for (Entry<THEMEPACK, BuildableBitmapTextureAtlas> entry : entrySet) {
			BuildableBitmapTextureAtlas texture = entry.getValue();
			
			if(!texture.isLoadedToHardware()){
				engine.getTextureManager().loadTexture(texture);
			}
		}
	}
	
	/**
	 * Returns true when there are no atlases. Otherwise it returns false at the first atlas not
	 * yet on the hardware.
	 */
	public boolean areThemesLoadedInMemory(){
		if(themeTextures == null || themeTextures.size() == 0){
			return true;
		}
		
		Engine engine = GameState.gameActivity.getEngine();
		
		
		Set<Entry<THEMEPACK, BuildableBitmapTextureAtlas>> entrySet = themeTextures.entrySet();
		for (Entry<THEMEPACK, BuildableBitmapTextureAtlas> entry : entrySet) {
			BuildableBitmapTextureAtlas texture = entry.getValue();
			
			if(!texture.isLoadedToHardware()){
				return false;
			}
		}
		
		return true;
	}
	
	public void reloadThemeInMemory(){
		loadThemesInMemory();
	}

	/**
	 * Each pass draws a random index among the themes left and removes that theme, so the list
	 * holds every THEMEPACK exactly once. For example, with values A, B, C, the index is drawn
	 * from 3, then 2, then 1.
	 */
	private void generateRandomThemeSequence() {
		
		randomThemes = new ArrayList<THEMEPACK>();
		ArrayList<THEMEPACK> tmpArrayList = new ArrayList<THEMEPACK>();
		Collections.addAll(tmpArrayList, THEMEPACK.values());
		
		int iCount = tmpArrayList.size();
		THEMEPACK skin;
		
		Random randomGenerator = new Random();
		for (int i = 0; i < iCount; i++) {
			
			int index = randomGenerator.nextInt(tmpArrayList.size());
			
			skin = tmpArrayList.get(index);
			tmpArrayList.remove(index);
			
			randomThemes.add(skin);
		}
	}

	/**
	 * Clearing currentTheme makes getNextRandomTheme return index 0 of the freshly shuffled list.
	 */
	public void doReset(){
		previousTheme = null;
		currentTheme = null;
		
		generateRandomThemeSequence();
		
		// Set the current skin to the first random skin
		setCurrentTheme(getNextRandomTheme());		
	}
	
	
	public THEMEPACK getCurrentTheme() {
		return currentTheme;
	}

	/**
	 * Doesn't change state; the caller passes the result to setCurrentTheme. For example, with
	 * [CITY, LAB, DESERT] and DESERT current at index 2, (2+1)%3 = 0 gives CITY.
	 */
	public THEMEPACK getNextRandomTheme() {
		
		if(currentTheme == null){
			return randomThemes.get(0);
		}
		
		int iCount = randomThemes.size();
		int index = randomThemes.indexOf(currentTheme);
		
		return randomThemes.get( (index+1) % iCount);
	}
	
	public void setCurrentTheme(THEMEPACK theme) {
		previousTheme = currentTheme;
		currentTheme = theme;
	}

}
