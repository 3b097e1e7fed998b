// Stand-in for Minecraft 1.20.1's Minecraft (the one client): screen, player, item renderer.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.server.level.ServerPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    public Screen f_91080_;
    public ServerPlayer f_91074_;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public ItemRenderer m_91291_() {
        return itemRenderer;
    }

    public void m_91152_(Screen screen) {
        if (f_91080_ != null) {
            System.out.println("screen closed: " + f_91080_.m_96636_().getString());
        }
        f_91080_ = screen;
        if (screen != null) {
            System.out.println("screen opened: " + screen.m_96636_().getString());
            // Screens get a fixed 427 by 240 size here, unlike Minecraft, which uses the scaled
            // window size.
            screen.m_6575_(this, 427, 240);
        }
    }

    /** A client tick: the open screen's tick. */
    public void tick() {
        if (f_91080_ != null) {
            f_91080_.m_86600_();
        }
    }
}
