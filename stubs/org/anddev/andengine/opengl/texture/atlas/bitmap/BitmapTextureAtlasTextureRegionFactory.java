// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory (AndEngine is served by no
// registry): makes texture regions from PNG images in the assets, sized from the image header
// (nothing is decoded or drawn). A missing or unreadable asset throws IllegalArgumentException.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	private static final long PNG_SIGNATURE = 0x89504E470D0A1A0AL;

	public static TextureRegion createFromAsset(final BitmapTextureAtlas pTextureAtlas, final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY) {
		final int[] size = readImageSize(pContext, pAssetPath);
		return new TextureRegion(pTextureAtlas, pTexturePositionX, pTexturePositionY, size[0], size[1], pAssetPath);
	}

	public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pTextureAtlas, final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY, final int pTileColumns, final int pTileRows) {
		final int[] size = readImageSize(pContext, pAssetPath);
		return new TiledTextureRegion(pTextureAtlas, pTexturePositionX, pTexturePositionY, size[0], size[1], pTileColumns, pTileRows, pAssetPath);
	}

	/** The region gets its position when the atlas is built. */
	public static TextureRegion createFromAsset(final BuildableBitmapTextureAtlas pTextureAtlas, final Context pContext, final String pAssetPath) {
		final TextureRegion textureRegion = createFromAsset(pTextureAtlas, pContext, pAssetPath, 0, 0);
		pTextureAtlas.addTextureRegion(textureRegion);
		return textureRegion;
	}

	/** The region gets its position when the atlas is built. */
	public static TiledTextureRegion createTiledFromAsset(final BuildableBitmapTextureAtlas pTextureAtlas, final Context pContext, final String pAssetPath, final int pTileColumns, final int pTileRows) {
		final TiledTextureRegion tiledTextureRegion = createTiledFromAsset(pTextureAtlas, pContext, pAssetPath, 0, 0, pTileColumns, pTileRows);
		pTextureAtlas.addTextureRegion(tiledTextureRegion);
		return tiledTextureRegion;
	}

	/** Reads {width, height} from the IHDR chunk that starts every PNG file. */
	private static int[] readImageSize(final Context pContext, final String pAssetPath) {
		try {
			final InputStream in = pContext.getAssets().open(pAssetPath);
			try {
				final DataInputStream data = new DataInputStream(in);
				if (data.readLong() != PNG_SIGNATURE) {
					throw new IllegalArgumentException("Not a PNG image: " + pAssetPath);
				}
				data.readInt(); // IHDR chunk length
				data.readInt(); // "IHDR"
				return new int[] { data.readInt(), data.readInt() };
			} finally {
				in.close();
			}
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed loading asset: " + pAssetPath, e);
		}
	}
}
