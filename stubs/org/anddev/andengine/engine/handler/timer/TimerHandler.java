// Stand-in for AndEngine's TimerHandler (AndEngine is served by no registry): an update handler that
// calls its callback each time the interval has passed; without auto-reset it fires once until reset().
package org.anddev.andengine.engine.handler.timer;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {
	private final float mTimerSeconds;
	private final ITimerCallback mTimerCallback;
	private boolean mAutoReset;
	private boolean mTimerCallbackTriggered;
	private float mSecondsPassed;

	public TimerHandler(final float pTimerSeconds, final boolean pAutoReset, final ITimerCallback pTimerCallback) {
		this.mTimerSeconds = pTimerSeconds;
		this.mAutoReset = pAutoReset;
		this.mTimerCallback = pTimerCallback;
	}

	public boolean isAutoReset() {
		return this.mAutoReset;
	}

	public void setAutoReset(final boolean pAutoReset) {
		this.mAutoReset = pAutoReset;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (this.mAutoReset) {
			this.mSecondsPassed += pSecondsElapsed;
			// A zero interval fires once per update rather than looping forever.
			while (this.mAutoReset && this.mSecondsPassed >= this.mTimerSeconds) {
				this.mSecondsPassed = this.mTimerSeconds > 0 ? this.mSecondsPassed - this.mTimerSeconds : 0;
				this.mTimerCallback.onTimePassed(this);
				if (this.mTimerSeconds <= 0) {
					break;
				}
			}
		} else if (!this.mTimerCallbackTriggered) {
			this.mSecondsPassed += pSecondsElapsed;
			if (this.mSecondsPassed >= this.mTimerSeconds) {
				this.mTimerCallbackTriggered = true;
				this.mTimerCallback.onTimePassed(this);
			}
		}
	}

	@Override
	public void reset() {
		this.mTimerCallbackTriggered = false;
		this.mSecondsPassed = 0;
	}
}
