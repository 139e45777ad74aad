// Stand-in for AndEngine's BuildableBitmapTextureAtlas (AndEngine is served by no registry): an atlas
// whose images are added without positions and laid out by build().
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.ITextureBuilder;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.ITextureBuilder.TextureAtlasSourcePackingException;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BuildableBitmapTextureAtlas extends BitmapTextureAtlas {
	private final List<TextureRegion> mTextureRegionsToPlace = new ArrayList<TextureRegion>();

	public BuildableBitmapTextureAtlas(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		super(pWidth, pHeight, pTextureOptions);
	}

	void addTextureRegion(final TextureRegion pTextureRegion) {
		this.mTextureRegionsToPlace.add(pTextureRegion);
	}

	public void build(final ITextureBuilder<BuildableBitmapTextureAtlas> pTextureBuilder) throws TextureAtlasSourcePackingException {
		// In this stub packing only sets each region's texture position, unlike AndEngine, where
		// the images are written into the atlas texture when it loads.
		pTextureBuilder.pack(this, this.mTextureRegionsToPlace);
		this.mTextureRegionsToPlace.clear();
	}
}
