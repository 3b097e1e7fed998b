// Stand-in for Minecraft 1.20.1's LookAtPlayerGoal: looks at the nearest entity of a class within range.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.AABB;

public class LookAtPlayerGoal extends Goal {
    private final Mob mob;
    private final Class<? extends LivingEntity> lookAtType;
    private final float range;
    private LivingEntity lookAt;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float range) {
        this.mob = mob;
        this.lookAtType = lookAtType;
        this.range = range;
        m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        AABB area = new AABB(mob.m_20185_() - range, mob.m_20186_() - range, mob.m_20189_() - range,
            mob.m_20185_() + range, mob.m_20186_() + range, mob.m_20189_() + range);
        lookAt = mob.m_9236_().m_6443_(lookAtType, area, e -> e != mob && e.m_6084_()).stream()
            .min((a, b) -> Double.compare(mob.m_20280_(a), mob.m_20280_(b))).orElse(null);
        return lookAt != null;
    }

    @Override
    public void m_8037_() {
        mob.m_21563_().m_24960_(lookAt, 10.0F, 10.0F);
    }
}
