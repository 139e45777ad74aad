// Stand-in for AndEngine's ITimerCallback (AndEngine is served by no registry).
package org.anddev.andengine.engine.handler.timer;

public interface ITimerCallback {
	public void onTimePassed(TimerHandler pTimerHandler);
}
