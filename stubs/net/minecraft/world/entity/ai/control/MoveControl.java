// Stand-in for Minecraft 1.20.1's MoveControl: walks toward the wanted position.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MoveControl {
    private final Mob mob;
    private double wantedX, wantedY, wantedZ, speedModifier;
    private boolean moving;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }

    public void m_6849_(double x, double y, double z, double speedModifier) {
        wantedX = x;
        wantedY = y;
        wantedZ = z;
        this.speedModifier = speedModifier;
        moving = true;
    }

    public void m_8126_() {
        if (!moving) {
            return;
        }
        moving = false;
        double dx = wantedX - mob.m_20185_();
        double dz = wantedZ - mob.m_20189_();
        mob.m_7910_((float) (speedModifier * mob.m_21133_(Attributes.f_22279_)));
        mob.walk(dx, dz);
        if (dx * dx + dz * dz > 1.0E-8) {
            // Faces the target at once; Minecraft turns at most 90 degrees a tick.
            mob.m_146922_((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
        }
        if (wantedY - mob.m_20186_() > mob.m_274421_() && dx * dx + dz * dz < Math.max(1.0F, mob.m_20205_())) {
            mob.m_21569_().m_24901_();
        }
    }
}
