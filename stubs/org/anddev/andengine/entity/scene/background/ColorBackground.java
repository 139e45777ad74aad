// Stand-in for AndEngine's ColorBackground (AndEngine is served by no registry): the colour a scene is
// cleared to, changed over time by background modifiers that run as the scene updates.
package org.anddev.andengine.entity.scene.background;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.anddev.andengine.util.modifier.IModifier;

public class ColorBackground {
	private float mRed;
	private float mGreen;
	private float mBlue;
	private final List<IModifier<ColorBackground>> mBackgroundModifiers = new CopyOnWriteArrayList<IModifier<ColorBackground>>();

	public ColorBackground(final float pRed, final float pGreen, final float pBlue) {
		this.setColor(pRed, pGreen, pBlue);
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	public void addBackgroundModifier(final IModifier<ColorBackground> pBackgroundModifier) {
		this.mBackgroundModifiers.add(pBackgroundModifier);
	}

	public void clearBackgroundModifiers() {
		this.mBackgroundModifiers.clear();
	}

	public void onUpdate(final float pSecondsElapsed) {
		for (final IModifier<ColorBackground> modifier : this.mBackgroundModifiers) {
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished() && modifier.isRemoveWhenFinished()) {
				this.mBackgroundModifiers.remove(modifier);
			}
		}
	}
}
