// Stand-in for AndEngine's IEaseFunction (AndEngine is served by no registry): maps time passed to
// the share of the change done (0 at the start, 1 at the end).
package org.anddev.andengine.util.modifier.ease;

public interface IEaseFunction {
	public float getPercentage(float pSecondsElapsed, float pDuration);
}
