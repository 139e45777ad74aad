package com.galrilin.games.candymonster.objects;

import com.galrilin.games.candymonster.R;
import com.galrilin.games.candymonster.assets.AssetsManager;
import com.galrilin.games.candymonster.interfaces.IGameObject;
import com.galrilin.games.candymonster.managers.MapsManager;
import com.galrilin.games.candymonster.managers.ScenesManager;
import com.galrilin.games.candymonster.managers.SoundsManager;
import com.galrilin.games.candymonster.others.Constants;
import com.galrilin.games.candymonster.others.Enums;
import com.galrilin.games.candymonster.others.GameState;
import com.galrilin.games.candymonster.utilities.DebugUtil;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.PointParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;

public class Hero extends AnimatedSprite implements IGameObject
{
	private static final String TAG = "Hero";
	
	private static final int START_POS_X = 200, START_POS_Y = 30;
	
	static final int WALK_START_FRAME = 0;
	static final int WALK_END_FRAME = 20;
	static final int JUMP_START_FRAME = 21;
	static final int JUMP_END_FRAME = 50;
	static final int FALL_START_FRAME = 51;
	static final int FALL_END_FRAME = 67;
	static final int ROCKET_FRAME = 68;
	static final int DIE_RED_FRAME = 69;
	
	static final long WALK_DURATION 		= 24L;
	/**
	 * The entry count must match the frames WALK_START_FRAME..WALK_END_FRAME, which is 21.
	 */
	private static final long[] walkAnimationDuration = 
	{ 
		WALK_DURATION, WALK_DURATION, WALK_DURATION, WALK_DURATION,WALK_DURATION,
		WALK_DURATION, WALK_DURATION, WALK_DURATION, WALK_DURATION,WALK_DURATION, 
		WALK_DURATION, WALK_DURATION, WALK_DURATION, WALK_DURATION,WALK_DURATION,
		WALK_DURATION, WALK_DURATION, WALK_DURATION, WALK_DURATION,WALK_DURATION,
		WALK_DURATION
	};
	
	static final long JUMP_DURATION 		= 24L;
	/**
	 * The entry count must match the frames JUMP_START_FRAME..JUMP_END_FRAME, which is 30.
	 */
	private static final long[] jumpAnimationDuration = 
	{ 
		JUMP_DURATION, JUMP_DURATION, JUMP_DURATION, JUMP_DURATION, JUMP_DURATION, 
		JUMP_DURATION, JUMP_DURATION, JUMP_DURATION, JUMP_DURATION, JUMP_DURATION, 
		JUMP_DURATION, JUMP_DURATION, JUMP_DURATION, JUMP_DURATION, JUMP_DURATION, 
		JUMP_DURATION, JUMP_DURATION, JUMP_DURATION, JUMP_DURATION, JUMP_DURATION,
		JUMP_DURATION, JUMP_DURATION, JUMP_DURATION, JUMP_DURATION, JUMP_DURATION, 
		JUMP_DURATION, JUMP_DURATION, JUMP_DURATION, JUMP_DURATION, JUMP_DURATION
	};
	
	static final long FALL_DURATION 		= 24L;
	/**
	 * The entry count must match the frames FALL_START_FRAME..FALL_END_FRAME, which is 17.
	 */
	private static final long[] fallAnimationDuration = 
	{ 
		FALL_DURATION, FALL_DURATION, FALL_DURATION, FALL_DURATION, FALL_DURATION, 
		FALL_DURATION, FALL_DURATION, FALL_DURATION, FALL_DURATION, FALL_DURATION, 
		FALL_DURATION, FALL_DURATION, FALL_DURATION, FALL_DURATION, FALL_DURATION, 
		FALL_DURATION, FALL_DURATION
	};
	
	private long lastActionTime;
	private Enums.HERO_STATE state = Enums.HERO_STATE.FALL;
	private Platform standingPlatform;// the platform on which, the Hero is currently standing.
	
