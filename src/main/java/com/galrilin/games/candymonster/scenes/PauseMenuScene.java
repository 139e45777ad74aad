/*
 * Pause overlay that the game scene shows as a child scene: a translucent backdrop plus a box
 * holding resume, help, mute and quit buttons that slides down from above the screen. place()
 * attaches the overlay to the game scene and then calls init(), which replays the slide and sets
 * the mute frame from the shared GameState.isSoundEnabled flag. The buttons reach other scenes
 * through ScenesManager: resume continues the game and removes this overlay, help opens the help
 * scene, and quit ends the game and opens the main menu. Ads are shown on each place() and hidden
 * on resume.
 */
package com.galrilin.games.candymonster.scenes;

import com.galrilin.games.candymonster.assets.AssetsManager;
import com.galrilin.games.candymonster.base.F3BaseAnimatedSprite;
import com.galrilin.games.candymonster.base.F3BaseScene;
import com.galrilin.games.candymonster.base.F3BaseSprite;
import com.galrilin.games.candymonster.configurations.Config;
import com.galrilin.games.candymonster.interfaces.IOnButtonPressed;
import com.galrilin.games.candymonster.managers.ScenesManager;
import com.galrilin.games.candymonster.managers.SoundsManager;
import com.galrilin.games.candymonster.others.Constants;
import com.galrilin.games.candymonster.others.Enums;
import com.galrilin.games.candymonster.others.GameState;
import com.galrilin.games.candymonster.utilities.PositionUtil;

import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.ease.EaseCircularOut;

public class PauseMenuScene extends F3BaseScene
{
	/**
	 * Box that parents all four buttons, so the slide moves them together with it.
	 */
	F3BaseSprite pauseBg;
	/**
	 * Slide animation for pauseBg, kept as a field so init() can reset it and run it again.
	 */
	MoveModifier pauseMM;
	F3BaseAnimatedSprite btnMute;

	public PauseMenuScene()
	{
		initialize();
	}

	private void initialize()
	{
		setBackgroundEnabled( false );

		new F3BaseSprite( getTR( "gfx/pause/translucent_background.png" ) ).attachSelf( this );

		// Centered horizontally with a vertical offset of 0; the modifier set up below then takes
		// charge of the y position.
		pauseBg = new F3BaseSprite( getTR( "gfx/pause/pause_top_box.png" ) ).alignWithScreen( PositionUtil.CENTER_SCREEN_HORIZONTAL, 0 );
		// Button offsets are relative to pauseBg because each button is attached to it, not to the
		// scene.
		F3BaseSprite btnResume = new F3BaseSprite( getTR( "gfx/pause/pause_play_btn.png" ) ).alignWithScreen( PositionUtil.ALIGN_SCREEN_TOP, 50 ).alignWithScreen( PositionUtil.ALIGN_SCREEN_LEFT, 100 ).enableButtonMode( new IOnButtonPressed()
		{
			@Override
			public void onButtonPressed()
			{
				// The game resumes before back() removes this overlay from the game scene.
				ScenesManager.gameScene.resumeGame();
				hideAds();
				back();
			}
		}, this ).attachSelf( pauseBg );
		// Each later button takes its vertical center from btnResume and sits 20 to the right of
		// the button before it, so the four buttons form one row.
		F3BaseSprite btnHelp = new F3BaseSprite( getTR( "gfx/pause/pause_help_btn.png" ) ).alignWithSprite( PositionUtil.ALIGN_CENTER_VERTICAL, 0, btnResume ).alignWithSprite( PositionUtil.TO_RIGHT_OF, 20, btnResume ).enableButtonMode( new IOnButtonPressed()
		{
			@Override
			public void onButtonPressed()
			{
				ScenesManager.placeHelpScene();
			}
		}, this ).attachSelf( pauseBg );

		// Uses a tiled texture so that the sound-on and sound-off looks are frames of a single
		// sprite.
		btnMute = new F3BaseAnimatedSprite( getTTR( "gfx/pause/pause_mute_btn.png" ) );
		btnMute.alignWithSprite( PositionUtil.ALIGN_CENTER_VERTICAL, 0, btnResume ).alignWithSprite( PositionUtil.TO_RIGHT_OF, 20, btnHelp ).enableButtonMode( new IOnButtonPressed()
		{
			@Override
			public void onButtonPressed()
			{
				// The new frame and the mute or unmute call both depend on the current flag: when
				// sound is on, the button shows the off frame and mutes.
				if ( GameState.isSoundEnabled )
				{
					btnMute.setCurrentTileIndex( Config.instance().getInt( "pauseSoundOffFrame" ) );
					SoundsManager.mute();
				}
				else
				{
					btnMute.setCurrentTileIndex( Config.instance().getInt( "pauseSoundOnFrame" ) );
					SoundsManager.unmute();
				}
			}
		}, this ).attachSelf( pauseBg );

		new F3BaseSprite( getTR( "gfx/pause/pause_quit_btn.png" ) ).alignWithSprite( PositionUtil.ALIGN_CENTER_VERTICAL, 0, btnResume ).alignWithSprite( PositionUtil.TO_RIGHT_OF, 20, btnMute ).enableButtonMode( new IOnButtonPressed()
		{
			@Override
			public void onButtonPressed()
			{
				// The game is ended before the main menu is placed.
				ScenesManager.gameScene.gameOver();
				ScenesManager.placeMainMenuScene();
			}
		}, this ).attachSelf( pauseBg );

		// Attached after the backdrop, so the box and its buttons draw on top of it.
		attachChild( pauseBg );

		// Touches go to the frontmost area first, so the buttons are checked before anything drawn
		// beneath them.
		setOnAreaTouchTraversalFrontToBack();

		// Runs for 0.5 seconds. x stays fixed at the box's current x, while y eases from -200 to
		// -40, so the box drops 160 units from above the screen and slows as it arrives.
		pauseMM = new MoveModifier( 0.5f, pauseBg.getX(), pauseBg.getX(), -200, -40, EaseCircularOut.getInstance() );
		pauseBg.registerEntityModifier( pauseMM );
	}

