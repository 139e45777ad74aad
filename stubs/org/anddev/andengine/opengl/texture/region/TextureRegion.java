// Stand-in for AndEngine's TextureRegion (AndEngine is served by no registry): one image from the
// assets placed in a texture atlas. It is as large as the image and knows the asset path it came
// from, so a text view of the screen can name what a sprite shows.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TextureRegion {
	protected final BitmapTextureAtlas mTexture;
	protected int mTexturePositionX;
	protected int mTexturePositionY;
	protected final int mWidth;
	protected final int mHeight;
	protected final String mAssetPath;

	public TextureRegion(final BitmapTextureAtlas pTexture, final int pTexturePositionX, final int pTexturePositionY, final int pWidth, final int pHeight, final String pAssetPath) {
		this.mTexture = pTexture;
		this.mTexturePositionX = pTexturePositionX;
		this.mTexturePositionY = pTexturePositionY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mAssetPath = pAssetPath;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	public int getTexturePositionX() {
		return this.mTexturePositionX;
	}

	public int getTexturePositionY() {
		return this.mTexturePositionY;
	}

	/** Set when a buildable atlas packs its images. */
	public void setTexturePosition(final int pTexturePositionX, final int pTexturePositionY) {
		this.mTexturePositionX = pTexturePositionX;
		this.mTexturePositionY = pTexturePositionY;
	}

	public String getAssetPath() {
		return this.mAssetPath;
	}

	public TextureRegion deepCopy() {
		return new TextureRegion(this.mTexture, this.mTexturePositionX, this.mTexturePositionY, this.mWidth, this.mHeight, this.mAssetPath);
	}
}
