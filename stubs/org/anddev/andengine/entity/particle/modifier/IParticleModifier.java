// Stand-in for AndEngine's IParticleModifier (AndEngine is served by no registry): a change a particle
// system applies to its particles over their life.
package org.anddev.andengine.entity.particle.modifier;

public interface IParticleModifier {
}
