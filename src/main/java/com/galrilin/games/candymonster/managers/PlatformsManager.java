/*
 * Lays out platforms and item placeholders from byte tile maps and scrolls them with the player.
 * renderPlatforms reads a map from Maps.platformMap: positive flags become Platform objects, and
 * negative flags go to GameState.itemsManager. update advances MapsManager, then updatePlatforms
 * moves every platform and renders the second map when MapsManager asks for it. Platforms are
 * reused through a pool keyed by type, and init must run after attach, because placement uses
 * container_mc.
 */
package com.galrilin.games.candymonster.managers;

import com.galrilin.games.candymonster.interfaces.IGameObject;
import com.galrilin.games.candymonster.objects.Platform;
import com.galrilin.games.candymonster.others.Constants;
import com.galrilin.games.candymonster.others.Enums;
import com.galrilin.games.candymonster.others.GameState;
import com.galrilin.games.candymonster.others.Maps;
import com.galrilin.games.candymonster.utilities.DebugUtil;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;

public class PlatformsManager implements IGameObject
{
	
	private static final String TAG = "PlatformsManager"; 
	
	private Entity container_mc;
	/**
	 * Horizontal distance scrolled since the last column was streamed in by updatePlatforms2; it
	 * always holds less than one tile width after each stream.
	 */
	float rightEdgeGap = 0;
	public ArrayList<Platform> platformsList = new ArrayList<Platform>(30);
	public ArrayList<Platform> platformsPool = new ArrayList<Platform>(10);
	/**
	 * Cleared at the start of every update, before platforms move.
	 */
	public ArrayList<Platform> collidablePlatformsList = new ArrayList<Platform>(10);
	
	/*
	 * Creates the container entity and attaches it to the given parent.
	 */
	@Override
	public void attach(IEntity container)
	{
		container_mc = new Entity();
		container.attachChild(container_mc);		
	}
	
	@Override
	public void detach() 
	{
		container_mc.detachSelf();
	}

	/*
	 * Initializes the level with the first map and renders its platforms and items
	 */
	@Override
	public void init() 
	{
		rightEdgeGap = 0;
		DebugUtil.d(TAG, "init", "called");
		Platform.initStaticVars();

		MapsManager.init(); // Initialize first map before it is used in platforms rendering
		
		// The first map is drawn at x = mapOffsetX and y = -mapOffsetY.
		renderPlatforms(MapsManager.firstMap, MapsManager.mapOffsetX, -MapsManager.mapOffsetY);
		
	}
	/*
	 * Places a platform of the given type at the given position and adds it to the visible list
	 */
	public void placePlatform(Enums.PLATFORM_TYPE platformType, float posX, float posY,  IEntity containerMc) 
	{
		try
		{
			Platform platform;
	
			platform = getPlatformFromPool(platformType);
			
			platform.doReset(); // We must reset Platform even if it is being created fresh.
			
			platform.setPosition(posX, posY);
			platform.attach(containerMc);
			platformsList.add(platform);
		}
		catch (Exception e) 
		{
			// On failure the platform is not added to platformsList, and placement continues with
			// the next cell.
			DebugUtil.e(TAG, "placePlatform", "Exception: " + e.getMessage());
		}
	}
	
	/*
	 * Called by PlacePlatform
	 */
	public Platform getPlatformFromPool(Enums.PLATFORM_TYPE platformType) 
	{
		int len = platformsPool.size();
		
		for (int i = 0; i < len; i++) 
		{
			Platform platform = platformsPool.get(i);
			
			if (platform.type == platformType) 
			{
				// Removal by object is safe inside the index loop because the method returns right
				// after.
				platformsPool.remove(platform);
				platform.doReset();
				return platform;
			}
		}
		// Only newly built platforms take the current theme and have culling set; pooled ones keep
		// what they had.
		Platform platform = new Platform(0, 0, platformType, GameState.themeManager.getCurrentTheme());
		
		platform.setCullingEnabled(true);
		return platform;
	}

