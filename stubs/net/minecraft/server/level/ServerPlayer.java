// Stand-in for Minecraft 1.20.1's ServerPlayer: teleports between levels.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        if (level != m_9236_()) {
            m_9236_().entities().remove(this);
            level.entities().add(this);
            setLevel(level);
        }
        m_6034_(x, y, z);
        m_146922_(yRot);
        m_146926_(xRot);
        // Also prints the move to standard output, which the game does not.
        System.out.println(this + " teleported to " + level.m_46472_().m_135782_() + " " + m_20182_());
    }
}
