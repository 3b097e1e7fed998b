/*
 * Empty server-to-client message, id 0 on the channel. Its handler opens AdrityVideoScreen, which
 * sends AdrityVideoEndedPacket back when it closes.
 */
package com.example.examplemod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/** Server to client: play the Adrity video. No payload. */
public class PlayAdrityVideoPacket {
    public static void encode(PlayAdrityVideoPacket msg, FriendlyByteBuf buf) {
    }

    public static PlayAdrityVideoPacket decode(FriendlyByteBuf buf) {
        return new PlayAdrityVideoPacket();
    }

    public static void handle(PlayAdrityVideoPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // Opening the screen is queued onto the client's main thread instead of running on the
        // network thread.
        ctx.get().enqueueWork(AdrityVideoScreen::open);
        ctx.get().setPacketHandled(true);
    }
}
