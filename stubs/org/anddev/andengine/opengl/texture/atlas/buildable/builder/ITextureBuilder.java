// Stand-in for AndEngine's ITextureBuilder (AndEngine is served by no registry): lays out the images
// added to a buildable atlas.
package org.anddev.andengine.opengl.texture.atlas.buildable.builder;

import java.util.List;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public interface ITextureBuilder<A extends BitmapTextureAtlas> {
	/** Sets the texture position of each region, or throws when they do not all fit into the atlas. */
	public void pack(A pTextureAtlas, List<TextureRegion> pTextureRegions) throws TextureAtlasSourcePackingException;

	public static class TextureAtlasSourcePackingException extends Exception {
		private static final long serialVersionUID = 1L;

		public TextureAtlasSourcePackingException(final String pMessage) {
			super(pMessage);
		}
	}
}
