/*
 * A collectible sprite whose tile index picks its item type. Each update does one of four things:
 * it flies a collected candy toward the candy counter, applies the item's effect when it overlaps
 * the hero, recycles it once it passes the left edge, or scrolls it. While scrolling it also
 * swings candies and pulls them toward the hero when a magnet is active. Counters and effects go
 * through GameState and the game scene, and finished items go back to the items manager.
 */
package com.galrilin.games.candymonster.objects;

import com.galrilin.games.candymonster.assets.AssetsManager;
import com.galrilin.games.candymonster.interfaces.IGameObject;
import com.galrilin.games.candymonster.managers.AchievementManager;
import com.galrilin.games.candymonster.managers.ScenesManager;
import com.galrilin.games.candymonster.managers.SoundsManager;
import com.galrilin.games.candymonster.others.Constants;
import com.galrilin.games.candymonster.others.Enums;
import com.galrilin.games.candymonster.others.GameState;
import com.galrilin.games.candymonster.scenes.Game;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.Debug;

/**
 * <b>File</b>: Item.java <br>
 * <b>Application</b>: candymonster <br>
 * <b>Description</b>: 
 * <br><br>
 * A class representing items like Swirly, Star, Magnet etc placed in game. <br>
 *  
 */

public class Item extends AnimatedSprite implements IGameObject
{	
	public boolean isCollected = false;
	private int deltaRotation = 1;

	public Enums.ITEM_TYPE type;

	public Item(float pX, float pY, Enums.ITEM_TYPE _type)
	{
		// The region is deep-copied because AnimatedSprite keeps its current tile in the texture
		// region, so a shared region would make every item show the same tile.
		super(pX, pY, AssetsManager.getTiledTexture("gfx/items.png").deepCopy());
		setCurrentTileIndex(_type.ordinal());
		type = _type;

		setCullingEnabled(true);
	}

	public void attach(IEntity container)
	{
		container.attachChild(this);	
	}

	public void detach()
	{
		this.detachSelf();
	}

	@Override
	public void doReset()
	{
		// Collected candies shrink and candies swing, so both scale and rotation must be restored
		// before the item is reused.
		mRotation = 0;
		setScale(1);		
	}

	@Override
	public void init() {}

