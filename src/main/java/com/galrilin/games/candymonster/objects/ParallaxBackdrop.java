/*
 * A set of parallax layers that scroll together and fade as one. update scrolls every element
 * horizontally, and vertically only when dy is nonzero and the element allows it. It then advances
 * any active fade. fadeIn and fadeOut set the starting alpha on each element's left and right
 * sprites and choose the direction. The fade moves by 0.02 per update, so a full fade takes about
 * 50 updates, and the listener is called when it ends.
 */
package com.galrilin.games.candymonster.objects;

import com.galrilin.games.candymonster.others.Enums;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class ParallaxBackdrop extends Entity
{
	ArrayList<ParallaxElement> mParallaxElements = new ArrayList<ParallaxElement>();

	/**
	 * Fade progress is tracked apart from the entity's own alpha and applied directly to the
	 * element sprites.
	 */
	private float aAlpha = mAlpha;
	private boolean isFadingOut = false;
	private boolean isFadingIn =  false;
	private static final float fadePercentage = 0.02f;
	private FadeCompleteListener fadeCompleteListener;

	public Enums.PARALLAX_BACKDROP type;
	public Enums.THEMEPACK theme;

	public ParallaxBackdrop()
	{
	}

	public void attach(Entity parentContainer)
	{
		parentContainer.attachChild(this);	
	}

	public void detach()
	{
		this.detachSelf();
	}

	public boolean isAttached()
	{
		return this.getParent() != null;
	}

	public void addParallaxElement(float pX, float pY, TextureRegion pTR, float pSpeedXFactor, boolean pVerticalScrollEnabled, boolean applyAlphaBlending, boolean overlapImage)
	{
		// Each element is given this backdrop along with its speed factor and flags.
		ParallaxElement parallax = new ParallaxElement(pX, pY, pTR, pSpeedXFactor, pVerticalScrollEnabled, this, applyAlphaBlending, overlapImage);
		mParallaxElements.add(parallax);
	}

	public float update(float dx, float dy)
	{
		int len = mParallaxElements.size();
		for (int i = 0; i < len; i++)
		{
			ParallaxElement parallax = mParallaxElements.get(i);
			parallax.scrollHorizontal(dx);
			if((dy != 0) && parallax.aVerticalScrollEnabled)
				parallax.scrollVertical(dy);
		}

		if(isFadingOut)
		{
			handleFadeOut();
		}
		else if(isFadingIn) 
		{
			handleFadeIn();
		}
		return 0;
	}

	public void resetPostionY()
	{
		int len = mParallaxElements.size();
		for (int i = 0; i < len; i++)
		{
			ParallaxElement parallax = mParallaxElements.get(i);
			parallax.resetPostionY();
		}
	}

	public void doReset()
	{
		resetPostionY();
	}

	public void fadeOut(FadeCompleteListener fadeListener)
	{
		// Starting a fade-out cancels a running fade-in, restarts from full opacity and replaces
		// the listener.
		isFadingIn = false;
		isFadingOut = true;
		aAlpha = 1;	
		int len = mParallaxElements.size();
		for (int i = 0; i < len; i++)
		{														
			mParallaxElements.get(i).aLeftSprite.setAlpha(1);
			mParallaxElements.get(i).aRightSprite.setAlpha(1);
		}

		fadeCompleteListener = fadeListener;
	}

	public void fadeIn(FadeCompleteListener fadeListener)
	{
		isFadingOut = false;
		isFadingIn = true;
		// A fade-in always starts from fully transparent, whatever the current alpha is.
		aAlpha = 0;	

		int len = mParallaxElements.size();
		for (int i = 0; i < len; i++)
		{														
			mParallaxElements.get(i).aLeftSprite.setAlpha(0);
			mParallaxElements.get(i).aRightSprite.setAlpha(0);
		}

		fadeCompleteListener = fadeListener;
	}

	public void handleFadeIn()
	{
		// Starting from 0, 50 steps of 0.02 reach 1. Float rounding can add one more step, which
		// may push alpha slightly past 1.
		aAlpha += fadePercentage;
		int len = mParallaxElements.size();
		for (int i = 0; i < len; i++)
		{														
			mParallaxElements.get(i).aLeftSprite.setAlpha(aAlpha);
			mParallaxElements.get(i).aRightSprite.setAlpha(aAlpha);
		}

		if(aAlpha >= 1)
		{	
			// The flag is cleared before the callback, so the listener can start another fade
			// without it being undone.
			isFadingIn = false;	
			if(fadeCompleteListener != null)
			{			
				fadeCompleteListener.onComplete();
			}
		}
	}

	public void handleFadeOut()
	{
		aAlpha -= fadePercentage;
		int len = mParallaxElements.size();			
		for (int i = 0; i < len; i++)
		{														
			mParallaxElements.get(i).aLeftSprite.setAlpha(aAlpha);
			mParallaxElements.get(i).aRightSprite.setAlpha(aAlpha);
		}

		if(aAlpha <= 0)
		{	
			isFadingOut = false;	
			if(fadeCompleteListener != null)
			{
				fadeCompleteListener.onComplete();
			}
		}
	}

	/**
	 * Called once when a fade reaches its end value.
	 */
	public static interface FadeCompleteListener
	{
		public void onComplete();	
	}
}
