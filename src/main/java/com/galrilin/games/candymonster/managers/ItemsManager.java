/*
 * Spawns and tracks collectible items (lives, magnets, rockets and candies) on a shared container
 * entity, reusing detached Item objects instead of creating new ones. Map rendering passes each
 * negative placeholder flag to placeItemInPlaceHolder, which picks a type, takes an Item from the
 * pool, positions it and adds it to the active list. update forwards the scroll velocity to every
 * active item, and the recycle methods move items back into the pool. init must run before play so
 * that the pool is pre-filled, and attach must run before any placement, because placement
 * attaches items to container_mc.
 */
package com.galrilin.games.candymonster.managers;

import com.galrilin.games.candymonster.interfaces.IGameObject;
import com.galrilin.games.candymonster.objects.Item;
import com.galrilin.games.candymonster.others.Constants;
import com.galrilin.games.candymonster.others.Enums;
import com.galrilin.games.candymonster.others.GameState;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;

public class ItemsManager implements IGameObject 
{
	// ======================================================================================
	// BEGIN - Fields
	// ======================================================================================

	private static final String TAG = "ItemsManager";
	/**
	 * Number of apple-typed items that cacheObjects creates up front.
	 */
	private static final int CACHED_OBJECTS = 30;

	private Entity container_mc;
	/**
	 * Items that are currently attached and updated each frame; recycling moves them into
	 * itemsPool, and getItemFromPool takes them back out.
	 */
	private ArrayList<Item> itemsArr = new ArrayList<Item>();
	private ArrayList<Item> itemsPool = new ArrayList<Item>();

	// ======================================================================================
	// BEGIN - Override Methods
	// ======================================================================================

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

	// ======================================================================================
	// BEGIN - Public Methods 
	// ======================================================================================

	public void placeItemInPlaceHolder(float posX, float posY, int placeHolderType) 
	{
		// Centres the item horizontally in its tile and raises it above the tile; if the half
		// sizes were 40 and 16, x would move right by 24.
		posX += Constants.TILE_WIDTH_HALVED - Constants.ITEM_SIZE_HALVED;
		posY -= Constants.ITEM_PLACEMENT_OFFSET_Y;

		// Flag mapping: -1 is a possible life, -2 a magnet, -3 a rocket, and -4 through -15 a
		// candy; -16 or lower, zero and positive flags place nothing.
		if (placeHolderType == -1) 
		{
			// Even results are 50 of the 100 possible values, so a life is considered half of the
			// time.
			if (GameState.rand.nextInt(100) % 2 == 0)
			{
				// A null power-up value counts as 0, so with no life upgrade a life spawns only
				// while fewer than 1 life is left, and only if shouldPlaceLives is set.
				Integer poweuplife = (Constants.POWERUPS_VALUES[0] != null ? Constants.POWERUPS_VALUES[0] : 0);
				poweuplife++;
				if (poweuplife > GameState.livesLeft && GameState.shouldPlaceLives) {
					Item item = getItemFromPool(Enums.ITEM_TYPE.LIFE);							
					item.setPosition(posX, posY);
					item.attach(container_mc);
					itemsArr.add(item);
				}
			}
		} 
		else if (placeHolderType == -2) 
		{
			Item item =getItemFromPool(Enums.ITEM_TYPE.MAGNET);
			item.setPosition(posX, posY);
			item.attach(container_mc);
			itemsArr.add(item);					
		} 
		else if (placeHolderType == -3) 
		{
			Item item =getItemFromPool(Enums.ITEM_TYPE.ROCKET);
			item.setPosition(posX, posY);
			item.attach(container_mc);
			itemsArr.add(item);					
		}
		else if (placeHolderType <= -4 && placeHolderType > -16) 
		{
			Item item =getItemFromPool(getCandyForLevel());
			item.setPosition(posX, posY);
			item.attach(container_mc);
			itemsArr.add(item);
		}
	}