	// power ups
	private boolean _hasMagnet = false;
	public long lastMagnetAcquireTime;// game time, when magnet was acquired.
	private AnimatedSprite magnet;// magnet object, to be attached to hero's head.
	
	public boolean isSlipping = false;// if hero is seen slipping
	public boolean isReviving = false;// if hero is reviving	
	public boolean isDoubleJumpHandled = false;// if double jump has been handled for this time.
	
	//-----to handle jump and double jump-----------
	private float curDropSpeed = 1;// it may go up to 10
	private float curJumpSpeed = 0;
	private float curSpeedY = 0;
	//----------------------------------------------	
	
	// ---------to handle revive animation--------------
	private int reviveAnimationCount = 0;
	private int reviveAnimationEnabler = 0;
	
	//-----------to handle rocket's displacement------------
	private boolean isRocketDirUp = true;
	private int rocketMaxDisplacement = 40;
	private int rocketDisplacement = 0;
	
	//-----------to handle rocket's smoke trail------------
	PointParticleEmitter rocketParticleEmitter;
	ParticleSystem rocketParticleSystem;
	boolean isSmokeTrailEffectON = false;		

	public Hero()
	{		
		super(START_POS_X, START_POS_Y, AssetsManager.getHeroTextureRegion());
		
		// Magnet sprite placed at (30, 15) relative to the hero once attachChild adds it. It shows
		// the MAGNET tile of the items sheet.
		magnet = new AnimatedSprite(30, 15, AssetsManager.getTiledTexture("gfx/items.png"));
		magnet.setCurrentTileIndex(Enums.ITEM_TYPE.MAGNET.ordinal());
		magnet.setRotation(15);
		
		// Scales around the bottom edge, so the half-height squash in die() keeps the feet in
		// place.
		mScaleCenterY = mHeight;
		
		initializeSmokeTrailEffect();
		
		init();
	}

	
	@Override
	public void init()
	{
		try
		{
			// these values must be initialized only here, instead of some constructor, 
			// because this function is also used to reset the Hero's properties.
			
			mX = START_POS_X;
			mY = START_POS_Y;
			mScaleX = 1.0f;
			mScaleY = 1.0f;
			mAlpha = 1.0f;
			mRotation = 0;			
			
			isSlipping = false;
			isReviving = false;
			
			_hasMagnet = false;
			lastMagnetAcquireTime = 0;
			
			// fall() also resets the state, the drop speed and the animation, and stops the smoke
			// trail.
			fall();
		}
		catch (Exception e)
		{			
			DebugUtil.e(TAG, "init", "Exception: " + e.getMessage());
		}
	}
	
	@Override
	public void attach(IEntity container)
	{	
		container.attachChild(this);
	}
	
	@Override
	public float update(float velocityX, float speedY)
	{
		// A true result means the bonus round handled this frame, so touch and state handling are
		// skipped. curSpeedY is still passed to handleSpeedY on every path.
		if(!handleBonusRound(velocityX))
		{
			handleRevive();// used in blinking, hence must be called regardless of states, here.
			
			handleMagnet();// handle power-ups
			
			handleTouch();// Handle user's touch
			
			switch (state)
			{
			case WALK:
				handleWalk();
				break;
				
			case FALL:
				handleFall();
				break;
				
			case JUMP:
				handleJump();
				break;
				
			case DOUBLE_JUMP:
				handleDoubleJump();
				break;
				
			case FLY:
				handleFly(velocityX);
				break;
				
			case DEAD:
				handleDie();
				break;
				
			default:
				break;
			}
		}
		return handleSpeedY(curSpeedY);		
	}
	