	private void initializeOld()
	{
		setBackgroundEnabled( false );
		Sprite pauseTxt = new Sprite( 0, 0, AssetsManager.getTexture( "gfx/pause/pause_txt.png" ) );
		Sprite backDrop = new Sprite( 0, 0, AssetsManager.getTexture( "gfx/pause/translucent_background.png" ) );
		pauseTxt.setPosition( ( 400 - pauseTxt.getWidth() / 2 ), ( 480 - 240 ) );

		attachChild( backDrop );
		attachChild( pauseTxt );

		pauseBg = new F3BaseSprite( 0, 0, AssetsManager.getTexture( "gfx/pause/pause_top_box.png" ) );

		Sprite btnResume = new Sprite( 135, 40, AssetsManager.getTexture( "gfx/pause/pause_play_btn.png" ) )
		{
			@Override
			public boolean onAreaTouched( TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY )
			{
				if ( pSceneTouchEvent.isActionDown() )
				{
					setScale( 1.1f );
				}
				else if ( ( pSceneTouchEvent.isActionMove() ) && ( !contains( pTouchAreaLocalX, pTouchAreaLocalY ) ) )
				{
					setScale( 1 );
				}
				else if ( pSceneTouchEvent.isActionUp() )
				{
					setScale( 1 );
					ScenesManager.gameScene.resumeGame();
					hideAds();
					back();
				}
				return true;
			}
		};

		Sprite btnHelp = new Sprite( 295, 50, AssetsManager.getTexture( "gfx/pause/pause_help_btn.png" ) )
		{
			@Override
			public boolean onAreaTouched( TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY )
			{
				if ( pSceneTouchEvent.isActionDown() )
				{
					setScale( 1.1f );
				}
				else if ( ( pSceneTouchEvent.isActionMove() ) && ( !contains( pTouchAreaLocalX, pTouchAreaLocalY ) ) )
				{
					setScale( 1 );
				}
				else if ( pSceneTouchEvent.isActionUp() )
				{
					setScale( 1 );
					ScenesManager.placeHelpScene();
				}
				return true;
			}
		};

		final AnimatedSprite btnMute = new AnimatedSprite( 420, 50, AssetsManager.getTiledTexture( "gfx/pause/pause_mute_btn.png" ) )
		{
			@Override
			public boolean onAreaTouched( TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY )
			{
				if ( pSceneTouchEvent.isActionDown() )
				{
					setScale( 1.1f );
				}
				else if ( ( pSceneTouchEvent.isActionMove() ) && ( !contains( pTouchAreaLocalX, pTouchAreaLocalY ) ) )
				{
					setScale( 1 );
				}
				else if ( pSceneTouchEvent.isActionUp() )
				{
					setScale( 1 );

					GameState.isSoundEnabled = !GameState.isSoundEnabled;
					if ( GameState.isSoundEnabled )
					{
						setCurrentTileIndex( Config.instance().getInt( "pauseSoundOnFrame" ) );
						SoundsManager.unmute();
					}
					else
					{
						setCurrentTileIndex( Config.instance().getInt( "pauseSoundOffFrame" ) );
						SoundsManager.mute();
					}
				}
				return true;
			}
		};
		if ( GameState.isSoundEnabled )
		{
			btnMute.setCurrentTileIndex( Config.instance().getInt( "pauseSoundOnFrame" ) );
		}
		else
		{
			btnMute.setCurrentTileIndex( Config.instance().getInt( "pauseSoundOffFrame" ) );
		}

		Sprite btnMenu = new Sprite( 545, 50, AssetsManager.getTexture( "gfx/pause/pause_quit_btn.png" ) )
		{
			@Override
			public boolean onAreaTouched( TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY )
			{
				if ( pSceneTouchEvent.isActionDown() )
				{
					setScale( 1.1f );
				}
				else if ( ( pSceneTouchEvent.isActionMove() ) && ( !contains( pTouchAreaLocalX, pTouchAreaLocalY ) ) )
				{
					setScale( 1 );
				}
				else if ( pSceneTouchEvent.isActionUp() )
				{
					setScale( 1 );
					ScenesManager.gameScene.gameOver();
					ScenesManager.placeMainMenuScene();
				}
				return true;
			}
		};

		pauseBg.attachChild( btnResume );
		pauseBg.attachChild( btnHelp );
		pauseBg.attachChild( btnMute );
		pauseBg.attachChild( btnMenu );

		attachChild( pauseBg );

		registerTouchArea( btnResume );
		registerTouchArea( btnHelp );
		registerTouchArea( btnMute );
		registerTouchArea( btnMenu );
		setOnAreaTouchTraversalFrontToBack();

		pauseMM = new MoveModifier( 0.5f, 0, 0, -200, 0, EaseCircularOut.getInstance() );
		pauseBg.registerEntityModifier( pauseMM );
	}

