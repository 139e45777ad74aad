// Stand-in for AndEngine's TiledTextureRegion (AndEngine is served by no registry): an image cut into
// columns by rows equal tiles, numbered row by row, with the index of the tile currently shown.
// Sprites that show tiles on their own take a deepCopy() so each keeps its own index.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TiledTextureRegion extends TextureRegion {
	private final int mTileColumns;
	private final int mTileRows;
	private int mCurrentTileIndex;

	public TiledTextureRegion(final BitmapTextureAtlas pTexture, final int pTexturePositionX, final int pTexturePositionY, final int pWidth, final int pHeight, final int pTileColumns, final int pTileRows, final String pAssetPath) {
		super(pTexture, pTexturePositionX, pTexturePositionY, pWidth, pHeight, pAssetPath);
		this.mTileColumns = pTileColumns;
		this.mTileRows = pTileRows;
	}

	public int getTileCount() {
		return this.mTileColumns * this.mTileRows;
	}

	public int getTileWidth() {
		return this.mWidth / this.mTileColumns;
	}

	public int getTileHeight() {
		return this.mHeight / this.mTileRows;
	}

	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	public void setCurrentTileIndex(final int pTileIndex) {
		this.mCurrentTileIndex = pTileIndex;
	}

	public void nextTile() {
		this.mCurrentTileIndex = (this.mCurrentTileIndex + 1) % this.getTileCount();
	}

	@Override
	public TiledTextureRegion deepCopy() {
		final TiledTextureRegion copy = new TiledTextureRegion(this.mTexture, this.mTexturePositionX, this.mTexturePositionY, this.mWidth, this.mHeight, this.mTileColumns, this.mTileRows, this.mAssetPath);
		copy.mCurrentTileIndex = this.mCurrentTileIndex;
		return copy;
	}
}
