// Stand-in for AndEngine's particle AlphaModifier (AndEngine is served by no registry): fades particles
// from one alpha to another between two ages in seconds.
package org.anddev.andengine.entity.particle.modifier;

public class AlphaModifier implements IParticleModifier {
	private final float mFromAlpha;
	private final float mToAlpha;
	private final float mFromTime;
	private final float mToTime;

	public AlphaModifier(final float pFromAlpha, final float pToAlpha, final float pFromTime, final float pToTime) {
		this.mFromAlpha = pFromAlpha;
		this.mToAlpha = pToAlpha;
		this.mFromTime = pFromTime;
		this.mToTime = pToTime;
	}
}