	/** Inflate (or Get) an item from Items Pool, if pool is empty, a new item is created.
	 * @param itemType The type e.g. Enums.ITEM_TYPE.CANDY_APPLE etc
	 * @return The Item object from Pool or a new one
	 */
	public Item getItemFromPool(Enums.ITEM_TYPE itemType)
	{
		Item item = null;
		if (itemsPool.size() > 0)
		{
			// Reuses the oldest pooled item; the tile index is set again from the type ordinal
			// because the item may still show its previous type, so the texture frames must follow
			// enum order.
			item = itemsPool.remove(0);
			item.setCurrentTileIndex(itemType.ordinal());
			item.doReset();
		}
		else 
		{
			// Reached only when the pool is empty; the new item joins the pool only once it is
			// recycled.
			item = new Item(0, 0, itemType);
		}

		return item;
	}

	private Enums.ITEM_TYPE getCandyForLevel() 
	{
		// A null candy multiplier power-up counts as level 0.
		int candyMultiplierLevel = (Constants.POWERUPS_VALUES[3] == null ? 0 : Constants.POWERUPS_VALUES[3]);

		// randNo covers 0 to 999: values 0 to 599 give types 0, 1 and 2 at 20% each, and 600 to
		// 899 give types 3, 4 and 5 at 10% each.
		int randNo = GameState.rand.nextInt(1000);

		if(randNo < 200)
		{
			return Enums.ITEM_TYPE.values()[0];
		}
		else if(randNo < 400)
		{
			return Enums.ITEM_TYPE.values()[1];
		}
		else if(randNo < 600)
		{
			return Enums.ITEM_TYPE.values()[2];
		}
		else if(randNo < 700)
		{
			return Enums.ITEM_TYPE.values()[3];
		}
		else if(randNo < 800)
		{
			return Enums.ITEM_TYPE.values()[4];
		}
		else if(randNo < 900)
		{
			return Enums.ITEM_TYPE.values()[5];
		}
		else if(candyMultiplierLevel <= 0)
		{
			return Enums.ITEM_TYPE.values()[5];
		}

		// Covers the top 10% when the multiplier level is positive; level 2 gives index 5 or 6
		// with equal odds, so 5 + level - 1 must stay within ITEM_TYPE.values().
		return (Enums.ITEM_TYPE.values()[GameState.rand.nextInt(candyMultiplierLevel)+5]);
	}

