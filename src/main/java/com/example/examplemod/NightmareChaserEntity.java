/*
 * Mob that, on each server tick, picks the nearest player within 64 blocks and targets them. It
 * then either wakes that player from the nightmare through ExampleMod.wakeUpNightmare once inside
 * catch range, or walks toward them. Its only registered goal is looking at players within 16
 * blocks.
 */
package com.example.examplemod;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class NightmareChaserEntity extends PathfinderMob {
    private static final double CATCH_RANGE = 2.2D;
    private static final double SEEK_RANGE = 64.0D;

    public NightmareChaserEntity(EntityType<? extends NightmareChaserEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(2, new LookAtPlayerGoal(this, Player.class, 16.0F));
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 60.0D)
                .m_22268_(Attributes.f_22279_, 0.32D)
                .m_22268_(Attributes.f_22277_, SEEK_RANGE);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // The chase runs only on the server side; the client copy keeps just the base tick
        // behavior.
        if (this.m_9236_().f_46443_) {
            return;
        }

        Player closest = this.m_9236_().m_45930_(this, SEEK_RANGE);
        if (closest == null) {
            return;
        }

        this.m_6710_(closest);
        double dx = closest.m_20185_() - this.m_20185_();
        double dz = closest.m_20189_() - this.m_20189_();
        // Height is ignored, and squared values are compared so no square root is needed: dx 1.5
        // and dz 1.5 give 4.5, under 2.2 squared (4.84), so that counts as a catch.
        double horizontalDistSq = dx * dx + dz * dz;
        if (horizontalDistSq < CATCH_RANGE * CATCH_RANGE) {
            if (closest instanceof ServerPlayer serverPlayer) {
                ExampleMod.wakeUpNightmare(serverPlayer);
            }
        } else if (this.m_21573_().m_26570_() == null || this.m_21573_().m_26571_()) {
            this.m_21573_().m_5624_(closest, 1.1D);
        }
    }
}
