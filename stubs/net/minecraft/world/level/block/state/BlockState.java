// Stand-in for Minecraft 1.20.1's BlockState: what a block cell holds.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;

public class BlockState {
    private final String id;
    private final float destroySpeed;
    private final FluidState fluid;

    public BlockState(String id, float destroySpeed, FluidState fluid) {
        this.id = id;
        this.destroySpeed = destroySpeed;
        this.fluid = fluid;
    }

    public boolean m_60795_() {
        // Only plain air counts, unlike Minecraft, where cave and void air are air too.
        return id.equals("minecraft:air");
    }

    public FluidState m_60819_() {
        return fluid;
    }

    public float m_60800_(Level level, BlockPos pos) {
        return destroySpeed;
    }

    /** Solid: neither air nor a fluid. */
    public boolean isSolid() {
        return !m_60795_() && fluid.m_76178_();
    }

    @Override
    public String toString() {
        return id;
    }
}
