// Stand-in for Minecraft 1.20.1's FluidState.
package net.minecraft.world.level.material;

public class FluidState {
    public static final FluidState EMPTY = new FluidState("empty");
    private final String fluid;

    public FluidState(String fluid) {
        this.fluid = fluid;
    }

    public boolean m_76178_() {
        return this == EMPTY;
    }

    public boolean is(String name) {
        return fluid.equals(name);
    }
}
