// Stand-in for AndEngine's StrokeFont (AndEngine is served by no registry): a Font whose glyphs get an
// outline of the given width and colour. Nothing is drawn; the outline is only kept.
package org.anddev.andengine.opengl.font;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class StrokeFont extends Font {
	private final float mStrokeWidth;
	private final int mStrokeColor;

	public StrokeFont(final BitmapTextureAtlas pTexture, final String pAssetPath, final float pSize, final int pColor, final float pStrokeWidth, final int pStrokeColor) {
		super(pTexture, pAssetPath, pSize, pColor);
		this.mStrokeWidth = pStrokeWidth;
		this.mStrokeColor = pStrokeColor;
	}
}
