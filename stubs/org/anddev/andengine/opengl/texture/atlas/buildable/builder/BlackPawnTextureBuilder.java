// Stand-in for AndEngine's BlackPawnTextureBuilder (AndEngine is served by no registry): packs the
// images, largest first, into the atlas by splitting free space into rectangles (the "Black Pawn"
// lightmap packing), keeping the given spacing in pixels between images.
package org.anddev.andengine.opengl.texture.atlas.buildable.builder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BlackPawnTextureBuilder<A extends BitmapTextureAtlas> implements ITextureBuilder<A> {
	private final int mSpacing;

	public BlackPawnTextureBuilder(final int pSpacing) {
		this.mSpacing = pSpacing;
	}

	@Override
	public void pack(final A pTextureAtlas, final List<TextureRegion> pTextureRegions) throws TextureAtlasSourcePackingException {
		final List<TextureRegion> sorted = new ArrayList<TextureRegion>(pTextureRegions);
		Collections.sort(sorted, new Comparator<TextureRegion>() {
			@Override
			public int compare(final TextureRegion pA, final TextureRegion pB) {
				return Integer.compare(Math.max(pB.getWidth(), pB.getHeight()), Math.max(pA.getWidth(), pA.getHeight()));
			}
		});
		final Node root = new Node(0, 0, pTextureAtlas.getWidth() + this.mSpacing, pTextureAtlas.getHeight() + this.mSpacing);
		for (final TextureRegion region : sorted) {
			final Node node = root.insert(region.getWidth() + this.mSpacing, region.getHeight() + this.mSpacing);
			if (node == null) {
				throw new TextureAtlasSourcePackingException("Could not pack " + region.getAssetPath() + " into the " + pTextureAtlas.getWidth() + "x" + pTextureAtlas.getHeight() + " atlas.");
			}
			region.setTexturePosition(node.mX, node.mY);
		}
	}

	private static class Node {
		final int mX;
		final int mY;
		final int mWidth;
		final int mHeight;
		Node mChildA;
		Node mChildB;
		boolean mUsed;

		Node(final int pX, final int pY, final int pWidth, final int pHeight) {
			this.mX = pX;
			this.mY = pY;
			this.mWidth = pWidth;
			this.mHeight = pHeight;
		}

		Node insert(final int pWidth, final int pHeight) {
			if (this.mChildA != null) {
				final Node node = this.mChildA.insert(pWidth, pHeight);
				return node != null ? node : this.mChildB.insert(pWidth, pHeight);
			}
			if (this.mUsed || pWidth > this.mWidth || pHeight > this.mHeight) {
				return null;
			}
			if (pWidth == this.mWidth && pHeight == this.mHeight) {
				this.mUsed = true;
				return this;
			}
			// Split so that the larger leftover strip stays whole.
			if (this.mWidth - pWidth > this.mHeight - pHeight) {
				this.mChildA = new Node(this.mX, this.mY, pWidth, this.mHeight);
				this.mChildB = new Node(this.mX + pWidth, this.mY, this.mWidth - pWidth, this.mHeight);
			} else {
				this.mChildA = new Node(this.mX, this.mY, this.mWidth, pHeight);
				this.mChildB = new Node(this.mX, this.mY + pHeight, this.mWidth, this.mHeight - pHeight);
			}
			return this.mChildA.insert(pWidth, pHeight);
		}
	}
}
