// Stand-in for AndEngine's background ColorModifier (AndEngine is served by no registry): fades a
// background's red, green and blue from one colour to another over a duration in seconds.
package org.anddev.andengine.entity.scene.background.modifier;

import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.util.modifier.BaseModifier;

public class ColorModifier extends BaseModifier<ColorBackground> {
	public ColorModifier(final float pDuration, final float pFromRed, final float pToRed, final float pFromGreen, final float pToGreen, final float pFromBlue, final float pToBlue) {
		super(pDuration, new float[] { pFromRed, pFromGreen, pFromBlue }, new float[] { pToRed, pToGreen, pToBlue }, null, null);
	}

	@Override
	protected void onSetValues(final ColorBackground pBackground, final float[] pValues) {
		pBackground.setColor(pValues[0], pValues[1], pValues[2]);
	}
}
