// Stand-in for AndEngine's TextureManager (AndEngine is served by no registry): textures handed to it
// are loaded to the "hardware" the next time the engine updates (when the real engine would draw).
package org.anddev.andengine.opengl.texture;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TextureManager {
	private final Queue<BitmapTextureAtlas> mTexturesToBeLoaded = new ConcurrentLinkedQueue<BitmapTextureAtlas>();

	public void loadTexture(final BitmapTextureAtlas pTexture) {
		this.mTexturesToBeLoaded.add(pTexture);
	}

	public void loadTextures(final BitmapTextureAtlas... pTextures) {
		for (final BitmapTextureAtlas texture : pTextures) {
			this.loadTexture(texture);
		}
	}

	/** Called by the engine once a frame. */
	public void updateTextures() {
		BitmapTextureAtlas texture;
		while ((texture = this.mTexturesToBeLoaded.poll()) != null) {
			texture.setLoadedToHardware(true);
		}
	}
}
