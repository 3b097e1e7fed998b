// Stand-in for Minecraft 1.20.1's ItemParticleOption: an item particle.
package net.minecraft.core.particles;

import net.minecraft.world.item.ItemStack;

public class ItemParticleOption implements ParticleOptions {
    private final ParticleType<ItemParticleOption> type;

    /**
     * The stack is not kept, unlike the game's option.
     */
    public ItemParticleOption(ParticleType<ItemParticleOption> type, ItemStack stack) {
        this.type = type;
    }

    @Override
    public ParticleType<?> m_6012_() {
        return type;
    }
}