	@Override
	public float update(float progress, float velocityY) 
	{
		try
		{
			MapsManager.update(progress, velocityY);
			
			collidablePlatformsList.clear();
			
			updatePlatforms(progress, velocityY);
		}
		catch (Exception e) 
		{
			DebugUtil.e(TAG, "update", "Exception: " + e.getMessage());
		}		
		return 0;
	}
	
	/*
	 * Called by Update method of this class 
	 */
	public void updatePlatforms(float progress, float velocityY) 
	{
		try
		{
			Platform.updateStaticState();
			
			for (int i = platformsList.size() - 1; i >= 0; i--)
			{
				// Platforms move opposite to the player's progress and vertical velocity.
				platformsList.get(i).update(-progress, -velocityY);
			}
			
	
			/*
			 * Variables for rendering second map while the first one is in running position
			 */
			if(MapsManager.renderSecondMap)
			{
				DebugUtil.i(TAG, "updatePlatforms", "rendering second map");
				// The second map starts at MAP_WIDTH - mapOffsetX; with a width of 1000 and an
				// offset of 200 it starts at x = 800.
				float secondMapOffsetX = MapsManager.MAP_WIDTH - MapsManager.mapOffsetX;
				float secondMapOffsetY = -MapsManager.mapOffsetY;
				// onSecondMapRendered is called only when rendering returns true.
				if(renderPlatforms(MapsManager.secondMap, secondMapOffsetX, secondMapOffsetY))
					MapsManager.onSecondMapRendered();		
			}
		}
		catch (Exception e) 
		{
			DebugUtil.e(TAG, "updatePletforms", "Exception: " + e.getMessage());
		}
	}

	/*
	 * Iterate through platforms map and call place platform method to add platform, item or any other advanced object
	 */
	public boolean renderPlatforms(MapsManager.MapData mapData, float offsetX, float offsetY) 
	{
		boolean result = false;
		try
		{
			DebugUtil.i(TAG, "renderPlatforms", "called");
			// Each map cell (i, j) maps to x = j * TILE_WIDTH + offsetX and y = i * TILE_HEIGHT +
			// offsetY; zero cells stay empty.
			byte[][] platformMap = Maps.platformMap[mapData.index][mapData.subLevelIndex];
			DebugUtil.d(TAG, "renderPlatforms", "getting platformMap");
			if(platformMap!= null)
			{
				DebugUtil.d(TAG, "renderPlatforms", "platformMap: index = " + mapData.index + "; subIndex = " + mapData.subLevelIndex);
				for (int i = 0; i < Constants.MAP_ROWS; i++)
				{
					
					for (int j = 0; j < Constants.MAP_COLUMNS; j++) 
					{
	
						if (platformMap[i][j] > 0) 
						{
							Enums.PLATFORM_TYPE platformType = Enums.PLATFORM_TYPE.getTypeFromFlag(platformMap[i][j]);

							placePlatform(platformType, j * Constants.TILE_WIDTH + offsetX, i * Constants.TILE_HEIGHT + offsetY, container_mc);
	
						} 
						else if (platformMap[i][j] < 0) 
						{
							// Negative flags are item placeholders
							GameState.itemsManager.placeItemInPlaceHolder(j * Constants.TILE_WIDTH + offsetX, i * Constants.TILE_HEIGHT + offsetY, platformMap[i][j]);
						}
					}
				}
				
				// True only when the map exists and every cell was processed without an exception.
				result = true;
			}
			
		}
		catch (Exception e) 
		{
			DebugUtil.e(TAG, "renderPlatforms", "Exception: " + e.getMessage());
		}
		return result;
	}

	@Override
	public void doReset() 
	{
		detachAllPlatforms();
		// The pool is replaced after detaching, so the recycled platforms are dropped and init
		// builds fresh ones.
		platformsPool = new ArrayList<Platform>();
		
		collidablePlatformsList.clear();
		init();
	}
	
	public void detachAllPlatforms()
	{
		DebugUtil.d(TAG, "detachAllPlatforms", "called");
		
		for (int i = platformsList.size() - 1; i >= 0; i--) 
		{
			recyclePlatform(i);
		}
	}
	
