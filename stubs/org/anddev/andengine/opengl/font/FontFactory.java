// Stand-in for AndEngine's FontFactory (AndEngine is served by no registry): makes fonts from TTF files
// in the assets. A missing file throws IllegalArgumentException.
package org.anddev.andengine.opengl.font;

import android.content.Context;

import java.io.IOException;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class FontFactory {
	public static StrokeFont createStrokeFromAsset(final BitmapTextureAtlas pTexture, final Context pContext, final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColor, final float pStrokeWidth, final int pStrokeColor) {
		try {
			pContext.getAssets().open(pAssetPath).close();
		} catch (final IOException e) {
			throw new IllegalArgumentException("Font asset not found: " + pAssetPath, e);
		}
		return new StrokeFont(pTexture, pAssetPath, pSize, pColor, pStrokeWidth, pStrokeColor);
	}
}
