// Stand-in for Minecraft 1.20.1's SimpleParticleType.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    /**
     * Takes a name in place of the game's limiter flag.
     */
    public SimpleParticleType(String id) {
        super(id);
    }

    @Override
    public ParticleType<?> m_6012_() {
        return this;
    }
}
