// Stand-in for AndEngine's LimitedFPSEngine (AndEngine is served by no registry): an engine whose
// update thread runs at most the given number of frames per second.
package org.anddev.andengine.engine;

import org.anddev.andengine.engine.options.EngineOptions;

public class LimitedFPSEngine extends Engine {
	public LimitedFPSEngine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
		super(pEngineOptions);
		this.mFrameLengthNanos = 1000000000L / pFramesPerSecond;
	}
}
