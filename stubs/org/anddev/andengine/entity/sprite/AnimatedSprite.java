// Stand-in for AndEngine's AnimatedSprite (AndEngine is served by no registry): a tiled sprite whose
// tile runs through a range of frames, each shown for its duration in milliseconds, as it is updated.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends TiledSprite {
	private long[] mFrameDurations;
	private int mFirstTileIndex;
	private boolean mLoop;
	private boolean mAnimationRunning;
	private float mAnimationSeconds;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
	}

	/** Shows tiles pFirstTileIndex..pLastTileIndex, frame i for pFrameDurations[i] ms, once or looping. */
	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop) {
		this.mFrameDurations = pFrameDurations;
		this.mFirstTileIndex = pFirstTileIndex;
		this.mLoop = pLoop;
		this.mAnimationSeconds = 0;
		this.mAnimationRunning = true;
		this.setCurrentTileIndex(pFirstTileIndex);
	}

	public void stopAnimation() {
		this.mAnimationRunning = false;
	}

	public void stopAnimation(final int pTileIndex) {
		this.mAnimationRunning = false;
		this.setCurrentTileIndex(pTileIndex);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!this.mAnimationRunning) {
			return;
		}
		this.mAnimationSeconds += pSecondsElapsed;
		long total = 0;
		for (final long duration : this.mFrameDurations) {
			total += duration;
		}
		long progress = (long) (this.mAnimationSeconds * 1000);
		if (progress >= total) {
			if (!this.mLoop || total <= 0) {
				this.mAnimationRunning = false;
				this.setCurrentTileIndex(this.mFirstTileIndex + this.mFrameDurations.length - 1);
				return;
			}
			progress %= total;
			this.mAnimationSeconds = progress / 1000f;
		}
		int frame = 0;
		while (progress >= this.mFrameDurations[frame]) {
			progress -= this.mFrameDurations[frame];
			frame++;
		}
		if (this.getCurrentTileIndex() != this.mFirstTileIndex + frame) {
			this.setCurrentTileIndex(this.mFirstTileIndex + frame);
		}
	}
}
