// Stand-in for AndEngine's RatioResolutionPolicy (AndEngine is served by no registry): the surface
// view takes the largest size with the given aspect ratio that fits the space it is offered.
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	private final float mRatio;

	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
		this.mRatio = pWidthRatio / pHeightRatio;
	}

	/** Returns {width, height} fitting into the offered size. */
	public int[] measure(final int pWidth, final int pHeight) {
		if (pWidth > pHeight * this.mRatio) {
			return new int[] { Math.round(pHeight * this.mRatio), pHeight };
		}
		return new int[] { pWidth, Math.round(pWidth / this.mRatio) };
	}
}
