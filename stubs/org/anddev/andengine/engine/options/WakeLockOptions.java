// Stand-in for AndEngine's WakeLockOptions (AndEngine is served by no registry).
package org.anddev.andengine.engine.options;

public enum WakeLockOptions {
	SCREEN_ON
}
