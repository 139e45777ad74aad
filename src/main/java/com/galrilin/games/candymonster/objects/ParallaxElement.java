package com.galrilin.games.candymonster.objects;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * One background layer of a ParallaxBackdrop: two copies of its texture side by side, scrolled
 * horizontally by the layer's speed factor and wrapped so that the copies never leave a gap.
 * A layer with vertical scrolling follows half of the vertical scroll, as ParallaxManager.offsetY
 * does.
 */
public class ParallaxElement
{
	public final Sprite aLeftSprite;
	public final Sprite aRightSprite;
	public final boolean aVerticalScrollEnabled;

	private final float aStartX;
	private final float aStartY;
	private final float aSpeedXFactor;
	/** Distance between the two copies; an overlapping image covers the seam by one pixel. */
	private final float aStep;
	private float aScrollX = 0;

	public ParallaxElement(float pX, float pY, TextureRegion pTR, float pSpeedXFactor, boolean pVerticalScrollEnabled,
			ParallaxBackdrop pBackdrop, boolean applyAlphaBlending, boolean overlapImage)
	{
		aStartX = pX;
		aStartY = pY;
		aSpeedXFactor = pSpeedXFactor;
		aVerticalScrollEnabled = pVerticalScrollEnabled;
		aStep = pTR.getWidth() - (overlapImage ? 1 : 0);

		aLeftSprite = new Sprite(pX, pY, pTR);
		aRightSprite = new Sprite(pX + aStep, pY, pTR);
		if (applyAlphaBlending)
		{
			aLeftSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			aRightSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		}
		pBackdrop.attachChild(aLeftSprite);
		pBackdrop.attachChild(aRightSprite);
	}

	public void scrollHorizontal(float dx)
	{
		// The scroll is kept within (-aStep, 0], so the left copy always starts the screen.
		aScrollX = (aScrollX + dx * aSpeedXFactor) % aStep;
		if (aScrollX > 0)
			aScrollX -= aStep;

		aLeftSprite.setPosition(aStartX + aScrollX, aLeftSprite.getY());
		aRightSprite.setPosition(aStartX + aScrollX + aStep, aRightSprite.getY());
	}

	public void scrollVertical(float dy)
	{
		aLeftSprite.setPosition(aLeftSprite.getX(), aLeftSprite.getY() + dy / 2);
		aRightSprite.setPosition(aRightSprite.getX(), aRightSprite.getY() + dy / 2);
	}

	public void resetPostionY()
	{
		aLeftSprite.setPosition(aLeftSprite.getX(), aStartY);
		aRightSprite.setPosition(aRightSprite.getX(), aStartY);
	}
}
