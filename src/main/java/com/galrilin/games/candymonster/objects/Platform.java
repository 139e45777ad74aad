/*
 * A platform sprite that update moves each step. update then decides whether to recycle or discard
 * the platform when it leaves the left edge, skip it while it is off-screen, or add it to the
 * platforms manager's collidable list for this step. The hero bounds and the blink alpha for
 * invisible platforms are static and shared by all platforms, and are refreshed by
 * updateStaticState. onCollision applies the type's effect to the hero.
 */
package com.galrilin.games.candymonster.objects;

import com.galrilin.games.candymonster.assets.AssetsManager;
import com.galrilin.games.candymonster.interfaces.IGameObject;
import com.galrilin.games.candymonster.managers.AchievementManager;
import com.galrilin.games.candymonster.others.Constants;
import com.galrilin.games.candymonster.others.Enums;
import com.galrilin.games.candymonster.others.GameState;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.Sprite;

public class Platform extends Sprite implements IGameObject 
{
	/**
	 * The hero band used by isCollidable, filled by updateStaticState.
	 */
	static float heroLeft, heroRight, heroTop, heroBottom;

	/**
	 * Shared blink state, so every invisible platform fades in step.
	 */
	static long lastActionTime = 0;
	static float curAlpha = 1.f;
	static boolean isDisappearing = true;

	boolean checkForCollision = true;
	boolean isSinking = false;

	/**
	 * Decides whether leaving the left edge recycles or discards the platform. It is cleared by
	 * onThemeChanged_discard.
	 */
	private boolean recycleFlag = true;

	//-------------------------------------------------------------------------------------
	// Property
	//-------------------------------------------------------------------------------------

	public final Enums.PLATFORM_TYPE type;

	public Platform(float pX, float pY, Enums.PLATFORM_TYPE _type, Enums.THEMEPACK theme)
	{
		super(pX, pY, AssetsManager.getTexture(theme.getPlatformPath(_type)));
		type = _type;		

		setCullingEnabled(true);
		init();
	}

	public static void initStaticVars()
	{
		lastActionTime = 0;
		curAlpha = 1.f;
		isDisappearing = true; 
	}

	public void init()
	{
		checkForCollision = true;
		isSinking = false;
		
		if(type == Enums.PLATFORM_TYPE.INVISIBLE)
		{
			// Reused invisible platforms pick up the current shared alpha so they match the ones
			// already on screen.
			mAlpha = curAlpha;
		}
		else
		{
			mAlpha = 1;
		}
	}

	public void attach(IEntity container)
	{
		container.attachChild(this);	
	}

	public void detach()
	{
		this.detachSelf();
	}

	public float update(float dx, final float dy)
	{	
		float yOffset = 0;

		if(type == Enums.PLATFORM_TYPE.SINKING)
		{
			// Once landed on, a sinking platform also drops by SINK_SPEED_Y on each update.
			if(isSinking)
				yOffset = dy + Constants.SINK_SPEED_Y;
			else
				yOffset = dy;
		}
		else
			yOffset = dy;

		setPosition(mX + dx, mY + yOffset);

		// Cleared on each call and set again below while the platform is outside the camera, so
		// the engine skips its own updates there.
		mIgnoreUpdate = false;

		if(mX + mWidth <= 0)
		{
			isSinking = false;
			checkForCollision = false;
			if(recycleFlag)
				GameState.platformsManager.recyclePlatform(this);
			else
				GameState.platformsManager.discardPlatform(this);
		}
		else if(mY >= Constants.CAMERA_HEIGHT || mY + mHeight <= 0 || mX > Constants.CAMERA_WIDTH)
		{
			checkForCollision = false;
			mIgnoreUpdate = true;
		}
		else if(type == Enums.PLATFORM_TYPE.INVISIBLE)
		{
			handleTileInvisible();
		}
		else if(isCollidable())
		{	
			checkForCollision = true;
		}		
		else
		{			
			checkForCollision = false;
		}

		if(checkForCollision)
			GameState.platformsManager.collidablePlatformsList.add(this);

		return 0;
	}

	public void doReset()
	{
		init();		
	}

	void handleTileInvisible()
	{
		//Alpha is controlled from update static	
		mAlpha = curAlpha;

		// An invisible platform that is fully transparent is never registered, even when it
		// overlaps the hero.
		if(mAlpha <= 0 || !isCollidable())
		{
			checkForCollision = false;			
		}
		else
		{		
			checkForCollision = true;			
		}
	}

	public static void updateStaticState()
	{
		heroLeft = GameState.hero.getX();

		heroRight = GameState.hero.getX() + GameState.hero.getWidth();

		// The band starts at the hero's vertical middle and ends one full height below it. For
		// example, with y=100 and height 40, the band runs from 120 to 160.
		heroTop = GameState.hero.getY() + (GameState.hero.getHeight()/2);

		heroBottom = heroTop + GameState.hero.getHeight();

		// The alpha moves by 0.1 per tick between -0.5 and 1.5, about 15 ticks per sweep. Values
		// beyond 0 and 1 look the same as 0 and 1, which adds hidden and opaque pauses.
		if(GameState.lastStepTime - lastActionTime > 50)
		{
			if(isDisappearing)
			{
				if((curAlpha -= 0.1f) <= -0.5)
					isDisappearing = false;
			}
			else
			{
				if((curAlpha += 0.1f) >= 1.5)
					isDisappearing = true;
			}
			lastActionTime = GameState.lastStepTime;
		}
	}

	boolean isCollidable()
	{
		// A platform counts only when it overlaps the hero horizontally and its top edge lies
		// within the hero band.
		if(mX + mWidth < heroLeft || 
				mX > heroRight || 
				mY < heroTop || 
				mY > heroBottom)
			return false;

		return true;
	}

	void onCollision()
	{
		switch(type)
		{
		case JUMPY:
			// Jumpy platforms launch the hero, slippery ones flag slipping, spiky ones kill the
			// hero and count hits for achievements, and sinking ones start to sink.
			GameState.hero.jump(Constants.MAX_JUMPY_PLATFORM_SPEED_Y);
			break;
		case SLIPPERY:
			GameState.hero.isSlipping = true;
			break;
		case SPIKY:
			GameState.hero.stopAnimation(Hero.DIE_RED_FRAME);
			GameState.hero.die();			
			GameState.spikyHitCount++;
			AchievementManager.unlockAchievementForSpikyPlatform(GameState.spikyHitCount);			
			break;
		case SINKING:
			isSinking = true;
			break;
		default:
			break;
		}
	}

	/**
	 * After a theme change, a platform that leaves the screen is discarded rather than recycled.
	 */
	public void onThemeChanged_discard()
	{
		recycleFlag = false;
	}
}
