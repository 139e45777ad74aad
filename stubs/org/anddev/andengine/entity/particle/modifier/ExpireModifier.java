// Stand-in for AndEngine's ExpireModifier (AndEngine is served by no registry): the age in seconds at
// which particles die.
package org.anddev.andengine.entity.particle.modifier;

public class ExpireModifier implements IParticleModifier {
	private final float mLifeTime;

	public ExpireModifier(final float pLifeTime) {
		this.mLifeTime = pLifeTime;
	}
}
