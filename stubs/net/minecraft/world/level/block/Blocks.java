// Stand-in for Minecraft 1.20.1's Blocks: six of them.
package net.minecraft.world.level.block;

import net.minecraft.world.level.material.FluidState;

public class Blocks {
    public static final Block f_50016_ = new Block("minecraft:air", 0.0F, FluidState.EMPTY);
    public static final Block f_50069_ = new Block("minecraft:stone", 1.5F, FluidState.EMPTY);
    public static final Block f_50493_ = new Block("minecraft:dirt", 0.5F, FluidState.EMPTY);
    public static final Block f_50752_ = new Block("minecraft:bedrock", -1.0F, FluidState.EMPTY);
    public static final Block f_50080_ = new Block("minecraft:obsidian", 50.0F, FluidState.EMPTY);
    public static final Block f_49990_ = new Block("minecraft:water", 100.0F, new FluidState("water"));
}
