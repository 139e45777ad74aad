// Stand-in for AndEngine's SurfaceScrollDetector (AndEngine is served by no registry): a ScrollDetector
// for touches on the whole surface. The camera never moves here, so scene distances are surface ones.
package org.anddev.andengine.input.touch.detector;

public class SurfaceScrollDetector extends ScrollDetector {
	public SurfaceScrollDetector(final IScrollDetectorListener pScrollDetectorListener) {
		super(pScrollDetectorListener);
	}
}
