// Stand-in for AndEngine's ScrollDetector (AndEngine is served by no registry): after a touch goes down,
// each move (and the final up) hands the listener the distance moved since the last event.
package org.anddev.andengine.input.touch.detector;

import org.anddev.andengine.input.touch.TouchEvent;

public class ScrollDetector {
	private final IScrollDetectorListener mScrollDetectorListener;
	private boolean mTracking;
	private float mLastX;
	private float mLastY;

	public ScrollDetector(final IScrollDetectorListener pScrollDetectorListener) {
		this.mScrollDetectorListener = pScrollDetectorListener;
	}

	public boolean onTouchEvent(final TouchEvent pTouchEvent) {
		final float x = pTouchEvent.getX();
		final float y = pTouchEvent.getY();
		if (pTouchEvent.isActionDown()) {
			this.mTracking = true;
		} else if (this.mTracking && (pTouchEvent.isActionMove() || pTouchEvent.isActionUp() || pTouchEvent.isActionCancel())) {
			final float distanceX = x - this.mLastX;
			final float distanceY = y - this.mLastY;
			if (distanceX != 0 || distanceY != 0) {
				this.mScrollDetectorListener.onScroll(this, pTouchEvent, distanceX, distanceY);
			}
			this.mTracking = pTouchEvent.isActionMove();
		} else {
			return false;
		}
		this.mLastX = x;
		this.mLastY = y;
		return true;
	}

	public static interface IScrollDetectorListener {
		public void onScroll(ScrollDetector pScollDetector, TouchEvent pTouchEvent, float pDistanceX, float pDistanceY);
	}
}