	public boolean handleBonusRound(float velocityX)
	{
		boolean result = true;

		if (GameState.levelState == Enums.LEVEL_STATE.BONUS_STARTED)
		{
			if (state == Enums.HERO_STATE.BONUS_FLY)
			{
				handleBonusFly(velocityX);
				handleMagnet();
				handleRevive();
			}
			else if (MapsManager.mapOffsetX >= MapsManager.MAP_WIDTH - mX)
			{
				bonusFly();
			}
			else
			{
				result = false;
			}
		}
		else if (state == Enums.HERO_STATE.BONUS_FLY)
		{
			// When the level is back to STARTED, bonus flight ends at the same threshold and
			// normal handling resumes in this same frame. Only then is the rocket sound paused.
			if (GameState.levelState == Enums.LEVEL_STATE.STARTED && MapsManager.mapOffsetX >= MapsManager.MAP_WIDTH - mX)
			{
				fall();
				SoundsManager.pauseSound(AssetsManager.rocketSound);
				result = false;
			}
			else
			{
				handleBonusFly(velocityX);
				handleMagnet();
			}
		}
		else
		{
			result = false;
		}

		return result;
	}
	
	@Override
	public void doReset()
	{
		init();
		
		// init() only clears _hasMagnet, so the sprite is detached here.
		magnet.detachSelf();
	}
	
		// used to remove the Hero from the scene when the 
		// current scene resets.
		@Override
		public void detach()
		{
			detachSelf();
		}
	
	//--------------------------------- State handlers
	
	private void walk(Platform platform)
	{
		state = Enums.HERO_STATE.WALK;
		lastActionTime = GameState.lastStepTime;
		isDoubleJumpHandled = false;
		curSpeedY = 0;
		// Marks any current touch as used, so a touch held while landing does not jump straight
		// away.
		GameState.touchHandled = true;
		// Places the sprite 11 px lower than resting on the platform top. This keeps it
		// overlapping, so the next collision check in handleWalk still finds the platform.
		setPosition(mX, platform.getY()-mHeight+11.0f);
		platform.onCollision();						
		animate(walkAnimationDuration,WALK_START_FRAME, WALK_END_FRAME, true);						
	}
	
	private void fall()
	{
		state = Enums.HERO_STATE.FALL;
		lastActionTime = GameState.lastStepTime;
		mRotation = 0;
		curDropSpeed = 1;
		animate(fallAnimationDuration, FALL_START_FRAME, FALL_END_FRAME, false);
		removeSmokeTrailEffect();
	}
	
	private void jump()
	{
		if (!isSlipping)
		{
			state = Enums.HERO_STATE.JUMP;
			lastActionTime = GameState.lastStepTime;
			curJumpSpeed = Constants.MAX_JUMP_SPEED_Y;
			SoundsManager.playSound(AssetsManager.jumpSound);
			animate(jumpAnimationDuration, JUMP_START_FRAME, JUMP_END_FRAME, false);
		}
	}
	
	public void jump(int jumpPower)
	{
		state = Enums.HERO_STATE.JUMP;
		lastActionTime = GameState.lastStepTime;
		curJumpSpeed = jumpPower;
		SoundsManager.playSound(AssetsManager.jumpSound);
		animate(jumpAnimationDuration, JUMP_START_FRAME, JUMP_END_FRAME, false);
	}
	
	private void doubleJump()
	{
		state = Enums.HERO_STATE.DOUBLE_JUMP;
		lastActionTime = GameState.lastStepTime;
		isDoubleJumpHandled = true;
		mRotation = 45;
		curJumpSpeed = Constants.MAX_DOUBLE_JUMP_SPEED_Y;
		SoundsManager.playSound(AssetsManager.jumpSound);
		animate(jumpAnimationDuration, JUMP_START_FRAME, JUMP_END_FRAME, false);
	}
	
	private void bonusFly()
	{
		state = Enums.HERO_STATE.BONUS_FLY;
		lastActionTime = GameState.lastStepTime;
		mRotation = 0;
		ScenesManager.gameScene.resetRestPosition();
		SoundsManager.playSound(AssetsManager.rocketSound);
		stopAnimation();
		setCurrentTileIndex(ROCKET_FRAME);
		addSmokeTrailEffect();
	}
	
