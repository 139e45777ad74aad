/*
 * Saves and reads player progress as SharedPreferences entries, and every write commits before it
 * returns. Candy, power-up levels under "powerups_" plus the id, unlocked monsters under
 * "monster_" plus the name, and the chosen monster go through StoreState's preferences. The run
 * and play counters go through GameState's preferences. Choosing a monster also swaps the hero
 * texture and raises a GameState flag.
 */
package com.galrilin.games.candymonster.managers;

import android.content.SharedPreferences;
import android.util.Log;

import com.galrilin.games.candymonster.assets.AssetsManager;
import com.galrilin.games.candymonster.others.GameState;
import com.galrilin.games.candymonster.store.StoreState;
import com.galrilin.games.candymonster.utilities.DebugUtil;

public class StatsManager {
	/**
	 * Returns 0 until a candy count has been saved.
	 */
	public static Integer getloadCandyCount()
	{
		SharedPreferences prefs = StoreState.getSharedPreferences();
		return prefs.getInt("candyCount", 0);
	}
	public static void saveCandyCount(int candyCount) {
		SharedPreferences prefs = StoreState.getSharedPreferences();
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("candyCount", candyCount);
		// commit() writes synchronously, so the new total is stored before the method returns.
		editor.commit();

	}

	/**
	 * A power-up never saved reports level 0. The preference is read twice, once for the log line
	 * and once for the return.
	 */
	public static Integer getPowerUpLevel(Integer powerUpId) {
		SharedPreferences prefs = StoreState.getSharedPreferences();
		Log.i("powerupsvalue","powerups_" + powerUpId+"-:"+prefs.getInt("powerups_" + powerUpId, 0));
		return prefs.getInt("powerups_" + powerUpId, 0);
	}

	public static void savePowerUpLevel(int powerUpId, Integer levelValue) {
		SharedPreferences prefs = StoreState.getSharedPreferences();
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("powerups_" + powerUpId, levelValue);
		editor.commit();
	}

	public static void saveMonsterAchieved(String monsterName) {
		SharedPreferences prefs = StoreState.getSharedPreferences();
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("monster_" + monsterName, true);
		editor.commit();
	}

	public static Boolean isMonsterAchieved(String monsterName) {
		SharedPreferences prefs = StoreState.getSharedPreferences();
		return prefs.getBoolean("monster_" + monsterName, false);
	}

	/**
	 * The steps run in order: the current hero texture is unloaded, the new name is committed,
	 * then getHeroTexture() is asked again and that texture is loaded with the game activity.
	 * Last, isMonsterUpdated is set.
	 */
	public static void saveSelectedMonster(String monsterName) {
		// Free the memory of the current hero texture
		AssetsManager.unloadTexture(AssetsManager.getHeroTexture());
		
		SharedPreferences prefs = StoreState.getSharedPreferences();
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("selected_monster", monsterName);
		editor.commit();
		
		// Now load the monster for next game
		AssetsManager.ensureLoadedTexture(AssetsManager.getHeroTexture(), GameState.gameActivity);
		GameState.isMonsterUpdated = true;
		
	}

	/**
	 * Returns defaultMonster when no selection was ever stored.
	 */
	public static String getSelectedMonster(String defaultMonster) {
		SharedPreferences prefs = StoreState.getSharedPreferences();
		return prefs.getString("selected_monster", defaultMonster);
	}
	
	public static void incrementRunCount(){
		// The counters use GameState's preferences, the same file that StoreState's hold candy
		// and power-ups in.
		SharedPreferences prefs = GameState.getSharedPreferences();
		
		// The count is a long starting from 0, so the first call stores 1.
		long runCount = prefs.getLong("app run count", 0);
		runCount ++;
		
		DebugUtil.i("incrementRunCount(): " + runCount);
		
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("app run count", runCount);
		editor.commit();	
	}
	
	/**
	 * Same read, increment and commit steps as incrementRunCount, but on "game play count".
	 * getVungleGamePlayCount reads that key and resetVungleGamePlayCount sets it back to 0.
	 */
	public static void incrementVungleGamePlayCount(){
		SharedPreferences prefs = GameState.getSharedPreferences();
		long gamePlayCount = prefs.getLong("game play count", 0);
		gamePlayCount ++;
		
		prefs.edit().putLong("game play count", gamePlayCount).commit();
	}
	
	public static long getVungleGamePlayCount(){
		SharedPreferences prefs = GameState.getSharedPreferences();
		return prefs.getLong("game play count", 0);
	}
	
	public static void resetVungleGamePlayCount(){
		GameState.getSharedPreferences().edit().putLong("game play count", 0).commit();
	}
}
