// Stand-in for AndEngine's IModifier (AndEngine is served by no registry): a change applied to an item
// over time, stepped by onUpdate until it is finished.
package org.anddev.andengine.util.modifier;

public interface IModifier<T> {
	public void reset();

	public boolean isFinished();

	public boolean isRemoveWhenFinished();

	public void setRemoveWhenFinished(boolean pRemoveWhenFinished);

	/** Advances the modifier on pItem and returns the seconds it used of pSecondsElapsed. */
	public float onUpdate(float pSecondsElapsed, T pItem);

	public static interface IModifierListener<T> {
		public void onModifierStarted(IModifier<T> pModifier, T pItem);

		public void onModifierFinished(IModifier<T> pModifier, T pItem);
	}
}
