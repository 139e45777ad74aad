// Stand-in for AndEngine's TextureOptions (AndEngine is served by no registry): how a texture is
// filtered when drawn. Nothing is drawn here, so the options are only kept.
package org.anddev.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions NEAREST = new TextureOptions(false);
	public static final TextureOptions BILINEAR = new TextureOptions(true);
	public static final TextureOptions DEFAULT = NEAREST;

	private final boolean mLinearFilter;

	private TextureOptions(final boolean pLinearFilter) {
		this.mLinearFilter = pLinearFilter;
	}
}