	/**
	 * Called by place() only after this scene has become the game scene's child, so each showing
	 * starts at y = -200 with the right mute frame.
	 */
	public void init()
	{
		// The modifier is reset and registered again to replay the slide each time the scene is
		// placed. It is taken off first, so the one the constructor registered does not run twice.
		pauseMM.reset();
		pauseBg.unregisterEntityModifier( pauseMM );
		pauseBg.registerEntityModifier( pauseMM );
		// Show the frame that matches the sound state, which the main menu may have changed.
		if ( GameState.isSoundEnabled )
		{
			btnMute.setCurrentTileIndex( Config.instance().getInt( "pauseSoundOnFrame" ) );
		}
		else
		{
			btnMute.setCurrentTileIndex( Config.instance().getInt( "pauseSoundOffFrame" ) );
		}
	}

	@Override
	public void place()
	{
		// The overlay is attached only while the game scene exists and is the activity's current
		// scene.
		Game gameScene = ScenesManager.gameScene;
		if ( ( gameScene != null ) && ( GameState.gameActivity.getCurrentScene() == gameScene ) )
		{
			if ( gameScene.hasChildScene() )
			{
				// If another child scene such as help is open, it is closed and this overlay takes
				// its place. If this overlay is already the child, nothing is reset and the slide
				// is not replayed.
				if ( gameScene.getChildScene() != this )
				{
					gameScene.getChildScene().back();
					// The three flags are passed as they stand: this scene is not modal for
					// drawing, but is modal for updates and touches.
					gameScene.setChildScene( this, false, true, true );
					init();
				}
			}
			else
			{
				gameScene.setChildScene( this, false, true, true );
				init();
			}
		}

		// Ads are requested even when the overlay was not attached above.
		setupAds();
	}

	private void setupAds()
	{
		// Ads are shown only when the ADS_ENABLED constant is set.
		if ( Constants.ADS_ENABLED )
		{
			// show ads at bottom
			GameState.gameActivity.showAd( Enums.AD_POSITION.BOTTOM );
		}
	}

	private void hideAds()
	{
		// hideAd() is called only when an ad is visible on the layout, so resuming without an ad
		// on screen does nothing here.
		if ( GameState.gameActivity.isAdVisibleOnLayout() )
		{
			GameState.gameActivity.hideAd();
		}
	}

}
