// Stand-in for AndEngine's Text (AndEngine is served by no registry): a string in a font, sized from
// the font: as wide as its widest line and one line height per line. Its capacity is the length of the
// text it is made with.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.opengl.font.Font;

public class Text extends RectangularShape {
	private final Font mFont;
	private final int mCharactersMaximum;
	private String mText;

	public Text(final float pX, final float pY, final Font pFont, final String pText) {
		this(pX, pY, pFont, pText, pText.length());
	}

	protected Text(final float pX, final float pY, final Font pFont, final String pText, final int pCharactersMaximum) {
		super(pX, pY, 0, 0);
		this.mFont = pFont;
		this.mCharactersMaximum = pCharactersMaximum;
		this.updateText(pText);
		this.mScaleCenterX = this.mRotationCenterX = this.mWidth / 2;
		this.mScaleCenterY = this.mRotationCenterY = this.mHeight / 2;
	}

	public String getText() {
		return this.mText;
	}

	/** Keeps at most the capacity's worth of characters and resizes to the new text. */
	protected void updateText(final String pText) {
		final String text = pText.length() > this.mCharactersMaximum ? pText.substring(0, this.mCharactersMaximum) : pText;
		final String[] lines = text.split("\n", -1);
		float width = 0;
		for (final String line : lines) {
			width = Math.max(width, this.mFont.getStringWidth(line));
		}
		this.mText = text;
		this.mWidth = width;
		this.mHeight = lines.length * this.mFont.getLineHeight();
	}
}