	private void fly()
	{
		state = Enums.HERO_STATE.FLY;
		lastActionTime = GameState.lastStepTime;
		mRotation = 0;
		GameState.hasFlown = true;
		ScenesManager.gameScene.resetRestPosition();
		SoundsManager.playSound(AssetsManager.rocketSound);
		stopAnimation();
		setCurrentTileIndex(ROCKET_FRAME);
		addSmokeTrailEffect();
	}
	
	public void die()
	{
		state = Enums.HERO_STATE.DEAD;		
		lastActionTime = GameState.lastStepTime;
		curSpeedY = 0;
		
		// display ouch/oww bubble
		ScenesManager.gameScene.placeOuchText(mX, mY - 30);
		
		
		// Unless the red death frame is showing, the hero freezes on frame 0 and is squashed to
		// half height.
		if(getCurrentTileIndex() != DIE_RED_FRAME)
		{
		 stopAnimation(0);
		 mScaleY = 0.5f;	
		}
		
		_hasMagnet = false;
		magnet.detachSelf();
		ScenesManager.gameScene.onHeroDied();		
	}
	
	
	/**
	 * Restores the scale, alpha and rotation changed by die() and double jump, and lifts the hero
	 * 20 px before jumping.
	 */
	private void revive()
	{	
		mScaleX = 1.0f;
		mScaleY = 1.0f;
		mRotation = 0;
		mAlpha = 1.0f;
		
		setPosition(mX, mY - 20);
		
		_hasMagnet = false;
		magnet.detachSelf();
		
		// Calls the public jump, which skips the isSlipping check. 40 gives about 27 rising
		// frames.
		jump(40);
		
		isReviving = true;
		
		reviveAnimationCount = 40;
	}
		
	//---------------------------------- handlers
	
	private void handleTouch()
	{
		if(GameState.touchActive)
		{	
			if(!GameState.touchHandled)
			{
			    if(state == Enums.HERO_STATE.WALK)					
				{
				    jump();
				    GameState.touchHandled = true;
				} 
			    else if(state.isInAir())
				{
					if(!isDoubleJumpHandled)
					{						
						doubleJump();
						// While fly power remains, the touch is left unhandled. The same held
						// touch can then start fly() on a later frame, once the double jump has
						// ended in FALL.
						if(GameState.flyPower <= 0)
						{
							GameState.touchHandled = true;
						}			
					}				
					else if(isDoubleJumpHandled)
					{
						if(state == Enums.HERO_STATE.FALL)
						{
							if(GameState.flyPower > 0)
							{
								fly();
								GameState.touchHandled = true;
							}
						}
					}
				}
			}
		}
	}
	
	private void handleWalk()
	{
		if(GameState.touchActive && !GameState.touchHandled)
		{
			jump();
			GameState.touchHandled = true;
		}
		else if(!handleCollisionWithPlatforms())
		{
			fall();
		}
	}
	
	/**
	 * Checks if the hero collides with any of the platforms currently present on the screen.
	 * Handles this collision by calling onCollision() method of the platform and remembers it
	 * as the standing platform. Resets isSlipping to false.
	 * @return true if this Hero collides with any platform, false otherwise
	 */
	private boolean handleCollisionWithPlatforms()
	{
		// The first colliding platform in list order wins. isSlipping is cleared on every check,
		// even when nothing collides.
		Platform platform;
		
		isSlipping = false;
		
		ArrayList<Platform> tileList = GameState.platformsManager.collidablePlatformsList;
		if(tileList != null && tileList.size() != 0)
		{
			for(int i = 0, len = tileList.size(); i < len; ++i)
			{
				platform = tileList.get(i);			    
			    if(collidesWith(platform))
				{
			    	platform.onCollision();
			    	standingPlatform = platform;
			    	return true;
				}
			}
		}
		return false;
	}
		