	@Override
	public float update(float dx, float dy)
	{
		try
		{
			Hero hero = GameState.hero;
			// The flight target is 24 px up and to the left of the counter sprite's position.
			final int OFFSET = 24;

			if(isCollected)
			{
				Sprite img = Game.bkgCandyCount;
				
				// The flight continues while either coordinate has not reached the target; once
				// both have snapped into place, the item is recycled.
				if(img != null && (mX != img.getX() - OFFSET || mY != img.getY() - OFFSET))
				{					
					// Shrinks by 0.1 per update while the scale is above 0.5, so from 1 it takes
					// about five steps.
					if(getScaleX() > 0.5)
					{
						this.setScale(mScaleX - 0.1f);
					}
					
					float imgX = img.getX()-OFFSET;
					float imgY = img.getY()-OFFSET;
					
					float dX = imgX - mX;
					float dY = imgY - mY;
					
					float distX = dX;
					float distY = dY;

					if(distX < 0)	distX *= -1;
					if(distY < 0)	distY *= -1;

					// Each axis halves its gap per update and snaps once it is under 5 px. For
					// example, a gap of 40 goes to 20, then 10, then 5, then 2.5, and then snaps
					// into place.
					if(distX < 5)	mX = imgX;
					else			mX += dX/2;

					if(distY < 5)	mY = imgY;
					else			mY += dY/2;
				}
				else
				{
					isCollected = false;
					GameState.itemsManager.recycleItem(this);		
				}					
			}
			else if(mX < Constants.CAMERA_WIDTH && !(mX > hero.getRight() || mY > hero.getBottom() || 
					mY + mHeight < hero.getTop() || mX + mWidth < hero.getLeft()))
			{
				// CHECK FOR COLLIDING WITH HERO

				switch (type)
				{
				case MAGNET:		GameState.hero.magnetAcquired();	GameState.magnetCount++;	break;
				case ROCKET:		GameState.hero.rocketAcquired();	GameState.rocketCount++;	break;
				case LIFE:			GameState.lifeBar.addLife(true);	GameState.lifeCount++;		break;

				case CANDY_PINEAPPLE:		GameState.swirlyCount++;
				ScenesManager.gameScene.addScore(type.candyScore());
				ScenesManager.gameScene.addCandyCount(type.candyCount());	break;

				case STAR:
					GameState.starCount++;
					ScenesManager.gameScene.addScore(type.candyScore());
					ScenesManager.gameScene.addCandyCount(type.candyCount());	
					break;

				case CANDY_LIME:
				case CANDY_APPLE:
				case CANDY_ORANGE:
				case CANDY_CHERRY:
				case CANDY_LEMON:
				case CANDY_MINT:
				case CANDY_RASPBERRY:
				case CANDY_BUTTERSCOTCH:
				case CANDY_STRAWBERRY:
				case CANDY_GRAPES:
					GameState.swirlyCount++;
					ScenesManager.gameScene.addScore(type.candyScore());
					ScenesManager.gameScene.addCandyCount(type.candyCount());	
					break;

				default:
					break;
				}	

				SoundsManager.playSound(AssetsManager.itemSound);

				// Achievements are checked only after the counters above have been incremented.
				AchievementManager.unlockAchievementsForCandies();
				AchievementManager.unlockAchievementsForPowerups();

				// Candies stay alive to fly to the counter. Every other item is recycled straight
				// away.
				if(type.isCandy())
				{
					isCollected = true;					
				}
				else
				{
					GameState.itemsManager.recycleItem(this);	
				}
			}			
			else if(mX < 0)
			{
				GameState.itemsManager.recycleItem(this);	
			}
			else 
			{
				// Items scroll by subtracting the world delta.
				setPosition(mX - dx, mY - dy);

				if(GameState.hero.hasMagnet())
				{
					handleMagnet();
				}
				
				if(type.isCandy())
				{
					mRotation += deltaRotation;
				}

				// Rotation reverses once it passes ±30. Only candies change rotation, so other
				// items never reach this limit.
				if(mRotation > 30 || mRotation < -30)
				{
					deltaRotation *= -1;
				}
			}
		}
		catch(Exception e)
		{
			// Any exception is logged and skips the rest of this item's update.
			Debug.d("GameScene.handleItems:"+e.getMessage());
		}


		return 0;
	}
	
	private void handleMagnet()
	{
		if(type.isCandy())
		{
			AnimatedSprite heroSp = GameState.hero;
			float heroCenterX = heroSp.getX() + heroSp.getWidth()/2;
			float heroCenterY = heroSp.getY() + heroSp.getHeight()/2;
			
			float dX = heroCenterX - (mX + mWidth/2);
			float dY = heroCenterY - (mY + mHeight/2);
			
			float distX = dX;
			float distY = dY;

			if(distX < 0)	distX *= -1;
			if(distY < 0)	distY *= -1;
			
			// If the candy is within MAGNET_RANGE on either axis, it moves
			// 1/MAGNET_ATTRACTION_SPEED_DIVIDER of the gap toward the hero's center on each
			// update.
			if(distX < Constants.MAGNET_RANGE || distY < Constants.MAGNET_RANGE)
			{
				setPosition(mX + dX/Constants.MAGNET_ATTRACTION_SPEED_DIVIDER, mY + dY/Constants.MAGNET_ATTRACTION_SPEED_DIVIDER);
			}			
		}
	}

	@Override
	public void setCurrentTileIndex(int pTileIndex) {
		super.setCurrentTileIndex(pTileIndex);
		// The type is taken from the tile index, so the tile order in items.png must match the
		// ITEM_TYPE ordinal order. An index past the enum's end throws an exception.
		type = Enums.ITEM_TYPE.values()[pTileIndex];
	}
}
