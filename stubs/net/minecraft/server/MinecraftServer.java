// Stand-in for Minecraft 1.20.1's MinecraftServer: makes the three levels and ticks them.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartingEvent;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();

    /**
     * Makes the three levels up front; the Nether and End get only a 5x5 stone pad at y 63 under
     * spawn 0 64 0, not generated terrain.
     */
    public MinecraftServer() {
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_, true, new BlockPos(0, 1, 0)));
        for (ResourceKey<Level> key : new ResourceKey[] {Level.f_46429_, Level.f_46430_}) {
            ServerLevel level = new ServerLevel(this, key, false, new BlockPos(0, 64, 0));
            for (int x = -2; x <= 2; x++)
                for (int z = -2; z <= 2; z++)
                    level.m_7731_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_(), 3);
            level.tally.clear();
            levels.put(key, level);
        }
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(this));
    }

    public ServerLevel m_129880_(ResourceKey<Level> key) {
        return levels.get(key);
    }

    public Iterable<ServerLevel> m_129785_() {
        return levels.values();
    }

    public void tick() {
        for (ServerLevel level : levels.values()) {
            level.tick();
        }
    }
}