	private void handleFall()
	{
		if(handleCollisionWithPlatforms())
		{	
			// handleCollisionWithPlatforms calls platform.onCollision(), and walk() calls it again
			// on the same platform.
			if (state != Enums.HERO_STATE.DEAD) 
			{	
			    walk(standingPlatform);
			}
		}
		else if(mY > Constants.CAMERA_HEIGHT - mHeight)
		{
			die();
			return;
		}
		else
		{
			// Drop speed grows 2.5, 4, 5.5, 7, 8.5, then is capped at 10. fall() restarts it at 1.
			if(curDropSpeed < Constants.MAX_FALL_SPEED_Y)
			{
				curDropSpeed += Constants.GRAVITY;
				if (curDropSpeed > Constants.MAX_FALL_SPEED_Y)
					curDropSpeed = Constants.MAX_FALL_SPEED_Y;
			}
			
			curSpeedY = curDropSpeed;
		}
	}	
	
	// JUMPING
	
	private void handleJump()
	{
		// Speed drops by 1.5 per frame. jump() starts at 25 and reaches 0 after 17 frames. The
		// next update switches to fall().
		if (curJumpSpeed > 0)
		{
			curJumpSpeed -= Constants.GRAVITY;
			if (curJumpSpeed < 0)
			{
				curJumpSpeed = 0;
			}
			curSpeedY = -curJumpSpeed;
		} 
		else
		{
			fall();
		}
	}
	
	private void handleDoubleJump()
	{
		if (curJumpSpeed > 0)
		{
			curJumpSpeed -= Constants.GRAVITY;
			if (curJumpSpeed < 0)
			{
				curJumpSpeed = 0;
			}
			curSpeedY = -curJumpSpeed;
			
			// rotation is being handled only for the first Jump after Double Jump. So, 
			// if this state is not DoubleJump
			// then skip rotation handling.
			if(isDoubleJumpHandled && mRotation < 360)
			{			
			    mRotation += 30.0f;
			}
		} 
		else
		{
			fall();
		}
	}
	
	//--------------------------------- Rocket
	
	private void handleBonusFly(float velocityX)
	{
		curSpeedY = ScenesManager.gameScene.getTiltSpeedY();
		
		// rocket bobs up and down, like a gravity.
		if (isRocketDirUp)
		{
			if(rocketDisplacement < rocketMaxDisplacement)
			{
				curSpeedY -= 1.0f;
				++rocketDisplacement;
			}
			else
			{
				isRocketDirUp = false;
				rocketDisplacement = 0;
			}			
		}
		else
		{
			if(rocketDisplacement < rocketMaxDisplacement)
			{
				curSpeedY += 1.0f;
				++rocketDisplacement;
			}
			else
			{
				isRocketDirUp = true;
				rocketDisplacement = 0;
			}
		}
		
		handleSmokeTrailEffect();
	}
	
	private void handleFly(float velocityX)
	{
		// Fly power is spent only while the touch is held. Releasing it, or running out, drops the
		// hero into fall.
		if(GameState.touchActive && GameState.flyPower > 0)
		{
			GameState.flyPowerBar.useFlyPower(velocityX);		
			curSpeedY = ScenesManager.gameScene.getTiltSpeedY();			
			
			// rocket bobs up and down, like a gravity.
			if (isRocketDirUp)
			{
				if(rocketDisplacement < rocketMaxDisplacement)
				{
					curSpeedY -= 1.0f;
					++rocketDisplacement;
				}
				else
				{
					isRocketDirUp = false;
					rocketDisplacement = 0;
				}			
			}
			else
			{
				if(rocketDisplacement < rocketMaxDisplacement)
				{
					curSpeedY += 1.0f;
					++rocketDisplacement;
				}
				else
				{
					isRocketDirUp = true;
					rocketDisplacement = 0;
				}
			}
		
			handleSmokeTrailEffect();
		}		
		else
		{
			SoundsManager.pauseSound(AssetsManager.rocketSound);
			fall();
		}
	}
	
	//--------------------------------- Revive
	
	private void handleDie()
	{
		DebugUtil.i(TAG, "handleDie", "called");
		revive();
	}
	
