package com.example.examplemod;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.navigation.AmphibiousPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.pathfinder.Node;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

public class AdrityEntity extends Monster {

    // Climbing: flag synced to client so isClimbing() is correct for rendering
    private static final EntityDataAccessor<Byte> DATA_CLIMB_FLAGS  =
        SynchedEntityData.m_135353_(AdrityEntity.class, EntityDataSerializers.f_135027_);
    // Spawn duration sync for client-side escalation detection
    private static final EntityDataAccessor<Integer> DATA_SPAWN_DURATION =
        SynchedEntityData.m_135353_(AdrityEntity.class, EntityDataSerializers.f_135028_);

    // ── Movement config ───────────────────────────────────────────────
    private static final double MOVE_SPEED  = 0.78;
    private static final float  DAMAGE      = 10.0f;

    // ── Staircase building ────────────────────────────────────────────
    private static final int STAIR_PLACE_COOLDOWN = 1;
    private BlockPos lastStepPlaced = null;

    // Last stair direction toward the target, reused when the target is straight above/below
    private int buildDirX = 0;
    private int buildDirZ = -1;

    // ── Path reachability cache ───────────────────────────────────────
    private static final int PATH_CHECK_DELAY = 2;
    private int pathCheckCooldown = 0;
    private boolean canReachWithoutBlocks = false;

    // ── Stuck detection ───────────────────────────────────────────────
    private int stuckTicks = 0;
    private double lastChaseX, lastChaseZ;

    // ── Anti-corner: track if climbing but unable to reach player ──
    private int climbingStuckTicks = 0;

    // ── Vertical tracking ─────────────────────────────────────────────
    private int targetAboveTicks = 0;
    private int idleTicks = 0;
    private int countdownTicks = -1;
    private int lastAnnouncedSecond = -1;
    private double lastPlayerX;
    private double lastPlayerZ;
    // 0 = normal, 1 = in the Nether (next: End), 2 = in the End (next: Nether)
    private int teleportStep  = 0;
    private int teleportTimer = 0;
    private int teleportCycles = 0;
    private boolean milkAttackActive = false;
    private boolean scareTriggered = false;

    // Tracks players currently on a dimension-journey caused by an Adrity event.
    // When the video ends (or the cycles run out) they get sent back to their origin position.
    private static final Map<UUID, JourneyData> ACTIVE_JOURNEYS = new ConcurrentHashMap<>();

    /**
     * Origin snapshot for one player's journey. The stored Adrity gets the milk attack switched on
     * when the video ends.
     */
    private static final class JourneyData {
        final AdrityEntity adrity;
        final ServerLevel  originLevel;
        final Vec3         originPos;
        final float        originYaw;
        final float        originPitch;

        JourneyData(AdrityEntity adrity, ServerLevel level, Vec3 pos, float yaw, float pitch) {
            this.adrity      = adrity;
            this.originLevel = level;
            this.originPos   = pos;
            this.originYaw   = yaw;
            this.originPitch = pitch;
        }
    }

    // ── Chase progress tracking (independent from visual stuckTicks) ──
    private double    lastChaseDist      = Double.MAX_VALUE;
    private double    lastChaseHorizDist = Double.MAX_VALUE;
    private int       suppressFallCatchTicks = 0;
    public static final int DESPAWN_AFTER_TICKS = 20 * 10; // 10 s

    // ── Custom damage types (custom names) ───────────────────────────
    // lechazo_cosmico: sonic boom
    private static final ResourceKey<DamageType> LECHAZO_COSMICO =
            ResourceKey.m_135785_(Registries.f_268580_,
                new ResourceLocation("adrity", "lechazo_cosmico"));
    // corrida: milk particle hits
    private static final ResourceKey<DamageType> CORRIDA =
            ResourceKey.m_135785_(Registries.f_268580_,
                new ResourceLocation("adrity", "corrida"));
    private int despawnTicksLeft = DESPAWN_AFTER_TICKS;

    // ── World counter: track active Adrity entities globally ─────────
    private static final AtomicInteger LIVING_ADRITY_COUNT = new AtomicInteger(0);
    /**
     * Used for level-wide entity queries. The alive filter keeps removed entities out.
     */
    public  static final AABB INFINITE_AABB = new AABB(
            Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY,
            Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY);

