/*
 * Abstract base for game scenes that looks up texture regions in AssetsManager by file path; getTR
 * is an instance helper for subclasses, while getTTR is static and needs no scene.
 */
package com.galrilin.games.candymonster.base;

import com.galrilin.games.candymonster.assets.AssetsManager;
import com.galrilin.games.candymonster.interfaces.IGameScene;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public abstract class F3BaseScene extends Scene implements IGameScene{

    protected TextureRegion getTR(String filePath) {
        return AssetsManager.getTexture(filePath);
    }

    public static TiledTextureRegion getTTR(String filePath) {
        return AssetsManager.getTiledTexture(filePath);
    }
}
