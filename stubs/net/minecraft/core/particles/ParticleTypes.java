// Stand-in for Minecraft 1.20.1's ParticleTypes: the two the mod uses.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final ParticleType<ItemParticleOption> f_123752_ = new ParticleType<>("minecraft:item");
    public static final SimpleParticleType f_235902_ = new SimpleParticleType("minecraft:sonic_boom");
}
