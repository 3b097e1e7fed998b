// Stand-in for Minecraft 1.20.1's LivingEntity: attributes, health, damage and plain physics.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    private final AttributeSupplier attributes;
    private float health;
    private float speed;
    private boolean jumping;
    private double walkX, walkZ, walkDistance;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = DefaultAttributes.m_22297_(type);
        if (attributes == null) {
            throw new IllegalStateException("No attributes registered for " + type);
        }
        this.health = m_21233_();
    }

    /**
     * Adds only max health and movement speed; Minecraft's also adds knockback resistance, armor
     * and armor toughness.
     */
    public static AttributeSupplier.Builder m_21183_() {
        return new AttributeSupplier.Builder().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22279_);
    }

    @Override
    protected void m_8097_() {
    }

    public double m_21133_(Attribute attribute) { return attributes.m_22245_(attribute); }
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    public float m_21223_() { return health; }
    public void m_21153_(float health) { this.health = Math.max(0.0F, Math.min(health, m_21233_())); }
    public void m_7910_(float speed) { this.speed = speed; }
    public void m_6862_(boolean jumping) { this.jumping = jumping; }
    public RandomSource m_217043_() { return f_19796_; }
    public boolean m_6040_() { return false; }
    public boolean m_203441_(FluidState state) { return false; }
    /**
     * Always false here; Minecraft checks for climbable blocks such as ladders.
     */
    public boolean m_6147_() { return false; }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0.0F;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // No armor, hurt cooldown or knockback here, unlike Minecraft; the amount comes straight
        // off health.
        if (invulnerable || !m_6084_()) {
            return false;
        }
        health = Math.max(0.0F, health - amount);
        System.out.println(this + " took " + amount + " damage (" + source.m_19385_() + "), health " + health);
        if (health <= 0.0F) {
            die(source.m_19385_());
        }
        return true;
    }

    @Override
    public void m_6074_() {
        if (m_6084_()) {
            health = 0.0F;
            die("genericKill");
        }
    }

    private void die(String msgId) {
        System.out.println(this + " died (death.attack." + msgId + ")");
        if (!(this instanceof Player)) {
            m_142687_(RemovalReason.KILLED);
        }
    }

    /** Walk this tick toward a point dx, dz away, at the speed set by setSpeed. */
    public void walk(double dx, double dz) {
        walkDistance = Math.sqrt(dx * dx + dz * dz);
        walkX = walkDistance > 1.0E-4 ? dx / walkDistance : 0.0;
        walkZ = walkDistance > 1.0E-4 ? dz / walkDistance : 0.0;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        m_8107_();
    }

    public void m_8107_() {
        serverAiStep();
        travel();
    }

    protected void serverAiStep() {
    }

    /**
     * A simplified physics step that moves in slices of at most 0.1 and tests whole-block cells;
     * Minecraft collides against block shapes and uses each block's friction.
     */
    private void travel() {
        boolean inFluid = m_20069_() || m_20077_();
        double step = Math.min(speed, walkDistance);
        double dx = deltaMovement.f_82479_ + walkX * step;
        double dz = deltaMovement.f_82481_ + walkZ * step;
        double dy = deltaMovement.f_82480_;
        walkX = walkZ = walkDistance = 0.0;
        if (jumping && (onGround || inFluid)) {
            dy = inFluid ? dy + 0.04 : 0.42;
        }
        if (m_6147_() && f_19862_) {
            dy = 0.2;
        }
        boolean wasOnGround = onGround;
        int n = (int) Math.ceil(Math.max(Math.abs(dy), Math.max(Math.abs(dx), Math.abs(dz))) / 0.1);
        boolean stopX = dx == 0, stopY = dy == 0, stopZ = dz == 0;
        onGround = false;
        for (int i = 0; i < n; i++) {
            if (!stopY && !tryMove(0, dy / n, 0)) {
                stopY = true;
                onGround = dy < 0;
                if (onGround) {
                    tryMove(0, Math.floor(y + dy / n) + 1 - y, 0);
                }
            }
            if (!stopX && !tryStep(dx / n, 0, wasOnGround)) {
                stopX = true;
            }
            if (!stopZ && !tryStep(0, dz / n, wasOnGround)) {
                stopZ = true;
            }
        }
        f_19862_ = (stopX && dx != 0) || (stopZ && dz != 0);
        double vy = stopY ? 0.0 : dy;
        // Lava gets the water drag here; Minecraft slows movement in lava more, by 0.5.
        double drag = inFluid ? 0.8 : onGround ? 0.546 : 0.91;
        vy = noGravity ? vy : inFluid ? vy * 0.8 - 0.02 : (vy - 0.08) * 0.98;
        deltaMovement = new Vec3(stopX ? 0 : deltaMovement.f_82479_ * drag, vy, stopZ ? 0 : deltaMovement.f_82481_ * drag);
    }

    /** Steps up one block when the way is blocked and the max up step allows it. */
    private boolean tryStep(double dx, double dz, boolean wasOnGround) {
        if (tryMove(dx, 0, dz)) {
            return true;
        }
        // Steps only whole blocks, and only when maxUpStep is at least 1; Minecraft steps any
        // height up to maxUpStep, such as slabs at 0.6.
        if (wasOnGround && maxUpStep >= 1.0F && tryMove(0, 1, 0)) {
            if (tryMove(dx, 0, dz)) {
                return true;
            }
            y -= 1;
        }
        return false;
    }

    private boolean tryMove(double dx, double dy, double dz) {
        AABB from = m_20191_();
        AABB to = new AABB(from.minX + dx, from.minY + dy, from.minZ + dz, from.maxX + dx, from.maxY + dy, from.maxZ + dz);
        for (int bx = (int) Math.floor(to.minX); bx < to.maxX; bx++)
            for (int by = (int) Math.floor(to.minY); by < to.maxY; by++)
                for (int bz = (int) Math.floor(to.minZ); bz < to.maxZ; bz++) {
                    BlockPos pos = new BlockPos(bx, by, bz);
                    AABB cell = new AABB(pos);
                    if (cell.intersects(to) && !cell.intersects(from) && blocks(m_9236_().m_8055_(pos), dy < 0)) {
                        return false;
                    }
                }
        x += dx;
        y += dy;
        z += dz;
        return true;
    }

    private boolean blocks(BlockState state, boolean falling) {
        return state.isSolid() || (falling && !state.m_60819_().m_76178_() && m_203441_(state.m_60819_()));
    }
}