	/**
	 * Alpha flips on every 4th frame. Any 40-frame run holds exactly 10 flips whatever phase
	 * reviveAnimationEnabler is in, so the hero always ends visible at 1.0.
	 */
	private void handleRevive()
	{
		if(isReviving)
		{
			if(reviveAnimationCount > 0)
			{
				if(reviveAnimationEnabler == 0)
				{
					if(mAlpha == 1.0f)
					{
						mAlpha = 0.0f;
					}
					else
					{
						mAlpha = 1.0f;
					}
				}
				reviveAnimationEnabler++;
				reviveAnimationEnabler %= 4;
				reviveAnimationCount--;
			}
			else
			{
				isReviving = false;
			}
		}		
	}
	
	//--------------------------------- WS Methods	
	
	/**
	 * important to ensure the platforms scrolling effect.
	 * @param speedY
	 * @return the remainder speedY.
	 */
	public float handleSpeedY(float speedY)
	{
		if (speedY == 0)
		{
			speedY = 0;
		}
		else
		{
			try
			{
				float curY = mY, newY = curY + speedY;
				float dy = speedY;

				if (speedY < 0 && newY < Constants.SCROLL_UP_POS)// if hero is moving up and may go
												// above 100.0f
				{					
					// check if the hero should be brought to a restricted
					// position.
					float spaceAvailableOnTopInBG = MapsManager.getSpaceAvailableOnTop();

					if (!(spaceAvailableOnTopInBG > -1 * speedY))// this means that restricted position must be in current movement's range.
					{
						if (spaceAvailableOnTopInBG == 0)// possible in case of normal jump
						{
							// make sure that in case of jump, it doesnot lead to negative values
						
							if(curY == 0)
								dy = 0;
							else if (-speedY > curY)
							{
								dy = -curY;// dont let y go -ve in case of jump.
							}

							setPosition(mX, curY + dy);
							
							speedY = 0;// speedY is being set to 0 here, because 
							// hero must be counted as out of displacement tolerance limit again.
						}
						else// move the Hero Y position, to bring him at the 
						{	// restricted position.
							
							setPosition(mX,	curY + spaceAvailableOnTopInBG + speedY);
							
							speedY = -spaceAvailableOnTopInBG;
						}
					}
				} 
				else if (speedY > 0 && newY > Constants.SCROLL_DOWN_POS)// if hero is moving below
				{
					float spaceAvailableOnBottomInBG = MapsManager.getSpaceAvailableOnBottom();
					
					if (!(spaceAvailableOnBottomInBG > speedY))
					{
						// this means that restricted position must be in current
						// movement's range.
						if (spaceAvailableOnBottomInBG <= 0)
						{
							// Uses half the height, so with no map space left the hero can sink
							// until his centre reaches 480, not his bottom edge.
							float heroSpaceAvailable = Constants.CAMERA_HEIGHT - (mY + mHeight / 2);
							
							if (heroSpaceAvailable <= 0)
							{
								dy = 0;
							}
							else if (heroSpaceAvailable > speedY)
							{
								dy = speedY;// move hero directly upto speedY.
							}
							else
							{
								dy = heroSpaceAvailable;// move hero to the fixed position, because that is
														// possible within heroSpaceAvailable.
							}
							setPosition(mX, curY + dy);
							speedY = 0;// speedY is being set to 0 here, because
										// hero must be counted as out of
										// displacement tolerance limit again.							
						}
						else// move the Hero Y position, to bring him at the
						// restricted position.
						{
							setPosition(mX, speedY - spaceAvailableOnBottomInBG + curY);
							speedY = spaceAvailableOnBottomInBG;
						}
					}
				}
				else
				{
					setPosition(mX, curY + speedY);
					speedY = 0;
				}
			}
			catch (Exception e)
			{
				DebugUtil.e(TAG, "handlePosY", "Exception: " + e.getMessage());

				speedY = 0;
			}
		}
		return speedY;
	}
	
	public Enums.HERO_STATE getState()
	{
		return state;
	}
	
