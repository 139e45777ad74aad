// Stand-in for AndEngine's EaseCircularIn (AndEngine is served by no registry): circular easing that
// starts slow and ends fast, 1 - sqrt(1 - t^2).
package org.anddev.andengine.util.modifier.ease;

public class EaseCircularIn implements IEaseFunction {
	private static final EaseCircularIn INSTANCE = new EaseCircularIn();

	public static EaseCircularIn getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float t = pSecondsElapsed / pDuration;
		return 1 - (float) Math.sqrt(1 - t * t);
	}
}
