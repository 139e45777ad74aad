package com.galrilin.games.candymonster.utilities;

import android.content.Context;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Adds an image from the assets to a buildable atlas and returns its region, plain or cut into
 * columns and rows. The atlas places the image when it is built.
 */
public class MyTextureRegionFactory {

    public static TextureRegion createFromAsset(BuildableBitmapTextureAtlas atlas, Context context, String assetPath) {
        return BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context, assetPath);
    }

    public static TiledTextureRegion createTiledFromAsset(BuildableBitmapTextureAtlas atlas, Context context,
                                                          String assetPath, int tileColumns, int tileRows) {
        return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas, context, assetPath, tileColumns, tileRows);
    }
}