	private Enums.ITEM_TYPE getCandyById(int Id) 
	{
		// Picks a candy from the multiplier level and GameState.currentLevel; any level and
		// power-up combination that no case returns for ends at the final apple.
		int candyMultiplierLevel = (Constants.POWERUPS_VALUES[3] == null ? 0 : Constants.POWERUPS_VALUES[3]);
		switch (candyMultiplierLevel) 
		{
			// Level 0 gives apples at every game level.
			case 0:
				if (GameState.currentLevel < 2) 
				{
					return Enums.ITEM_TYPE.CANDY_APPLE;
				}
				break;
	
			case 1:
		        if (GameState.currentLevel >= 2 && GameState.currentLevel < 5) 
		        {
					// select random from apple or mint
					return ((GameState.rand.nextInt(100) % 2 == 0) ? Enums.ITEM_TYPE.CANDY_MINT : Enums.ITEM_TYPE.CANDY_APPLE);			
				}
		        break;
	
			// Levels 2 to 4 split evenly between mint and apple; levels 5 and 6 give apple 50%,
			// mint 25% and raspberry 25%.
			case 2:
				if (GameState.currentLevel >= 2 && GameState.currentLevel < 5) 
				{
					// select random from apple or mint
					return ((GameState.rand.nextInt(100) % 2 == 0) ? Enums.ITEM_TYPE.CANDY_MINT : Enums.ITEM_TYPE.CANDY_APPLE);			
				}
				else if (GameState.currentLevel >= 5 && GameState.currentLevel < 7) 
				{
					// select random from apple, mint, raspberry
					return ((GameState.rand.nextInt(100) % 2 == 0) ? 
							(GameState.rand.nextInt(100) % 2 == 0 ? Enums.ITEM_TYPE.CANDY_MINT : Enums.ITEM_TYPE.CANDY_RASPBERRY) : Enums.ITEM_TYPE.CANDY_APPLE);
				}
				break;
	
			// Adds game levels above 7: apple 50%, raspberry 37.5% and lemon 12.5%; level 7 itself
			// falls through to apple.
			case 3:
				if (GameState.currentLevel >= 2 && GameState.currentLevel < 5) 
				{
					// select random from apple or mint
					return ((GameState.rand.nextInt(100) % 2 == 0) ? Enums.ITEM_TYPE.CANDY_MINT : Enums.ITEM_TYPE.CANDY_APPLE);			
				}
				else if (GameState.currentLevel >= 5 && GameState.currentLevel < 7) 
				{
					// select random from apple, mint, raspberry
					return ((GameState.rand.nextInt(100) % 2 == 0) ? 
						(GameState.rand.nextInt(100) % 2 == 0 ? Enums.ITEM_TYPE.CANDY_MINT : Enums.ITEM_TYPE.CANDY_RASPBERRY) : Enums.ITEM_TYPE.CANDY_APPLE);
				} 
				else if (GameState.currentLevel > 7) 
				{
				// select random from apple, raspberry, lemon
					return ((GameState.rand.nextInt(100) % 2 == 0) ? 
							((GameState.rand.nextInt(100) % 2 == 0) ? 
									(GameState.rand.nextInt(100) % 2 == 0) ? Enums.ITEM_TYPE.CANDY_LEMON : Enums.ITEM_TYPE.CANDY_RASPBERRY : Enums.ITEM_TYPE.CANDY_RASPBERRY) : Enums.ITEM_TYPE.CANDY_APPLE);
				}
				break;
	
			case 4:
				return Enums.ITEM_TYPE.CANDY_GRAPES;
	
			case 5:
				return Enums.ITEM_TYPE.CANDY_PINEAPPLE;
		}
		return Enums.ITEM_TYPE.CANDY_APPLE;
	}

	@Override
	public float update(float velocityX, float velocityY) 
	{
		Item item;

		// Walks backwards so that the indices of unvisited entries stay valid if an entry leaves
		// itemsArr during the pass.
		for (int i = itemsArr.size() - 1; i >= 0; i--) {
			item = itemsArr.get(i);
			item.update(velocityX, velocityY);
		}

		return 0;
	}

	/** Removes the item object from the visible game world (passed array) and add back to the pool.
	 * @param element The item to be removed
	 */
	public void recycleItem(Item element)
	{
		// Removes the first entry equal to element, then detaches it and pools it for reuse.
		itemsArr.remove(element);
		element.detach();
		itemsPool.add(element);
	}

	public void recycleItem(int arrIndex) 
	{
		Item element = itemsArr.remove(arrIndex);
		element.detach();
		itemsPool.add(element);
	}

	public void detachAllItems()
	{
		for (int i = itemsArr.size() - 1; i >= 0; i--) 
		{
			// Each call removes index i, so counting down always removes the current last entry
			// and never shifts an unvisited one.
			this.recycleItem(i);
		}
	}

	// ======================================================================================
	// BEGIN - Override Methods
	// ======================================================================================

	@Override
	public void doReset() 
	{
		// Resetting returns every active item to the pool; pooled items are kept.
		detachAllItems();
	}

	@Override
	public void init() 
	{
		this.cacheObjects();
	}

	// ======================================================================================
	// BEGIN - Public Methods 
	// ======================================================================================

	public void cacheObjects() 
	{
		for (int i = 0; i < CACHED_OBJECTS; i++) 
		{
			// Pre-built items are all apples; getItemFromPool sets the real frame when an item is
			// handed out.
			Item item = new Item(0, 0, Enums.ITEM_TYPE.CANDY_APPLE);
			itemsPool.add(item);
		}
	}

}
