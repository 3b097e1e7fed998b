// Stand-in for Minecraft 1.20.1's Entity: position, motion, data, removal.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    public enum RemovalReason { KILLED, DISCARDED }

    private final EntityType<?> type;
    private Level level;
    double x, y, z;
    Vec3 deltaMovement = new Vec3(0, 0, 0);
    private float yRot, xRot;
    boolean onGround;
    boolean noGravity;
    boolean invulnerable;
    float maxUpStep = 0.6F;
    private RemovalReason removalReason;
    private final UUID uuid = UUID.randomUUID();
    public boolean f_19862_;
    public int f_19797_;
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.m_8097_();
    }

    protected abstract void m_8097_();

    /**
     * Empty here, while Minecraft's tick runs the base entity update.
     */
    public void m_8119_() {
    }

    public Level m_9236_() { return level; }
    protected void setLevel(Level level) { this.level = level; }
    public MinecraftServer m_20194_() { return level.m_7654_(); }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }
    public int m_146903_() { return (int) Math.floor(x); }
    public int m_146904_() { return (int) Math.floor(y); }
    public int m_146907_() { return (int) Math.floor(z); }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double m_20275_(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double m_20280_(Entity other) {
        return m_20275_(other.x, other.y, other.z);
    }

    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public void m_146926_(float xRot) { this.xRot = xRot; }
    public UUID m_20148_() { return uuid; }
    public float m_20205_() { return type.width; }
    public float m_20206_() { return type.height; }

    /**
     * Built from position and type size on each call, not a stored box as in Minecraft.
     */
    public AABB m_20191_() {
        double r = type.width / 2.0;
        return new AABB(x - r, y, z - r, x + r, y + type.height, z + r);
    }

    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 motion) { deltaMovement = motion; }

    public void m_5997_(double dx, double dy, double dz) {
        deltaMovement = new Vec3(deltaMovement.f_82479_ + dx, deltaMovement.f_82480_ + dy, deltaMovement.f_82481_ + dz);
    }

    public boolean m_20096_() { return onGround; }
    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }
    public void m_20331_(boolean invulnerable) { this.invulnerable = invulnerable; }
    public void m_274367_(float maxUpStep) { this.maxUpStep = maxUpStep; }
    public float m_274421_() { return maxUpStep; }

    /**
     * Checks only the fluid at the block position; Minecraft tracks water contact across the box.
     */
    public boolean m_20069_() { return level.m_8055_(m_20183_()).m_60819_().is("water"); }
    public boolean m_20077_() { return level.m_8055_(m_20183_()).m_60819_().is("lava"); }
    public boolean m_5825_() { return false; }
    public boolean m_6063_() { return true; }

    /**
     * A new instance each call, not the level's shared one.
     */
    public DamageSources m_269291_() { return new DamageSources(); }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    public void m_6074_() {
        m_142687_(RemovalReason.KILLED);
    }

    public void m_146870_() {
        m_142687_(RemovalReason.DISCARDED);
    }

    public void m_142687_(RemovalReason reason) {
        if (removalReason == null) {
            removalReason = reason;
            level.entities().remove(this);
            // The printed line is extra to Minecraft.
            System.out.println(this + " removed (" + reason + ") at " + m_20182_());
        }
    }

    public boolean m_213877_() { return removalReason != null; }
    public boolean m_6084_() { return !m_213877_(); }

    @Override
    public String toString() {
        return type.toString();
    }
}
