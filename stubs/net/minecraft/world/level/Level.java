// Stand-in for Minecraft 1.20.1's Level: blocks in a map, entities in a list, a tally of events.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public class Level {
    private static final ResourceKey<net.minecraft.core.Registry<Level>> DIMENSION =
        ResourceKey.m_135788_(new ResourceLocation("dimension"));
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(DIMENSION, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(DIMENSION, new ResourceLocation("the_nether"));
    public static final ResourceKey<Level> f_46430_ = ResourceKey.m_135785_(DIMENSION, new ResourceLocation("the_end"));
    private static final RegistryAccess REGISTRY_ACCESS = new RegistryAccess();

    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    private final boolean stoneFloor;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    public final Map<String, Integer> tally = new TreeMap<>();

    public Level(ResourceKey<Level> dimension, boolean clientSide, boolean stoneFloor) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
        this.stoneFloor = stoneFloor;
    }

    public ResourceKey<Level> m_46472_() { return dimension; }
    public RegistryAccess m_9598_() { return REGISTRY_ACCESS; }
    /**
     * Always null, even for a level that is not client-side, unlike Minecraft, which returns the
     * server there.
     */
    public MinecraftServer m_7654_() { return null; }
    public List<Entity> entities() { return entities; }

    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        if (state != null) {
            return state;
        }
        return (stoneFloor && pos.m_123342_() <= 0 ? Blocks.f_50069_ : Blocks.f_50016_).m_49966_();
    }

    /** The first cell above the highest block of the column. */
    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        // Ignores the heightmap type and scans each column from 320 down, unlike Minecraft, which
        // reads a stored heightmap.
        int y = 320;
        while (y > -64 && m_46859_(new BlockPos(pos.m_123341_(), y - 1, pos.m_123343_()))) {
            y--;
        }
        return new BlockPos(pos.m_123341_(), y, pos.m_123343_());
    }

    public boolean m_46859_(BlockPos pos) {
        return m_8055_(pos).m_60795_();
    }

    /**
     * Ignores flags and always returns true, unlike Minecraft, which returns false when the state
     * is unchanged or the position is outside the world.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
        count("placed " + state);
        return true;
    }

    public boolean m_46953_(BlockPos pos, boolean dropBlock, Entity breaker) {
        BlockState state = m_8055_(pos);
        // Ignores dropBlock and breaker, so nothing drops, unlike Minecraft, which drops the
        // block's items when dropBlock is true.
        if (state.m_60795_() || !state.m_60819_().m_76178_()) {
            return false;
        }
        blocks.put(pos, Blocks.f_50016_.m_49966_());
        count("broken " + state);
        return true;
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        count("particle " + particle.m_6012_());
    }

    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        System.out.printf("sound %s (%s) at (%.2f, %.2f, %.2f)%n", sound.m_11660_(), source, x, y, z);
    }

    protected void count(String event) {
        tally.merge(event, 1, Integer::sum);
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && e.m_20191_().intersects(area) && filter.test(type.cast(e))) {
                found.add(type.cast(e));
            }
        }
        return found;
    }

    public Player m_45930_(Entity from, double distance) {
        Player nearest = null;
        for (Entity e : entities) {
            if (!(e instanceof Player p) || !p.m_6084_()) {
                continue;
            }
            double d = p.m_20280_(from);
            if ((distance < 0 || d < distance * distance) && (nearest == null || d < nearest.m_20280_(from))) {
                nearest = p;
            }
        }
        return nearest;
    }

    public boolean m_7967_(Entity entity) {
        entities.add(entity);
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this, false));
        return true;
    }

    public void tick() {
        for (Entity e : new ArrayList<>(entities)) {
            if (!e.m_213877_() && e.m_9236_() == this) {
                e.f_19797_++;
                e.m_8119_();
            }
        }
    }
}
