/*
 * Draws the scrolling background as layered backdrops and cross-fades between themes.
 * setPrimaryParallax builds a backdrop from a theme's layers and sets the scene colour.
 * transitionTo fades a second backdrop in over the first while tweening the background colour, and
 * onTransitionComplete promotes the new backdrop to primary. update and resetPostionY act on the
 * primary backdrop, and also on the incoming one during a transition, so setPrimaryParallax must
 * run before either is called.
 */
package com.galrilin.games.candymonster.managers;

import com.galrilin.games.candymonster.assets.AssetsManager;
import com.galrilin.games.candymonster.dataobjects.ThemeBGLayer;
import com.galrilin.games.candymonster.objects.ParallaxBackdrop;
import com.galrilin.games.candymonster.others.Enums;
import com.galrilin.games.candymonster.scenes.Game;
import com.galrilin.games.candymonster.utilities.DebugUtil;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.modifier.AlphaModifier;

public class ParallaxManager 
{
	// ===========================================================
	// Fields
	// ===========================================================
	
	Game parentScene;
	/**
	 * Incoming backdrop during a transition; it is null once onTransitionComplete promotes it.
	 */
	ParallaxBackdrop parallaxBackdrop2;
	ParallaxBackdrop parallaxBackdrop1;
    AlphaModifier amFadeOut;
    AlphaModifier amFadeIn;
    /**
     * Running vertical scroll at half the player's vertical velocity, used so that newly built
     * backdrops start aligned with the current scroll.
     */
    float offsetY = 0;
    /**
     * Blocks further transitionTo calls until the fade-in listener completes or doReset clears it.
     */
    boolean inTransition = false;
    
	Entity mContainer = new Entity();
	
	// ===========================================================
	// Constructors
	// ===========================================================
	
	public ParallaxManager(Game pScene, int pScreenWidth, int pScreenHeight)
	{
		parentScene=pScene;
		pScene.attachChild(mContainer);
	}

	// ===========================================================
	// Public Methods
	// ===========================================================

	public void setPrimaryParallax(Enums.THEMEPACK theme)
	{
		// Detach previous but attach the new
		if(parallaxBackdrop1!=null)
		{
			parallaxBackdrop1.detach();
		}
		
		parallaxBackdrop1 = getParallaxBackDrop(theme);
		parallaxBackdrop1.attach(mContainer);
		
		// Set Background color
		float[] bgRGB = theme.getBGColor();
		// Reads ScenesManager.gameScene rather than parentScene, so that static must already hold
		// the game scene.
		ScenesManager.gameScene.setBgColor(bgRGB[0], bgRGB[1], bgRGB[2]);
	}
	
	public void transitionTo(Enums.THEMEPACK newTheme)
	{
		// Ignored while another fade runs, or when there is no attached primary backdrop to fade
		// from.
		if(!inTransition && (parallaxBackdrop1!=null && parallaxBackdrop1.isAttached()))
		{
			// If there is back & forth change of themes, then make sure to detach previous one
			if(parallaxBackdrop2!=null)
			{
				parallaxBackdrop2.detach();
			}
			
			parallaxBackdrop2 = getParallaxBackDrop(newTheme);
			parallaxBackdrop2.attach(mContainer);
			inTransition = true;

			parallaxBackdrop1.fadeOut(null); // Do fade out first
			parallaxBackdrop2.fadeIn(new ParallaxBackdrop.FadeCompleteListener() {
				
				@Override
				public void onComplete()
				{
					// Make new backdrop#1 from backdrop#2 and set backdrop#2 to NULL
					// Do all cleanup
					onTransitionComplete();	
				}
			});
			
			// The old colour comes from the theme stored on the outgoing backdrop by
			// getParallaxBackDrop.
			Enums.THEMEPACK oldTheme = parallaxBackdrop1.theme;
			float rgbFrom[] = oldTheme.getBGColor();
			float rgbTo[] = newTheme.getBGColor();
			
			// Transition Background color as well
			parentScene.bgColorTo(1,
				rgbFrom[0], rgbTo[0],
				rgbFrom[1], rgbTo[1],
				rgbFrom[2], rgbTo[2]);

		}
	}
	
	
	// ===========================================================
	// Private Methods
	// ===========================================================
	
	private ParallaxBackdrop getParallaxBackDrop(Enums.THEMEPACK theme)
	{
		ThemeBGLayer[] layers = theme.getLayers();
		ParallaxBackdrop parallax = new ParallaxBackdrop();
		for(ThemeBGLayer layer : layers)
		{		
			// Only vertically scrolling layers are shifted by offsetY; with offsetY at -30, such a
			// layer at posY 100 starts at 70.
			float verticalOffset = layer.verticalScrollEnabled ? offsetY : 0;
			parallax.addParallaxElement(layer.posX
					, layer.posY + verticalOffset
					, AssetsManager.getTexture(layer.path)
					, layer.horizontalScrollSpeed
					, layer.verticalScrollEnabled
					, layer.applyAlphaBlending
					, layer.overlapImage);
		}
		
		parallax.theme = theme;
		return parallax;
	}

	/**
	 * Called when transitions from one parallax theme to another is complete.
	 */
	public void onTransitionComplete()
	{
		DebugUtil.i("TRANSITION COMPLETE...");
		if(parallaxBackdrop1!=null && parallaxBackdrop2!=null)
		{
			parallaxBackdrop1.detach();
			// The old primary is detached only here, after the fade-in finishes, so both backdrops
			// are visible during the fade.
			parallaxBackdrop1 = parallaxBackdrop2;
			parallaxBackdrop2=null;	
			inTransition = false;			
		}
	}
	
	public float update(float velocityX, float velocityY)
	{		
		// Accumulates before the backdrops move, so a backdrop built later picks up the total
		// scroll so far.
		offsetY +=  (velocityY/2);
		parallaxBackdrop1.update(velocityX, velocityY);
		if(inTransition)
			parallaxBackdrop2.update(velocityX, velocityY);
		
		return 0;
	}
	
	public void resetPostionY()
	{
		parallaxBackdrop1.resetPostionY();
		if(inTransition)
			parallaxBackdrop2.resetPostionY();
	}
	
	public void doReset(Enums.THEMEPACK currentTheme)
	{
		offsetY=0;
		// Clearing the offset and the transition first makes setPrimaryParallax build the new
		// backdrop at its unscrolled position.
		inTransition=false;
		if(parallaxBackdrop2!=null)
		{
			parallaxBackdrop2.detach();
			parallaxBackdrop2 = null; 
		}
		
		setPrimaryParallax(currentTheme);
		
		resetPostionY();
	}
	
}
