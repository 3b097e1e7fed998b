// Stand-in for Minecraft 1.20.1's ServerLevel: saved data, players, spawn point.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    public static final BlockPos f_8562_ = new BlockPos(100, 50, 0);
    private final MinecraftServer server;
    private final BlockPos spawn;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, boolean stoneFloor, BlockPos spawn) {
        super(dimension, false, stoneFloor);
        this.server = server;
        this.spawn = spawn;
    }

    @Override
    public MinecraftServer m_7654_() { return server; }
    public DimensionDataStorage m_8895_() { return dataStorage; }
    public BlockPos m_220360_() { return spawn; }

    /** Lays the End's 5x5 obsidian floor two blocks under its spawn point. */
    public static void m_8617_(ServerLevel level) {
        // Only the obsidian floor is laid; the game also clears three layers above it.
        for (int x = -2; x <= 2; x++)
            for (int z = -2; z <= 2; z++)
                level.m_7731_(new BlockPos(f_8562_.m_123341_() + x, f_8562_.m_123342_() - 2, f_8562_.m_123343_() + z),
                    Blocks.f_50080_.m_49966_(), 3);
    }

    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity e : entities()) {
            if (e instanceof ServerPlayer p) {
                players.add(p);
            }
        }
        return players;
    }

    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        // Each particle only adds one tally entry and the requested count is returned; the game
        // returns how many players received them.
        for (int i = 0; i < count; i++) {
            count("particle " + particle.m_6012_());
        }
        return count;
    }
}