	public void magnetAcquired()
	{	
		_hasMagnet = true;
		lastMagnetAcquireTime= GameState.lastStepTime;
		
		if(!magnet.hasParent())			
		{
		    attachChild(magnet);// attach it with hero's head
		}
	}
	
	public boolean hasMagnet()
	{
		return _hasMagnet;
	}
	
	// Function is (currently) called every cycle whatever the state of hero is.
	private void handleMagnet()
	{
		String[] magnetPower = GameState.gameActivity.getResources().getStringArray(R.array.magnet_power_values);
		if(_hasMagnet)
		{
			// drop the magnet once its duration has elapsed
			if (GameState.lastStepTime - lastMagnetAcquireTime >= Integer.parseInt(magnetPower[Constants.POWERUPS_VALUES[1]]))
			{
				_hasMagnet = false;
				magnet.detachSelf();
			}
		
		}
	}
	
	/**
	 * requests for the flyPower refill using flyPowerBar.
	 */
	public void rocketAcquired()
	{
		 GameState.flyPowerBar.refillFlyPower();
	}
	
	/**
	 * requests for the addition of 1 life to life-bar using lifeBar.
	 */
	public void lifeAcquired()
	{
		GameState.lifeBar.addLife(true);
	}
	
	/**
	 * clears out active powerups.
	 */
	public void removePowerups()
	{
		if(_hasMagnet)
		{
			magnet.detachSelf();
			_hasMagnet = false;
		}
	}

	public float getRight()
	{		
		return mX + mWidth;// mX is actually the x-pos in left top corner.
	}
	
	public float getBottom()
	{
		return mY + mHeight;// mY is actually the y-pos in left top corner.
	}
	
	public float getLeft()
	{
		return mX;
	}
	
	public float getTop()
	{
		return mY;
	}
	
	//--------------------------------- Rocket Smoke trail
	
	public void initializeSmokeTrailEffect()
	{
		rocketParticleEmitter = new PointParticleEmitter(mX, mY + mHeight / 2);
		
		// Spawns 3 to 5 particles per second with at most 5 alive. Spawning stays off until
		// addSmokeTrailEffect.
		rocketParticleSystem = new ParticleSystem(rocketParticleEmitter,
				3.0f,
				5.0f,
				5,
				AssetsManager.getTexture("gfx/smoke.png"));
		
		// Negative x velocity, so the smoke drifts left behind the rocket.
		rocketParticleSystem.addParticleInitializer(new VelocityInitializer(
				-200, -100, 0, 0));
		rocketParticleSystem.addParticleModifier(new AlphaModifier(
				1, 0, 1, 2));
		rocketParticleSystem.addParticleModifier(new ScaleModifier(
				1, 0.2f, 0, 2));
		// Each particle lives 2 seconds, until its fade and shrink end.
		rocketParticleSystem.addParticleModifier(new ExpireModifier(2));
		
		rocketParticleSystem.setParticlesSpawnEnabled(false);
	}
	
	public void addSmokeTrailEffect()
	{		
		if(!isSmokeTrailEffectON)
		{
			// The system is attached to the hero's parent, not the hero, so emitted particles do
			// not move with him.
			if(rocketParticleSystem.getParent() == null 
					&& getParent() != null)
			{				
			    getParent().attachChild(rocketParticleSystem);
			}		
		
			rocketParticleSystem.setParticlesSpawnEnabled(true);
			
			handleSmokeTrailEffect();
			
			isSmokeTrailEffectON = true;
		}
	}
	
	public void removeSmokeTrailEffect()
	{
		if(isSmokeTrailEffectON)
		{
			// The system stays attached. Only spawning stops, and existing particles finish their
			// lifetime.
			rocketParticleSystem.setParticlesSpawnEnabled(false);
			isSmokeTrailEffectON = false;
		}
	}
	
	public void handleSmokeTrailEffect()
	{
		// Must be called each frame while flying, since the emitter does not follow the hero by
		// itself.
		rocketParticleEmitter.setCenter(
				mX - 15.0f, 
				mY + mHeight - 50.0f);
	}	
	
}
