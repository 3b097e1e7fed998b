// Stand-in for Minecraft 1.20.1's DamageSources: the built-in mob attack.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    private static final DamageType MOB_ATTACK = new DamageType("mob");

    public DamageSource m_269333_(LivingEntity mob) {
        return new DamageSource(() -> MOB_ATTACK, mob);
    }
}