    public AdrityEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.m_21530_();
        this.m_21553_(false);
        this.m_20242_(false);
        this.m_7910_(0.35f);
        this.m_20331_(true);
        this.m_274367_(1.05f);
        this.m_21153_(this.m_21233_());
        // Base 200 ticks plus this dimension's stored bonus. For example, a bonus of 1800 gives
        // 2000, which is the ultra stage.
        this.despawnTicksLeft = DESPAWN_AFTER_TICKS + getBonusTicksForLevel(level);
        this.f_19804_.m_135381_(DATA_SPAWN_DURATION, this.despawnTicksLeft);
        // The flag pairs this single increment with the single decrement on removal, so one
        // instance never moves the counter twice.
        if (!countedForCounter) { LIVING_ADRITY_COUNT.incrementAndGet(); countedForCounter = true; }
    }

    // ── Navigation ────────────────────────────────────────────────────

    @Override
    protected PathNavigation m_6037_(Level level) {
        return new AdrityClimbNavigation(this, level);
    }

    // ── SynchedEntityData ─────────────────────────────────────────────

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Both accessors need a default here before any set call. The constructor's later write of
        // the spawn duration relies on it existing.
        this.f_19804_.m_135372_(DATA_CLIMB_FLAGS, (byte) 0);
        this.f_19804_.m_135372_(DATA_SPAWN_DURATION, 0);
    }

    // ── Climbing logic ────────────────────────────────────────────────

    // isClimbing reads the synced data — correct on both sides
    public boolean isClimbing() {
        return (this.f_19804_.m_135370_(DATA_CLIMB_FLAGS) & 1) != 0;
    }

    // setClimbing keeps the synced byte in sync so the remote client knows
    public void setClimbing(boolean climbing) {
        byte b = this.f_19804_.m_135370_(DATA_CLIMB_FLAGS);
        // Only bit 0 is touched, and the other bits of the byte are preserved.
        this.f_19804_.m_135381_(DATA_CLIMB_FLAGS, climbing ? (byte)(b | 1) : (byte)(b & ~1));
    }

    @Override
    public boolean m_6147_() { // onClimbable
        // Climbing requires both the world config and the synced flag, so turning the config off
        // stops climbing even if the flag is still set.
        return AdrityWorldSavedData.isCanClimbAllowed(this.m_9236_()) && isClimbing();
    }
    // ── World counter management ───────────────────────────────────────

    public static boolean isAnyAdrityAlive()  { return LIVING_ADRITY_COUNT.get() > 0; }
    public static void resetAdrityCounter() { LIVING_ADRITY_COUNT.set(0); }

    private boolean countedForCounter = false;

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        if (countedForCounter) {
            LIVING_ADRITY_COUNT.decrementAndGet();
            countedForCounter = false;
        }
        super.m_142687_(reason);
    }

    /**
     * Adds extra ticks to the persecution timer of ALL living Adrity entities.
     */
    public static void addPersecutionTime(Level level, int ticks) {
        List<AdrityEntity> list =
            level.m_6443_(AdrityEntity.class, INFINITE_AABB, e -> e.m_6084_());
        for (AdrityEntity a : list) {
            a.despawnTicksLeft += ticks;
            a.f_19804_.m_135381_(DATA_SPAWN_DURATION, a.despawnTicksLeft);
        }
    }

    /**
     * Registers an Adrity spawn. Adds +200 ticks (10 s) to the
     * initial despawn of later spawns in this dimension.
     * Persists the count via AdrityWorldSavedData.
     */
    public static void registerSpawnForEscalation(Level level) {
        // A client level is ignored, so the bonus only grows on the server. Each call stores +200
        // for this dimension key.
        if (!(level instanceof ServerLevel sl)) return;
        AdrityWorldSavedData data = AdrityWorldSavedData.get(sl);
        data.addBonus(sl.m_46472_(), 200);
    }

    /**
     * Reads the persisted bonus for right now without changing anything.
     */
    private static int getBonusTicksForLevel(Level level) {
        // A client level gets no bonus, so any client-side construction starts at the base
        // duration.
        if (!(level instanceof ServerLevel sl)) return 0;
        AdrityWorldSavedData data = AdrityWorldSavedData.get(sl);
        return data.getBonus(sl.m_46472_());
    }

    public static int getNextSpawnDurationTicks(Level level) {
        return DESPAWN_AFTER_TICKS + getBonusTicksForLevel(level);
    }

    /**
     * Resets all living Adrity entities back to the base 200-tick timer
     * AND clears the persistent bonus so it starts fresh.
     */
    public static void resetPersecutionTime(Level level) {
        List<AdrityEntity> list =
            level.m_6443_(AdrityEntity.class, INFINITE_AABB, e -> e.m_6084_());
        for (AdrityEntity a : list) {
            a.despawnTicksLeft = DESPAWN_AFTER_TICKS;
            a.f_19804_.m_135381_(DATA_SPAWN_DURATION, DESPAWN_AFTER_TICKS);
        }
        if (level instanceof ServerLevel sl) {
            // Only this dimension's bonus is removed. Other dimensions keep their escalation.
            AdrityWorldSavedData.get(sl).removeBonus(sl.m_46472_());
        }
    }

    /**
     * Overrides the despawn countdown and syncs it to the client.
     */
    public void setDespawnTicks(int ticks) {
        this.despawnTicksLeft = ticks;
        this.f_19804_.m_135381_(DATA_SPAWN_DURATION, ticks);
    }

    /**
     * Returns true if this Adrity's synced duration is at least 1000 ticks (50 s).
     */
    public boolean isEscalatedStage() {
        // The synced duration is written only at spawn and by the static setters, never by the
        // per-tick countdown, so the stage reflects the total duration assigned to this Adrity,
        // not the time it has left. For example, with a stored bonus of 800 the spawn value is 200
        // + 800 = 1000, and the escalated stage holds until despawn.
        return this.f_19804_.m_135370_(DATA_SPAWN_DURATION) >= 1000;
    }

    /**
     * Returns true if this Adrity is in "ultra" stage (≥ 2000 ticks, 100 s).
     */
    public boolean isUltraStage() {
        return this.f_19804_.m_135370_(DATA_SPAWN_DURATION) >= 2000;
    }

    // ── Damage immunity ──────────────────────────────────────────────

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Ignore all damage, but living attackers still draw its aggro
        if (source.m_7639_() instanceof LivingEntity attacker) {
            // Damage from other Adrity and self-damage never retargets. Any other living attacker
            // becomes the target.
            if (attacker != this && !(attacker instanceof AdrityEntity)) {
                this.m_6710_(attacker); // aggro the entity that hit it
            }
        }
        // Always reports no damage taken, regardless of source or amount.
        return false;
    }

    // ── Attributes ────────────────────────────────────────────────────

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_, 60.0)
            .m_22268_(Attributes.f_22279_, MOVE_SPEED)
            .m_22268_(Attributes.f_22281_, DAMAGE)
            .m_22268_(Attributes.f_22277_, 128.0);
    }

    // ── Immunities ───────────────────────────────────────────────────

    @Override
    public boolean m_203441_(FluidState state) {
        // True for any non-empty fluid.
        return !state.m_76178_(); // can stand on any fluid
    }

    @Override
    public boolean m_5825_() { return true; }

    @Override
    public boolean m_6040_() { return true; }

    @Override
    public boolean m_6063_() { return false; }

    // ── Goals ─────────────────────────────────────────────────────────

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(2, new ChasePlayerGoal(this));
        this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new AlwaysTargetPlayerGoal(this));
    }

    // ── Tick ──────────────────────────────────────────────────────────

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Everything below runs server-side. The client relies on the synced climb flag and
        // duration.
        if (this.m_9236_().f_46443_) return;

        if (suppressFallCatchTicks > 0) suppressFallCatchTicks--;
        // Disable climbing if config says so
        this.setClimbing(AdrityWorldSavedData.isCanClimbAllowed(this.m_9236_()) && this.f_19862_);

        // ── Despawn check ─────────────────────────────────────────────
        // Only count down during normal chase, NOT during teleport sequence
        if (teleportStep == 0) despawnTicksLeft--;
        if (teleportStep == 0 && despawnTicksLeft <= 0) {
            // Play aa sound at death position
            this.m_9236_().m_6263_(null,
                this.m_20185_(), this.m_20186_(), this.m_20189_(),
                ExampleMod.ADRITY_AA_SOUND.get(), SoundSource.HOSTILE, 1.0f, 1.0f);
            this.m_146870_();
            return;
        }

        LivingEntity target = this.m_5448_();
        if (target != null && target.m_6084_()) {
            // scareTriggered is set only by triggerScareEvent and never cleared, so each Adrity
            // runs the stand-still scare at most once in its lifetime.
            if (!scareTriggered && !isScareEventActive()
                    && AdrityWorldSavedData.isStandStillScareAllowed(this.m_9236_())) {
                double px = target.m_20185_();
                double pz = target.m_20189_();
                // This is Manhattan distance on X/Z. The remembered position starts at 0, 0, so
                // the first comparison is against the world origin and counts as movement.
                double moved = Math.abs(px - lastPlayerX) + Math.abs(pz - lastPlayerZ);
                lastPlayerX = px;
                lastPlayerZ = pz;

                if (moved < 0.001) {
                    idleTicks++;
                    if (countdownTicks < 0 && idleTicks >= 20) {
                        countdownTicks = 100; // 5 seconds in ticks
                        lastAnnouncedSecond = 5;
                        if (target instanceof ServerPlayer sp) {
                            sp.m_5661_(Component.m_237113_("Adrity: 5..."), false);
                        }
                    }
                } else {
                    idleTicks = 0;
                    // The countdown is cancelled, with a message, only while it is running and the
                    // target is a player. Moving during the 20-tick idle build-up just resets
                    // idleTicks.
                    if (countdownTicks > 0 && target instanceof ServerPlayer sp) {
                        countdownTicks = -1;
                        lastAnnouncedSecond = -1;
                        sp.m_5661_(Component.m_237113_("Adrity: jeje, se movio..."), false);
                    }
                }

                if (countdownTicks > 0 && target instanceof ServerPlayer sp) {
                    countdownTicks--;
                    // This rounds up to whole seconds. 99 ticks → 5, which was already announced,
                    // so nothing is sent. 80 → 4 is announced. 1 → 1. At 0 the result is 0, which
                    // is never announced, and the scare fires instead.
                    int sec = (countdownTicks + 19) / 20;
                    if (sec > 0 && sec != lastAnnouncedSecond) {
                        lastAnnouncedSecond = sec;
                        sp.m_5661_(Component.m_237113_("Adrity: " + sec + "..."), false);
                    }
                    if (countdownTicks <= 0) {
                        countdownTicks = -1;
                        lastAnnouncedSecond = -1;
                        triggerScareEvent(sp);
                    }
                }
            }

            // Teleport-cycle scare: Nether <-> End with milk particles for up to 45 switches.
            if (teleportStep > 0) {
                spawnMilkParticles(target);
                if (target instanceof ServerPlayer player) {
                    teleportTimer--;
                    if (teleportTimer <= 0) {
                        if (teleportStep == 1) {
                            teleportStep = 2;
                            teleportTimer = 20;
                            goToDimension(player, Level.f_46430_);
                        } else {
                            teleportStep = 1;
                            teleportTimer = 20;
                            goToDimension(player, Level.f_46429_);
                        }
                        teleportCycles++;
                        // The first jump happens at sequence start, and each later switch comes
                        // every 20 ticks. The 45th switch, about 900 ticks in, sends the player
                        // back to the saved origin unless the video-end handler already did.
                        if (teleportCycles >= 45) {
                            returnPlayerToOrigin(player);
                        }
                    }
                } else {
                    // A non-player target cannot be teleported, so the sequence is dropped without
                    // touching any recorded journey.
                    teleportStep  = 0;
                    teleportTimer = 0;
                    teleportCycles = 0;
                }
            }
            // Milk particle harassment: shoot temporary milk particles from Adrity to player
            // while the player is within 48 blocks.
            if (milkAttackActive && this.m_20280_(target) < 48.0 * 48.0 && this.f_19797_ % 2 == 0) {
                shootMilkParticle(target);
            }

            // Detect real progress: XZ movement OR horizontal distance actually shrinking. Angular
            // motion around the player alone does NOT count (prevents orbit exploit).
            double movedThisTick = Math.abs(this.m_20185_() - lastChaseX)
                    + Math.abs(this.m_20189_() - lastChaseZ);
            double distNow = this.m_20280_(target);
            // distNow is a squared distance, so the 0.25 margin is in squared units. At 10 blocks
            // away, 100 → 99.75 already counts as closer, which is about 0.0125 blocks of real
            // progress.
            boolean gotCloser = distNow < lastChaseDist - 0.25;
            // Horizontal (XZ only) distance — used so the stuck check is insensitive to
            // the natural Y differences on flat ground that can make distNow flicker.
            double dxToTarget = target.m_20185_() - this.m_20185_();
            double dzToTarget = target.m_20189_() - this.m_20189_();
            double horizDistNow = dxToTarget * dxToTarget + dzToTarget * dzToTarget; // dist²
            // Same squared-unit rule as the 3D check, but measured on X/Z only, so vertical
            // bobbing cannot make the mob look stuck or unstuck.
            boolean gotCloserHoriz = horizDistNow < lastChaseHorizDist - 0.25;
            boolean clearlyMoving = movedThisTick >= 0.5;
            // Only declare stuck when horizontal distance is NOT shrinking AND we're
            // barely moving overall.
            boolean effectivelyStuck = !gotCloserHoriz && !clearlyMoving;

            if (effectivelyStuck) {
                stuckTicks++;
                // Stuck threshold:
                //  - totally frozen (movedThisTick ≈ 0): break fast (3 ticks / 0.15s)
                //  - making lateral progress but hitting walls: wait longer (8) so it
                //    doesn't break blocks every time it swings around a pillar
                int threshold = movedThisTick < 0.01 ? 3 : 8;
                // While climbing, only break after 40 ticks without closing in (anti-corner).
                boolean canBreakFree = !this.isClimbing() || climbingStuckTicks >= 40;
                if (stuckTicks >= threshold && canBreakFree) {
                    // 1) Break the blocks around it (obstacle in front)
                    breakBlocksAround();
                    // 2) ALWAYS break the block under the feet (if on ledge)
                    tryBreak(this.m_20183_().m_7495_());
                    // 3) Suppress falling-catch so it does not immediately re-seat on the just-broken ledge.
                    suppressFallCatchTicks = 40;
                    // 4) Jump.
                    this.m_21569_().m_24901_();
                    // 5) Soft nudge toward the player.
                    double dx = target.m_20185_() - this.m_20185_();
                    double dz = target.m_20189_() - this.m_20189_();
                    double h = Math.sqrt(dx * dx + dz * dz);
                    if (h > 1.0E-3) {
                        this.m_5997_(dx / h * 0.18, 0.0, dz / h * 0.18);
                    }
                    // Resetting to 2 instead of 0 re-arms the breakout quickly. A frozen mob
                    // (threshold 3) tries again after one more stuck tick, and a sliding mob
                    // (threshold 8) after six more.
                    stuckTicks = 2;
                }
            } else {
                stuckTicks = 0;
            }
            lastChaseX    = this.m_20185_();
            lastChaseZ    = this.m_20189_();
            lastChaseDist = distNow;
            lastChaseHorizDist = horizDistNow;

            // Anti-corner tracking: while climbing, count ticks without closing the gap.
            if (this.isClimbing()) {
                // Uses the 3D squared-distance progress, so climbing that gains height toward the
                // target counts as progress.
                climbingStuckTicks = gotCloser ? 0 : climbingStuckTicks + 1;
            } else {
                climbingStuckTicks = 0;
            }

            // Every 2 ticks — clear blocks toward the target's height
            if (this.f_19797_ % 2 == 0) {
                if (!this.isClimbing()) {
                    if (target.m_20186_() > this.m_20186_() + 0.5) {
                        // This counter only advances on even ticks. Passing the "> 20" test in the
                        // climb branch needs 21 increments, so the target must stay above for
                        // roughly 42 ticks before steps are placed.
                        targetAboveTicks++;
                        breakStaircaseUpArea(target);
                    } else if (target.m_20186_() < this.m_20186_() - 0.5) {
                        targetAboveTicks = 0;
                        breakStaircaseDownArea(target);
                    } else {
                        targetAboveTicks = 0;
                        breakBlocksAround();
                    }
                }
            }

            BlockPos feet = this.m_20183_();

            // Falling detection: if Adrity is falling while chasing, immediately place a block
            // in midair below to stop the fall. If we catch it we will NOT climb any further this tick.
            boolean caughtFall = false;
            // Only catches a fall when the target is not below, so falls toward a lower target are
            // allowed. caughtFall is true only when dirt was actually placed.
            if (AdrityWorldSavedData.isPlaceBlocksAllowed(this.m_9236_())
                    && !this.isClimbing()
                    && target.m_20186_() >= this.m_20186_() - 0.5
                    && !this.m_20096_()
                    && isGapBlock(feet.m_7495_())) {
                caughtFall = placeDirtStep(feet.m_7495_());
            }

            // Swim upward: while inside a fluid, proactively place a block at the feet
            // so Adrity can climb out of the fluid column automatically.
            if ((this.m_20069_() || this.m_20077_())
                    && AdrityWorldSavedData.isPlaceBlocksAllowed(this.m_9236_())
                    && !this.isClimbing()
                    && target.m_20186_() >= this.m_20186_() - 0.5) {
                // Places dirt into the feet cell itself, which placeDirtStep allows only while
                // that cell holds fluid or air.
                placeDirtStep(feet);
            }

            // Proactive staircase — only when Adrity has no path in progress.
            boolean alreadyPathing = this.m_21573_().m_26570_() != null && !this.m_21573_().m_26571_();

            if (caughtFall) {
                // Already rescued from a fall above — don't climb this tick.
                lastStepPlaced = null;
            } else if (!canReachTargetWithoutBlocks(target) && !alreadyPathing) {
                if (target.m_20186_() > this.m_20186_() + 0.5 && targetAboveTicks > 20
                        && !this.isClimbing()) {
                    // Place blocks so Adrity can climb up steadily
                    climbUpToTarget(target);
                } else if (Math.abs(target.m_20186_() - this.m_20186_()) <= 0.5 && !this.isClimbing()) {
                    // Same level: bridge gaps
                    bridgeGapToTarget(target);
                } else {
                    lastStepPlaced = null;
                }
            }

            // Melee hit
            double distanceSqrToTarget = this.m_20280_(target);
            // 2.5 is squared (about 1.58 blocks), and the age check limits melee to at most once
            // every 20 ticks.
            if (distanceSqrToTarget < 2.5 && this.f_19797_ % 20 == 0) {
                if (target instanceof ServerPlayer) {
                    // Players: 50/50 tiron or Lechazo Cósmico.
                    if (this.f_19796_.m_188501_() < 0.5f) {
                        target.m_6469_(this.m_269291_().m_269333_(this), DAMAGE);
                        target.m_6074_(); // Insta-kill (tiron)
                    } else {
                        sonicBoomAttack(target, distanceSqrToTarget); // Lechazo Cósmico (proyectil)
                    }
                } else {
                    // Mobs: tiron: 10 HP, Lechazo: 12 HP
                    if (this.f_19796_.m_188501_() < 0.5f) {
                        target.m_6469_(this.m_269291_().m_269333_(this), DAMAGE);
                    } else {
                        sonicBoomAttack(target, distanceSqrToTarget);
                    }
                }
            }
        } else {
            lastStepPlaced  = null;
            idleTicks = 0;
            countdownTicks = -1;
            lastAnnouncedSecond = -1;
            teleportStep   = 0;
            teleportTimer  = 0;
            teleportCycles = 0;
            milkAttackActive = false;
            // No players left — schedule death
            if (this.m_9236_() instanceof ServerLevel sl) {
                // Removes the Adrity when no living player remains in this level. Players in other
                // dimensions do not count.
                if (sl.m_6907_().stream().noneMatch(p -> p.m_6084_())) {
                    this.m_146870_();
                }
            }
        }
    }

    // ── Block breaking ────────────────────────────────────────────────

    private void breakBlocksAround() {
        if (this.m_5448_() == null) return;
        BlockPos center = this.m_20183_();
        // Break the 3x3 area from feet level up to two blocks above,
        // skipping the block Adrity itself occupies at feet level.
        for (int dx = -1; dx <= 1; dx++)
        for (int dz = -1; dz <= 1; dz++)
        for (int dy = 0; dy <= 2; dy++) {       // 0 = body level, 1 = head, 2 = above
            // Leaves the feet cell alone and tries the other 26 cells of the 3×3×3 block around
            // the mob.
            if (dx == 0 && dz == 0 && dy == 0) continue;
            BlockPos p = new BlockPos(center.m_123341_() + dx, center.m_123342_() + dy, center.m_123343_() + dz);
            tryBreak(p);
        }
    }

    private void breakStaircaseUpArea(LivingEntity target) {
        BlockPos center = this.m_20183_();

        // Break directly above current position to prevent head clipping
        tryBreak(new BlockPos(center.m_123341_(), center.m_123342_() + 1, center.m_123343_()));
        tryBreak(new BlockPos(center.m_123341_(), center.m_123342_() + 2, center.m_123343_()));

        // Determine the dominant direction toward the target
        int dirX = Integer.compare(target.m_146903_(), center.m_123341_());
        int dirZ = Integer.compare(target.m_146907_(), center.m_123343_());

        // If both differ, pick the axis with greater distance (typical staircase behavior)
        if (Math.abs(target.m_146903_() - center.m_123341_()) >=
            Math.abs(target.m_146907_() - center.m_123343_())) {
            dirZ = 0;
        } else {
            dirX = 0;
        }

        // Check if the next staircase step is already built
        BlockPos stepFoot = new BlockPos(center.m_123341_() + dirX, center.m_123342_() + 1, center.m_123343_() + dirZ);
        BlockPos stepBody = stepFoot.m_7494_();
        // The step counts as built when the cell one up ahead is occupied and the cell above it is
        // free to stand in.
        boolean nextStepExists = !this.m_9236_().m_46859_(stepFoot) && this.m_9236_().m_46859_(stepBody);

        if (nextStepExists) {
            // Staircase is ready — jump so Adrity walks over the step
            this.m_21569_().m_24901_();
        }

        // Only break walls within 3 blocks in any direction (square rings)
        int rings = 3;
        // Ring r is the square perimeter r blocks out, cleared at heights r+1 and r+2. Rings 1–3
        // cover 8 + 16 + 24 = 48 columns, or 96 break attempts per call.
        for (int r = 1; r <= rings; r++) {
            int stepY = center.m_123342_() + r;
            for (int dx = -r; dx <= r; dx++) {
                int x = center.m_123341_() + dx;
                tryBreak(new BlockPos(x, stepY + 1, center.m_123343_() - r)); // body
                tryBreak(new BlockPos(x, stepY + 2, center.m_123343_() - r)); // head
                tryBreak(new BlockPos(x, stepY + 1, center.m_123343_() + r)); // body
                tryBreak(new BlockPos(x, stepY + 2, center.m_123343_() + r)); // head
            }
            for (int dz = -r + 1; dz <= r - 1; dz++) {
                int z = center.m_123343_() + dz;
                tryBreak(new BlockPos(center.m_123341_() - r, stepY + 1, z)); // body
                tryBreak(new BlockPos(center.m_123341_() - r, stepY + 2, z)); // head
                tryBreak(new BlockPos(center.m_123341_() + r, stepY + 1, z)); // body
                tryBreak(new BlockPos(center.m_123341_() + r, stepY + 2, z)); // head
            }
        }
    }

    private void breakStaircaseDownArea(LivingEntity target) {
        BlockPos center = this.m_20183_();
        // Break floor directly under Adrity to prevent blocking downward movement
        tryBreak(new BlockPos(center.m_123341_(), center.m_123342_() - 1, center.m_123343_()));
        int rings = 3;
        for (int r = 1; r <= rings; r++) {
            // Ring r here clears heights −r+1 and −r+2. Ring 1 is the feet and head level, and
            // ring 3 is two and one below.
            int stepY = center.m_123342_() - r;
            for (int dx = -r; dx <= r; dx++) {
                int x = center.m_123341_() + dx;
                tryBreak(new BlockPos(x, stepY + 1, center.m_123343_() - r));
                tryBreak(new BlockPos(x, stepY + 2, center.m_123343_() - r));
                tryBreak(new BlockPos(x, stepY + 1, center.m_123343_() + r));
                tryBreak(new BlockPos(x, stepY + 2, center.m_123343_() + r));
            }
            for (int dz = -r + 1; dz <= r - 1; dz++) {
                int z = center.m_123343_() + dz;
                tryBreak(new BlockPos(center.m_123341_() - r, stepY + 1, z));
                tryBreak(new BlockPos(center.m_123341_() - r, stepY + 2, z));
                tryBreak(new BlockPos(center.m_123341_() + r, stepY + 1, z));
                tryBreak(new BlockPos(center.m_123341_() + r, stepY + 2, z));
            }
        }
    }

    // ── Scare event: milk particles + video + dimension teleports ─────

    private boolean isScareEventActive() {
        return teleportStep > 0 || milkAttackActive;
    }


    private void triggerScareEvent(ServerPlayer player) {
        scareTriggered = true;
        idleTicks = 0;
        countdownTicks = -1;
        lastAnnouncedSecond = -1;
        spawnMilkParticles(player);
        // The video is sent to this player only, and the teleport journey starts in the same tick.
        ExampleMod.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new PlayAdrityVideoPacket());
        startTeleportSequence(player);
    }

    // ── Teleport scare: Nether→End→Nether→End→... with milk particles ──
    // Cycle repeats for up to 45 switches, then the player is returned.

    private void startTeleportSequence(ServerPlayer player) {
        // Without a server, nothing is recorded and no teleport happens.
        if (player.m_20194_() == null) return;
        // Save exact position so we can return the player after the video.
        ACTIVE_JOURNEYS.put(
            player.m_20148_(),
            new JourneyData(this, (ServerLevel) player.m_9236_(), player.m_20182_(),
                            player.m_146908_(), player.m_146909_()));
        teleportStep  = 1;
        teleportTimer = 20; // first switch 1 second from now
        teleportCycles = 0;
        // Kick off first teleport immediately
        goToDimension(player, Level.f_46429_);
    }

    private void goToDimension(ServerPlayer player, ResourceKey<Level> dimKey) {
        if (player.m_20194_() == null) return;
        ServerLevel dim = player.m_20194_().m_129880_(dimKey);
        if (dim == null) return;
        // The shared spawn is the overworld's: take the End's platform, else the top of the column.
        BlockPos spot;
        // Step 1 sends the player here and step 2 sends them to the other branch, following the
        // cycle comment on teleportStep.
        if (dimKey == Level.f_46430_) {
            // In this branch the destination is the fixed platform position. Other dimensions use
            // the heightmap top at the shared spawn column.
            ServerLevel.m_8617_(dim);
            spot = ServerLevel.f_8562_;
        } else {
            spot = dim.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, dim.m_220360_());
        }
        Vec3 pos = spot.m_252807_();
        player.m_8999_(dim, pos.f_82479_, pos.f_82480_, pos.f_82481_,
            player.m_146908_(), player.m_146909_());
    }

    /** Sends the player back to their pre-journey position and clears the journey record. */
    private void returnPlayerToOrigin(ServerPlayer player) {
        // The journey may already have been removed by the video-end handler. In that case the
        // player is not moved again, but this Adrity's teleport state is still cleared.
        JourneyData data = ACTIVE_JOURNEYS.remove(player.m_20148_());
        if (data != null) {
            player.m_8999_(data.originLevel,
                data.originPos.f_82479_, data.originPos.f_82480_, data.originPos.f_82481_,
                data.originYaw, data.originPitch);
        }
        // End this Adrity's dimension-hopping.
        teleportStep  = 0;
        teleportTimer = 0;
        teleportCycles = 0;
    }

    /**
     * Returns true if the given player is currently on a dimension-journey triggered
     * by any Adrity entity.
     */
    public static boolean isOnDimensionJourney(ServerPlayer player) {
        return ACTIVE_JOURNEYS.containsKey(player.m_20148_());
    }

    /**
     * Called when the player finishes watching the Adrity video.
     * Returns them to the dimension/position they were at before the Adrity event,
     * and activates the milk-particle attack on that Adrity.
     */
    public static void handleVideoEnded(ServerPlayer player) {
        // Removing the entry first means a player is returned at most once, whichever of this
        // handler or the cycle limit runs first. If no journey is recorded, nothing happens.
        JourneyData data = ACTIVE_JOURNEYS.remove(player.m_20148_());
        if (data == null) return;

        // Send the player back to where they were.
        player.m_8999_(data.originLevel,
            data.originPos.f_82479_, data.originPos.f_82480_, data.originPos.f_82481_,
            data.originYaw, data.originPitch);

        // Activate milk particle attack on the Adrity that sent them (if alive).
        if (data.adrity != null && data.adrity.m_6084_() && !data.adrity.m_213877_()) {
            data.adrity.teleportStep    = 0;
            data.adrity.teleportTimer   = 0;
            data.adrity.teleportCycles  = 0;
            data.adrity.milkAttackActive = true;
        }
    }

    private void shootMilkParticle(LivingEntity target) {
        if (!(this.m_9236_() instanceof ServerLevel level)) return;
        double sx = this.m_20185_();
        double sy = this.m_20186_() + this.m_20206_() * 0.5;
        double sz = this.m_20189_();
        double tx = target.m_20185_();
        double ty = target.m_20186_() + target.m_20206_() * 0.5;
        double tz = target.m_20189_();
        double dx = tx - sx;
        double dy = ty - sy;
        double dz = tz - sz;
        double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (len < 0.001) return;
        double speed = 0.9;
        double ux = dx / len;
        double uy = dy / len;
        double uz = dz / len;

        // About one drop per block of distance, clamped to 3–12. At 5.4 blocks that is 5 drops
        // about 1.08 apart; at 30 blocks it is 12 drops 2.5 apart.
        int drops = (int) Math.max(3, Math.min(12, len));
        for (int i = 0; i < drops; i++) {
            double step = (i + 1) * (len / drops);
            level.m_8767_(new ItemParticleOption(ParticleTypes.f_123752_, new ItemStack(Items.f_42455_)),
                sx + ux * step, sy + uy * step, sz + uz * step,
                1, ux * speed, uy * speed, uz * speed, 0.02);
        }

        Holder<DamageType> corrida = target.m_9236_().m_9598_()
            .m_175515_(Registries.f_268580_).m_246971_(CORRIDA);
        // Called every other tick while active, this deals 1 damage per call, up to 10 per second
        // within 48 blocks.
        target.m_6469_(new DamageSource(corrida, this), 1.0f);
    }

    private void spawnMilkParticles(LivingEntity target) {
        if (!(target.m_9236_() instanceof ServerLevel level)) return;
        double tx = target.m_20185_();
        double ty = target.m_20186_() + target.m_20206_() / 2.0;
        double tz = target.m_20189_();
        double nx = this.f_19796_.m_188500_() - 0.5;
        // Y is always negative before normalising, so the stream starts below the target and the
        // reversed velocity carries it upward into the target.
        double ny = -0.5 - this.f_19796_.m_188500_() * 0.5;
        double nz = this.f_19796_.m_188500_() - 0.5;
        double nr = Math.max(1.0E-3, Math.sqrt(nx*nx + ny*ny + nz*nz));
        nx /= nr; ny /= nr; nz /= nr;

        double speed = 1.1;
        for (int i = 0; i < 14; i++) {
            double dist = (i + 1) * 0.45;
            // Directional stream: all particles face the same direction
            level.m_8767_(
                new ItemParticleOption(ParticleTypes.f_123752_, new ItemStack(Items.f_42455_)),
                tx + nx * dist, ty + ny * dist, tz + nz * dist,
                1, -nx * speed, -ny * speed, -nz * speed, 0.02);
        }
    }

    // ── Sonic Boom Attack ─────────────────────────────────────────────

    private void sonicBoomAttack(LivingEntity target, double distanceSqrToTarget) {
        double dx = target.m_20185_() - this.m_20185_();
        double dz = target.m_20189_() - this.m_20189_();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        double nx = horizontal > 0 ? dx / horizontal : 0;
        double nz = horizontal > 0 ? dz / horizontal : 0;

        double step = 0.6;
        double distance = Math.sqrt(distanceSqrToTarget);
        // Melee only fires within about 1.58 blocks, so this loop normally emits a single particle
        // at d = 1. It gives a longer beam only if called from farther away, capped at 40.
        for (double d = 1; d <= Math.min(distance, 40); d += step) {
            this.m_9236_().m_7106_(ParticleTypes.f_235902_,
                this.m_20185_() + nx * d,
                this.m_20186_() + 0.5,
                this.m_20189_() + nz * d,
                nx * 0.2, 0, nz * 0.2);
        }

        Holder<DamageType> lechazoCosmico = target.m_9236_().m_9598_()
            .m_175515_(Registries.f_268580_).m_246971_(LECHAZO_COSMICO);
        target.m_6469_(new DamageSource(lechazoCosmico, this), 12.0f);

        double knockback = 5.0;
        // The push is 5 horizontally and 1 upward. A target directly above or below gets only the
        // upward part.
        target.m_5997_(nx * knockback, 1.0, nz * knockback);
    }

    // ── Stair and bridge building ─────────────────────────────────────

    /** Places a step block ahead whenever the player is above. */
    private void climbUpToTarget(LivingEntity target) {
        if (!AdrityWorldSavedData.isPlaceBlocksAllowed(this.m_9236_())) return;
        if (target.m_20186_() <= this.m_20186_() + 0.5) return;

        // Throttle: place at most 1 step per STAIR_PLACE_COOLDOWN ticks.
        if (this.f_19797_ % STAIR_PLACE_COOLDOWN != 0) return;

        BlockPos center = this.m_20183_();
        int dirX = Integer.compare(target.m_146903_(), center.m_123341_());
        int dirZ = Integer.compare(target.m_146907_(), center.m_123343_());

        if (Math.abs(target.m_146903_() - center.m_123341_()) >=
            Math.abs(target.m_146907_() - center.m_123343_())) {
            dirZ = 0;
        } else {
            dirX = 0;
        }

        // A target straight above gives no direction, so only the pillar-up fallback below is
        // used.
        if (dirX != 0 || dirZ != 0) {
            // Place dirt one block ahead of the mob.
            BlockPos step = new BlockPos(
                center.m_123341_() + dirX,
                center.m_123342_(),
                center.m_123343_() + dirZ);
            if (placeDirtStep(step)) {
                // Stop the current path so the next planPath() runs A*
                // fresh from the mob's current position.
                this.m_21573_().m_26573_();
                // Jump and steer onto the just-placed step.
                this.m_21569_().m_24901_();
                this.m_21566_().m_6849_(step.m_123341_() + 0.5, step.m_123342_() + 1.0,
                    step.m_123343_() + 0.5, MOVE_SPEED);
                return;
            }
        }

        // Fallback: out of reach ahead — just step UP in place to raise the floor.
        BlockPos riseInto = center.m_7494_();
        // The pillar is only built when the cell above is free and no other living entity stands
        // in it, so the jump has room. Dirt then goes into the mob's own feet cell.
        boolean riseBlocked = !this.m_9236_().m_46859_(riseInto)
            || !this.m_9236_().m_6443_(LivingEntity.class, new AABB(riseInto), e -> e != this && e.m_6084_()).isEmpty();
        if (!riseBlocked) {
            placeDirtStep(center);
            this.m_21569_().m_24901_();
        }
    }

    /** Places a single bridge block in the current direction toward target. */
    private void bridgeGapToTarget(LivingEntity target) {
        if (this.f_19797_ % STAIR_PLACE_COOLDOWN != 0) return;

        BlockPos center = this.m_20183_();
        int dirX = Integer.compare(target.m_146903_(), center.m_123341_());
        int dirZ = Integer.compare(target.m_146907_(), center.m_123343_());

        if (Math.abs(target.m_146903_() - center.m_123341_()) >=
            Math.abs(target.m_146907_() - center.m_123343_())) {
            dirZ = 0;
        } else {
            dirX = 0;
        }

        if (dirX == 0 && dirZ == 0) return;

        BlockPos ahead = new BlockPos(
            center.m_123341_() + dirX,
            center.m_123342_(),
            center.m_123343_() + dirZ);

        // Only bridge if there is a gap in front (2-deep void)
        if (isGapBlock(ahead) && isGapBlock(ahead.m_7495_())) {
            BlockPos bridge = ahead.m_7495_(); // place below the block ahead
            if (placeDirtStep(bridge)) {
                // Drop the current path and walk onto the new bridge block
                this.m_21573_().m_26573_();
                this.m_21566_().m_6849_(bridge.m_123341_() + 0.5, bridge.m_123342_() + 1.0,
                    bridge.m_123343_() + 0.5, MOVE_SPEED);
            }
        }
    }

    /** Throttled A* reachability check (caches result for PATH_CHECK_DELAY ticks). */
    private boolean canReachTargetWithoutBlocks(LivingEntity target) {
        // The post-decrement makes the cached answer last PATH_CHECK_DELAY calls. With 2, the
        // pathfinder runs on one call, the cache serves the next two, and the pathfinder runs
        // again on the fourth.
        if (pathCheckCooldown-- > 0) return canReachWithoutBlocks;
        pathCheckCooldown = PATH_CHECK_DELAY;
        PathNavigation nav = this.m_21573_();
        if (nav == null) { canReachWithoutBlocks = false; return false; }
        Path path = nav.m_6570_(target, 0);
        if (path == null) { canReachWithoutBlocks = false; return false; }
        Node end = path.m_77395_();
        if (end == null) { canReachWithoutBlocks = false; return false; }
        BlockPos endPos = end.m_77288_();
        double dx = Math.abs(endPos.m_123341_() - target.m_146903_());
        double dz = Math.abs(endPos.m_123343_() - target.m_146907_());
        double dy = Math.abs(endPos.m_123342_() - target.m_146904_());
        // The target counts as reachable only when the path ends within one block horizontally and
        // at exactly the target's Y. A path ending one block too low or too high means blocks are
        // still needed.
        canReachWithoutBlocks = dx <= 1 && dz <= 1 && dy == 0;
        return canReachWithoutBlocks;
    }

    private int[] stairDirectionToward(LivingEntity target, BlockPos center) {
        int dirX = Integer.compare(target.m_146903_(), center.m_123341_());
        int dirZ = Integer.compare(target.m_146907_(), center.m_123343_());
        if (Math.abs(target.m_146903_() - center.m_123341_()) >=
            Math.abs(target.m_146907_() - center.m_123343_())) {
            dirZ = 0;
        } else {
            dirX = 0;
        }
        if (dirX == 0 && dirZ == 0) return new int[]{buildDirX, buildDirZ};
        buildDirX = dirX;
        buildDirZ = dirZ;
        return new int[]{dirX, dirZ};
    }

    /** True when the mob has moved past the last placed step in the build direction. */
    private boolean readyForNextStep(int dirX, int dirZ) {
        if (lastStepPlaced == null) return true;
        double mobProj  = this.m_20185_() * dirX + this.m_20189_() * dirZ;
        double stepProj = (lastStepPlaced.m_123341_() + 0.5) * dirX +
                          (lastStepPlaced.m_123343_() + 0.5) * dirZ;
        return mobProj >= stepProj;
    }

    /** Places dirt at pos, only if the cell is air or holds a fluid — never overwrites solid blocks. */
    private boolean placeDirtStep(BlockPos pos) {
        if (!AdrityWorldSavedData.isPlaceBlocksAllowed(this.m_9236_())) return false;
        BlockState state = this.m_9236_().m_8055_(pos);
        // Allow replacing only air or fluid-filled blocks
        if (!state.m_60795_() && state.m_60819_().m_76178_()) return false;
        this.m_9236_().m_7731_(pos, Blocks.f_50493_.m_49966_(), 3);
        return true;
    }

    private boolean isGapBlock(BlockPos pos) {
        BlockState state = this.m_9236_().m_8055_(pos);
        // Same acceptance rule as placeDirtStep, so a gap here is always a cell dirt may be placed
        // into.
        return state.m_60795_() || !state.m_60819_().m_76178_();
    }

    private void tryBreak(BlockPos pos) {
        if (!AdrityWorldSavedData.isBreakBlocksAllowed(this.m_9236_())) return;
        BlockState state = this.m_9236_().m_8055_(pos);
        if (state.m_60795_()) return;
        // Skips blocks with a negative destroy speed, as unbreakable blocks report, so only
        // breakable blocks are destroyed, with drops, credited to this Adrity.
        if (state.m_60800_(this.m_9236_(), pos) < 0) return;
        this.m_9236_().m_46953_(pos, true, this);
    }

    // ── Always-target goal ────────────────────────────────────────────

    private static class AlwaysTargetPlayerGoal extends Goal {
        private final AdrityEntity mob;

        public AlwaysTargetPlayerGoal(AdrityEntity mob) {
            this.mob = mob;
            // TARGET only, so this goal never competes with movement or look goals.
            this.m_7021_(EnumSet.of(Flag.TARGET));
        }

        @Override
        public boolean m_8036_() { return true; }

        @Override
        public boolean m_8045_() {
            LivingEntity current = mob.m_5448_();
            // The goal keeps running while there is no target, a dead target or a player. A living
            // non-player target (set when it hit the Adrity) ends it until that target dies.
            return current == null || !current.m_6084_() || current instanceof ServerPlayer;
        }

        @Override
        public void m_8037_() {
            LivingEntity current = mob.m_5448_();
            if (current != null && current.m_6084_() && !(current instanceof ServerPlayer)) return;

            // Proximity-based targeting: always chase the closest living player
            if (!(mob.m_9236_() instanceof ServerLevel level)) return;
            ServerPlayer nearest = null;
            double bestDist = Double.MAX_VALUE;
            for (ServerPlayer player : level.m_6907_()) {
                if (!player.m_6084_()) continue;
                double dist = mob.m_20280_(player);
                // Squared distance picks the nearest living player in this level only. Players in
                // other dimensions are never chosen.
                if (dist < bestDist) { bestDist = dist; nearest = player; }
            }
            if (nearest != null) mob.m_6710_(nearest);
        }
    }

    // ── Chase AI with time-prediction + smart path caching ──────────────

    private static class ChasePlayerGoal extends Goal {
        private static final int    RECALC_INTERVAL    = 8;

        // Approach-spot cache: when mob is stuck behind an obstacle next to player,
        // cache the candidate spot and reuse it instead of re-running 26 A* per recalc.
        private static final int    APPROACH_CACHE_TICKS = 100;  // ~5 sec
        private static final int    NO_PLAN_COOLDOWN     = 60;   // ~3 sec

        // Predict where player will be this many ticks from now.
        private static final double PREDICT_TICKS        = 10.0;
        private static final double PREDICT_MAX          = 12.0;  // cap (don't leap too far ahead)

        // Anti-orbit: if mob barely moves for several consecutive ticks, park in place.
        private static final int    STILL_PARK_TICKS   = 5;

        private final AdrityEntity mob;
        private int recalcTicks = 0;
        private BlockPos approachCache = null;
        private int approachCacheTicks = 0;
        private int noPlanCooldown = 0;

        // Anti-orbit tracking of the mob's last XZ position
        private double lastSteerX = 0, lastSteerZ = 0;
        private int stillTicks = 0;

        public ChasePlayerGoal(AdrityEntity mob) {
            this.mob = mob;
            // Holding LOOK as well as MOVE keeps the priority-3 random look goal from running
            // while this goal is active.
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override public boolean m_8036_() {
            return mob.m_5448_() != null && mob.m_5448_().m_6084_();
        }

        @Override public void m_8056_() {
            // Stops any leftover path and clears every cache, so a new target starts with a direct
            // plan.
            mob.m_21573_().m_26573_();
            recalcTicks = 0;
            approachCache = null;
            approachCacheTicks = 0;
            noPlanCooldown = 0;
        }

        @Override
        public void m_8037_() {
            LivingEntity target = mob.m_5448_();
            if (target == null || !target.m_6084_()) return;

            // Anti-orbit: if the mob is barely moving between consecutive ticks,
            // stop the movement entirely so it can't circle around the player.
            double movedXZ = Math.abs(mob.m_20185_() - lastSteerX)
                           + Math.abs(mob.m_20189_() - lastSteerZ);
            lastSteerX = mob.m_20185_();
            lastSteerZ = mob.m_20189_();
            if (movedXZ < 0.01) {
                stillTicks++;
            } else {
                stillTicks = 0;
            }
            // Once parked, this goal never steers again on its own. stillTicks only resets after
            // something else moves the mob at least 0.01 blocks on X/Z, and falling does not
            // count.
            if (stillTicks >= STILL_PARK_TICKS) {
                mob.m_21566_().m_6849_(mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), 0.0);
                if (mob.m_21573_() instanceof AdrityClimbNavigation nav) {
                    nav.stopSteering();
                } else {
                    mob.m_21573_().m_26573_();
                }
                return;
            }

            // Free look: rotate the head to follow the player.
            mob.m_21563_().m_24960_(target, 360.0F, 360.0F);

            // Within about 1.41 blocks (2 squared) steering stops and melee in the entity tick
            // takes over.
            if (mob.m_20280_(target) < 2.0) return;

            // Decrement approach-cache timer
            if (approachCacheTicks > 0) approachCacheTicks--;
            else approachCache = null;

            PathNavigation nav = mob.m_21573_();

            // Re-plan periodically (and stash the freshly computed path)
            if (--recalcTicks <= 0) {
                // Replans are spaced by RECALC_INTERVAL plus a small random amount, so several
                // Adrity do not all pathfind on the same tick.
                recalcTicks = RECALC_INTERVAL + mob.m_217043_().m_188503_(3);
                Path plan = planPath(nav, target);
                if (plan != null) {
                    nav.m_26536_(plan, MOVE_SPEED);
                } else {
                    nav.m_5624_(target, MOVE_SPEED); // fallback: re-issue original nav
                }
            }

            // Use the path's lookahead point if available, otherwise fall back to
            // time-predicted target position.
            Vec3 steer = null;
            Path path = nav.m_26570_();
            if (path != null && !path.m_77392_()) {
                int idx = path.m_77399_();
                // Steers toward the node two ahead of the current index, clamped to the last node,
                // to cut corners smoothly.
                int ahead = Math.min(idx + 2, path.m_77398_() - 1);
                Vec3 wp = path.m_77382_(mob, ahead);
                if (wp != null) steer = wp;
            }
            if (steer == null) {
                steer = predictPos(target);
            }

            // The mob's own Y is passed, so this only sets horizontal heading. Vertical motion is
            // left to jumping and the block placement in the entity tick.
            mob.m_21566_().m_6849_(steer.f_82479_, mob.m_20186_(), steer.f_82481_, MOVE_SPEED);
        }

        /** Tries A* directly; if target unreachable, tries predicted pos; else closest reachable neighbor. */
        private Path planPath(PathNavigation nav, LivingEntity target) {
            // 1. Direct path to actual position
            Path direct = nav.m_6570_(target, 0);
            // reaches() accepts an endpoint within one block on every axis, including Y. That is
            // looser than the exact-Y test in the reachability cache.
            if (reaches(direct, target.m_20183_())) return direct;

            // 2. Path to time-predicted position
            BlockPos predicted = predictTargetPos(target);
            // The prediction is only tried when it rounds to a different block. A standing target
            // would otherwise repeat the direct query.
            if (!predicted.equals(target.m_20183_())) {
                Path pPred = nav.m_7864_(predicted, 0);
                if (reaches(pPred, predicted)) return pPred;
            }

            // 3. Use approach-cache if valid — skip the neighbor search.
            if (approachCache != null && approachCacheTicks > 0) {
                Path pCached = nav.m_7864_(approachCache, 0);
                // A cached approach spot is accepted whenever a path exists, without the endpoint
                // tolerance check used for the direct and predicted paths.
                if (pCached != null) return pCached;
                // cache stale — fall through
            }

            // 4. No-plan cooldown — skip the neighbor search until cooldown ends.
            if (noPlanCooldown > 0) {
                noPlanCooldown--;
                // This cooldown drops once per replan that reaches this step, not once per tick.
                // With replans at least RECALC_INTERVAL (8) ticks apart, 60 steps span at least
                // 480 ticks.
                return direct;
            }

            // 5. Search approach spot (only when not on cooldown)
            BlockPos t = target.m_20183_();
            Path best = null;
            BlockPos bestCand = null;
            double bestDist = Double.MAX_VALUE;
            // Tries the 26 cells around the target and keeps the reachable one whose horizontal
            // centre is nearest the target, measured at the target's own Y.
            for (int dy = -1; dy <= 1; dy++)
            for (int dx = -1; dx <= 1; dx++)
            for (int dz = -1; dz <= 1; dz++) {
                if (dx == 0 && dz == 0 && dy == 0) continue;
                BlockPos cand = new BlockPos(t.m_123341_() + dx, t.m_123342_() + dy, t.m_123343_() + dz);
                Path p = nav.m_7864_(cand, 0);
                if (p == null) continue;
                double d = target.m_20275_(cand.m_123341_() + 0.5, target.m_20186_(), cand.m_123343_() + 0.5);
                if (d < bestDist) { bestDist = d; best = p; bestCand = cand; }
            }
            if (best != null) {
                approachCache = bestCand;
                approachCacheTicks = APPROACH_CACHE_TICKS;
                return best;
            }
            // Total failure: set cooldown and commit to direct
            noPlanCooldown = NO_PLAN_COOLDOWN;
            return direct;
        }

        private BlockPos predictTargetPos(LivingEntity target) {
            Vec3 vel = target.m_20184_();
            double dx = vel.f_82479_ * PREDICT_TICKS;
            double dz = vel.f_82481_ * PREDICT_TICKS;
            double len = Math.sqrt(dx * dx + dz * dz);
            // The lead is capped at 12 blocks. At 0.3 blocks/tick the lead is 3 blocks; at 2
            // blocks/tick the raw 20 blocks is scaled down to 12 in the same direction.
            if (len > PREDICT_MAX) {
                dx = dx / len * PREDICT_MAX;
                dz = dz / len * PREDICT_MAX;
            }
            return new BlockPos(
                target.m_146903_() + (int) Math.round(dx),
                target.m_146904_(), // moving on the same Y
                target.m_146907_() + (int) Math.round(dz));
        }

        private Vec3 predictPos(LivingEntity target) {
            Vec3 vel = target.m_20184_();
            double dx = vel.f_82479_ * PREDICT_TICKS;
            double dz = vel.f_82481_ * PREDICT_TICKS;
            double len = Math.sqrt(dx * dx + dz * dz);
            if (len > PREDICT_MAX) {
                dx = dx / len * PREDICT_MAX;
                dz = dz / len * PREDICT_MAX;
            }
            return new Vec3(target.m_20185_() + dx, target.m_20186_(), target.m_20189_() + dz);
        }

        private boolean reaches(Path p, BlockPos goal) {
            if (p == null) return false;
            Node end = p.m_77395_();
            if (end == null) return false;
            BlockPos e = end.m_77288_();
            return Math.abs(e.m_123341_() - goal.m_123341_()) <= 1
                && Math.abs(e.m_123343_() - goal.m_123343_()) <= 1
                && Math.abs(e.m_123342_() - goal.m_123342_()) <= 1;
        }

    }

    // ── Climb navigation ──────────────────────────────────────────────

    /**
     * Amphibious navigation that remembers the last requested destination and,
     * when no path is being followed, steers the mob straight toward it.
     * In fluids only the horizontal direction is steered.
     */
    private static class AdrityClimbNavigation extends AmphibiousPathNavigation {

        private BlockPos pathToPosition;

        AdrityClimbNavigation(Mob mob, Level level) {
            super(mob, level);
        }

        @Override
        public Path m_7864_(BlockPos pos, int dist) {
            // Records the requested block so the direct-steering branch in the tick below still
            // has a destination when the returned path is null or finished.
            this.pathToPosition = pos;
            return super.m_7864_(pos, dist);
        }

        @Override
        public Path m_6570_(Entity entity, int dist) {
            // Any path request through this navigation also overwrites the remembered destination.
            // The reachability check and every candidate in the approach search therefore change
            // where direct steering heads once no path is active.
            this.pathToPosition = entity.m_20183_();
            return super.m_6570_(entity, dist);
        }

        @Override
        public boolean m_5624_(Entity entity, double speed) {
            // With no path, the destination and speed are still stored and true is returned, so
            // the tick below steers straight at the entity's block.
            Path path = m_6570_(entity, 0);
            if (path != null) return m_26536_(path, speed);
            this.pathToPosition = entity.m_20183_();
            this.f_26497_ = (float) speed;
            return true;
        }

        /** Public so the goal can halt locomotion while keeping look-at-player. */
        public void stopSteering() {
            pathToPosition = null;
            m_26573_();
        }

        @Override
        public void m_7638_() {
            if (this.f_26494_.m_20069_() || this.f_26494_.m_20077_()) {
                // In fluid: skip normal path following.
                if (pathToPosition != null) {
                    // Soft-pull horizontally toward the target — Y left alone
                    double targetX = pathToPosition.m_123341_() + 0.5;
                    double targetZ = pathToPosition.m_123343_() + 0.5;
                    double dx = targetX - this.f_26494_.m_20185_();
                    double dz = targetZ - this.f_26494_.m_20189_();
                    // The threshold is squared: the pull only applies beyond about 0.71 blocks, to
                    // avoid jitter on top of the destination.
                    if (dx * dx + dz * dz > 0.5) {
                        this.f_26494_.m_21566_().m_6849_(targetX, this.f_26494_.m_20186_(), targetZ, this.f_26497_);
                    }
                    // pathToPosition is kept so steering continues once out of the fluid.
                }
                return;
            }

            // A path in progress uses normal following. Direct steering only runs once the path is
            // done or absent.
            if (!this.m_26571_()) { super.m_7638_(); return; }
            if (pathToPosition == null) return; // parked — skip locomotion, keep looking

            // Arrived (or directly above the target): clear it; otherwise steer toward it
            if (pathToPosition.m_203195_(this.f_26494_.m_20182_(),
                    Math.max(this.f_26494_.m_20205_(), 1.0))
                || (this.f_26494_.m_20186_() > pathToPosition.m_123342_()
                    && BlockPos.m_274561_(pathToPosition.m_123341_(),
                        this.f_26494_.m_20186_(), pathToPosition.m_123343_())
                        .m_203195_(this.f_26494_.m_20182_(),
                            Math.max(this.f_26494_.m_20205_(), 1.0)))) {
                pathToPosition = null;
            } else {
                // Steers to the block's integer corner coordinates, whereas the fluid branch aims
                // at the block centre (+0.5).
                this.f_26494_.m_21566_().m_6849_(
                    pathToPosition.m_123341_(),
                    pathToPosition.m_123342_(),
                    pathToPosition.m_123343_(),
                    this.f_26497_);
            }
        }
    }
}
