// Stand-in for Minecraft 1.20.1's Block: its default state.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public class Block {
    private final BlockState defaultState;

    public Block(String id, float destroySpeed, FluidState fluid) {
        this.defaultState = new BlockState(id, destroySpeed, fluid);
    }

    public BlockState m_49966_() {
        return defaultState;
    }
}