	public void recyclePlatform(Platform platform)
	{
		platformsList.remove(platform);
		platform.detach();
		platform.doReset();
		platformsPool.add(platform);				
	}

	/**
	 * Unlike recyclePlatform, the platform is not returned to the pool.
	 */
	public void discardPlatform(Platform platform)
	{
		platform.detach();
		platformsList.remove(platform);				
	}
	
	public void onThemeChanged_discardAllPlatforms()
	{
		// An empty pool makes every later placement build a platform with the current theme.
		platformsPool = new ArrayList<Platform>();
		
		for (Platform platform : platformsList)
		{
			platform.onThemeChanged_discard();
		}
	}
	
	public void recyclePlatform(int index)
	{
		try
		{
			Platform platform = platformsList.remove(index);
			platform.detach();
			platform.doReset();
			platformsPool.add(platform);
		}
		catch (Exception e)
		{
			DebugUtil.e(TAG, "recyclePlatform(int)", "Exception: " + e.getMessage());
		}
	}

	public void updatePlatforms2(float progress, float velocityY) 
	{
		try
		{
			
			Platform.updateStaticState();

			for (int i = platformsList.size() - 1; i >= 0; i--)
			{
				platformsList.get(i).update(-progress, -velocityY);
			}
			
			// Streams in only whole columns; for example, with 64-pixel tiles and a gap of 150,
			// two columns are rendered and 22 carries over.
			rightEdgeGap += progress;
			if(rightEdgeGap >= Constants.TILE_WIDTH){
				
				// The cast binds to mapOffsetX before the division, giving the first map column on
				// screen.
				int arrayColFirst = (int) MapsManager.mapOffsetX / Constants.TILE_WIDTH;
				float offsetCol = MapsManager.mapOffsetX % Constants.TILE_WIDTH;
				
				int colsToRender = Constants.COLUMNS_TO_RENDER;
				int colsMoved = (int) rightEdgeGap / Constants.TILE_WIDTH;
				
				rightEdgeGap = rightEdgeGap % Constants.TILE_WIDTH;
				
				// Only the rightmost colsMoved screen columns are filled, such as columns 10 and
				// 11 when 12 are rendered and 2 have moved.
				int screenColFirst = colsToRender - colsMoved; 
				
				for(int r = 0; r < Constants.ROWS_TO_RENDER; r++){
					for(int c = screenColFirst; c < colsToRender; c++){
						
						// Columns past MAP_COLUMNS wrap around to the start of the second map's
						// grid.
						int col = (c + arrayColFirst)%Constants.MAP_COLUMNS;
						MapsManager.MapData mapdata = MapsManager.firstMap;
										
						// Columns past the first map are read from the second map
						if(c + arrayColFirst >= Constants.MAP_COLUMNS){
							mapdata = MapsManager.secondMap;
						}
						
						byte flag = Maps.platformMap[mapdata.index][mapdata.subLevelIndex][r][col];
						if (flag > 0) 
						{
							Enums.PLATFORM_TYPE platformType = Enums.PLATFORM_TYPE.getTypeFromFlag(flag);

							placePlatform(platformType, c * Constants.TILE_WIDTH - offsetCol, r * Constants.TILE_HEIGHT - MapsManager.mapOffsetY, container_mc);

						} 
						else if (flag < 0) 
						{
							// Negative flags are item placeholders
							GameState.itemsManager.placeItemInPlaceHolder(c * Constants.TILE_WIDTH - offsetCol, r * Constants.TILE_HEIGHT - MapsManager.mapOffsetY, flag);
						}
						
					}
				}
				
			}
			
			
			/*
			 * Mark the second map as rendered
			 */
			if(MapsManager.renderSecondMap){
					// Unlike updatePlatforms, this marks the second map as rendered whenever it is
					// requested.
					MapsManager.onSecondMapRendered();		
			}
		}
		catch (Exception e) 
		{
			DebugUtil.e(TAG, "updatePletforms", "Exception: " + e.getMessage());
		}
	}

}
