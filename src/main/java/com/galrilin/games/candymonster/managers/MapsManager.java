package com.galrilin.games.candymonster.managers;

import com.galrilin.games.candymonster.others.Enums;
import com.galrilin.games.candymonster.others.GameState;
import com.galrilin.games.candymonster.others.LevelData;
import com.galrilin.games.candymonster.others.Maps;
import com.galrilin.games.candymonster.utilities.DebugUtil;

/**
 * Scrolls through the level maps. firstMap is the map the hero runs over; its column 0 is at
 * -mapOffsetX. secondMap joins its right end at 3128 - mapOffsetX. mapOffsetY is the vertical
 * scroll into the 900 px tall maps, of which the 480 px tall screen shows a part.
 * When the first map has scrolled past, the second becomes the first and a new second map is
 * chosen; that choice is where the level states turn (see chooseNextMap).
 */
public class MapsManager
{
	private static final String TAG = "MapsManager";

	/** 23 columns of 136 px. */
	public static final float MAP_WIDTH = 3128;
	/** 18 rows of 50 px. */
	public static final float MAP_HEIGHT = 900;
	private static final float SCREEN_HEIGHT = 480;

	public static class MapData
	{
		public final int index;
		public final int subLevelIndex;

		public MapData(int index, int subLevelIndex)
		{
			this.index = index;
			this.subLevelIndex = subLevelIndex;
		}
	}

	public static MapData firstMap;
	public static MapData secondMap;
	public static float mapOffsetX = 0;
	public static float mapOffsetY = 0;
	/** Set when secondMap is new and its platforms are still to be placed. */
	public static boolean renderSecondMap = false;

	/**
	 * Starts at the left end of a map of the current level, scrolled to the map's bottom, where the
	 * backdrop layers start; the map scrolls down as the hero climbs.
	 */
	public static void init()
	{
		mapOffsetX = 0;
		mapOffsetY = MAP_HEIGHT - SCREEN_HEIGHT;
		firstMap = pickMap(getLevelMapIndices());
		secondMap = pickMap(getLevelMapIndices());
		renderSecondMap = true;
	}

	public static void update(float progress, float velocityY)
	{
		mapOffsetX += progress;
		mapOffsetY += velocityY;

		if (mapOffsetX >= MAP_WIDTH)
		{
			mapOffsetX -= MAP_WIDTH;
			firstMap = secondMap;
			secondMap = chooseNextMap();
			renderSecondMap = true;
		}
	}

	public static void onSecondMapRendered()
	{
		renderSecondMap = false;
	}

	/** How far the map can still scroll down (the hero moving up). */
	public static float getSpaceAvailableOnTop()
	{
		return mapOffsetY;
	}

	/** How far the map can still scroll up (the hero moving down). */
	public static float getSpaceAvailableOnBottom()
	{
		return MAP_HEIGHT - SCREEN_HEIGHT - mapOffsetY;
	}

	/**
	 * BONUS_PRESET starts the bonus round on a bonus map of the level, and bonus maps follow while
	 * it lasts. PRESET moves to the next level, whose maps follow.
	 */
	private static MapData chooseNextMap()
	{
		MapData next;
		switch (GameState.levelState)
		{
		case BONUS_PRESET:
			next = pickMap(GameState.currentLevelData.getBonusMapIndices());
			GameState.levelState = Enums.LEVEL_STATE.BONUS_STARTED;
			ScenesManager.gameScene.startBonusRound();
			break;

		case BONUS_STARTED:
			next = pickMap(GameState.currentLevelData.getBonusMapIndices());
			break;

		case PRESET:
			GameState.levelState = Enums.LEVEL_STATE.STARTED;
			ScenesManager.gameScene.upgradeLevel();
			next = pickMap(getLevelMapIndices());
			break;

		default:
			next = pickMap(getLevelMapIndices());
			break;
		}
		DebugUtil.d(TAG, "chooseNextMap", "index = " + next.index + "; subIndex = " + next.subLevelIndex);
		return next;
	}

	/** The current level's map indices; a level with none of its own uses the last that had some. */
	private static byte[] getLevelMapIndices()
	{
		int level = GameState.currentLevel;
		while (level > 0 && LevelData.LEVEL_DATA[level].getLevelMapIndices().length == 0)
		{
			level--;
		}
		return LevelData.LEVEL_DATA[level].getLevelMapIndices();
	}

	private static MapData pickMap(byte[] indices)
	{
		int index = indices[GameState.rand.nextInt(indices.length)];
		return new MapData(index, GameState.rand.nextInt(Maps.platformMap[index].length));
	}
}
