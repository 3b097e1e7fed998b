// Stand-in for Minecraft 1.20.1's RandomLookAroundGoal.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;

public class RandomLookAroundGoal extends Goal {
    private final Mob mob;

    public RandomLookAroundGoal(Mob mob) {
        this.mob = mob;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return mob.m_217043_().m_188501_() < 0.02F;
    }

    @Override
    public void m_8037_() {
        // Sets yaw directly each tick, with no held look time.
        mob.m_146922_(mob.m_217043_().m_188501_() * 360.0F);
    }
}
