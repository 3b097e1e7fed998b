/*
 * Shows one texture over the full screen for a fixed time and reports the end to the server once
 * per screen. The screen counts its own ticks and closes itself when they run out. Both that path
 * and a manual close go through the same close override, where the ended flag guards the single
 * AdrityVideoEndedPacket.
 */
package com.example.examplemod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/** Shows the Adrity video over the whole screen; tells the server when it ends or is closed. */
@OnlyIn(Dist.CLIENT)
public class AdrityVideoScreen extends Screen {
    private static final ResourceLocation VIDEO = new ResourceLocation(ExampleMod.MODID, "textures/video/adrity.png");
    /**
     * 30 seconds at 20 ticks each, so 600 ticks before the screen closes itself.
     */
    private static final int VIDEO_LENGTH_TICKS = 30 * 20;

    private int ticksShown = 0;
    private boolean ended = false;

    public AdrityVideoScreen() {
        super(Component.m_237113_("Adrity"));
    }

    public static void open() {
        Minecraft.m_91087_().m_91152_(new AdrityVideoScreen());
    }

    @Override
    public void m_86600_() {
        // The pre-increment makes the 600th tick close the screen, not the 601st.
        if (++ticksShown >= VIDEO_LENGTH_TICKS) {
            m_7379_();
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The stored texture size is also given as the screen size, so the whole image is
        // stretched over the screen.
        graphics.m_280163_(VIDEO, 0, 0, 0.0F, 0.0F, f_96543_, f_96544_, f_96543_, f_96544_);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public void m_7379_() {
        // Without the flag, closing twice (the timer closing it and a later close) would send a
        // second end packet.
        if (!ended) {
            ended = true;
            ExampleMod.CHANNEL.sendToServer(new AdrityVideoEndedPacket());
        }
        super.m_7379_();
    }
}
