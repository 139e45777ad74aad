// Stand-in for AndEngine's modifier base classes (AndEngine is served by no registry): moves a few
// values from their start to their end over a duration, eased, and tells its listener when it starts
// and finishes. Removed from its holder when finished unless setRemoveWhenFinished(false).
package org.anddev.andengine.util.modifier;

import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public abstract class BaseModifier<T> implements IModifier<T> {
	private final float mDuration;
	private final float[] mFrom;
	private final float[] mTo;
	private final IEaseFunction mEaseFunction;
	private final IModifierListener<T> mModifierListener;
	private float mSecondsElapsed;
	private boolean mStarted;
	private boolean mFinished;
	private boolean mRemoveWhenFinished = true;

	protected BaseModifier(final float pDuration, final float[] pFrom, final float[] pTo, final IEaseFunction pEaseFunction, final IModifierListener<T> pModifierListener) {
		this.mDuration = pDuration;
		this.mFrom = pFrom;
		this.mTo = pTo;
		this.mEaseFunction = pEaseFunction;
		this.mModifierListener = pModifierListener;
	}

	/** Sets the item's values for this point of the modifier; pValues[i] runs from pFrom[i] to pTo[i]. */
	protected abstract void onSetValues(T pItem, float[] pValues);

	@Override
	public float onUpdate(final float pSecondsElapsed, final T pItem) {
		if (this.mFinished) {
			return 0;
		}
		if (!this.mStarted) {
			this.mStarted = true;
			if (this.mModifierListener != null) {
				this.mModifierListener.onModifierStarted(this, pItem);
			}
		}
		final float used = Math.min(pSecondsElapsed, this.mDuration - this.mSecondsElapsed);
		this.mSecondsElapsed += used;
		final float percentage;
		if (this.mDuration <= 0) {
			percentage = 1;
		} else if (this.mEaseFunction != null) {
			percentage = this.mEaseFunction.getPercentage(this.mSecondsElapsed, this.mDuration);
		} else {
			percentage = this.mSecondsElapsed / this.mDuration;
		}
		final float[] values = new float[this.mFrom.length];
		for (int i = 0; i < values.length; i++) {
			values[i] = this.mFrom[i] + (this.mTo[i] - this.mFrom[i]) * percentage;
		}
		this.onSetValues(pItem, values);
		if (this.mSecondsElapsed >= this.mDuration) {
			this.mFinished = true;
			if (this.mModifierListener != null) {
				this.mModifierListener.onModifierFinished(this, pItem);
			}
		}
		return used;
	}

	@Override
	public void reset() {
		this.mSecondsElapsed = 0;
		this.mStarted = false;
		this.mFinished = false;
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

	@Override
	public boolean isRemoveWhenFinished() {
		return this.mRemoveWhenFinished;
	}

	@Override
	public void setRemoveWhenFinished(final boolean pRemoveWhenFinished) {
		this.mRemoveWhenFinished = pRemoveWhenFinished;
	}
}
