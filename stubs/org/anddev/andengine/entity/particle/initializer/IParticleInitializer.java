// Stand-in for AndEngine's IParticleInitializer (AndEngine is served by no registry): a setting a
// particle system gives each new particle.
package org.anddev.andengine.entity.particle.initializer;

public interface IParticleInitializer {
}
