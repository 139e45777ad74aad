// Stand-in for AndEngine's Font (AndEngine is served by no registry): a TTF font at a size, its glyphs
// meant for the given atlas. Nothing is drawn; text is measured from the size alone (each character
// 0.6 of the size wide, lines 1.2 of the size high), so sizes are the same on every machine.
package org.anddev.andengine.opengl.font;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class Font {
	private final BitmapTextureAtlas mTexture;
	private final String mAssetPath;
	private final float mSize;
	private final int mColor;

	public Font(final BitmapTextureAtlas pTexture, final String pAssetPath, final float pSize, final int pColor) {
		this.mTexture = pTexture;
		this.mAssetPath = pAssetPath;
		this.mSize = pSize;
		this.mColor = pColor;
	}

	public int getLineHeight() {
		return Math.round(this.mSize * 1.2f);
	}

	public int getStringWidth(final String pText) {
		return Math.round(pText.length() * this.mSize * 0.6f);
	}
}
