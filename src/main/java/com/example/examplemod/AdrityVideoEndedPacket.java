/*
 * Empty client-to-server message, registered as id 1 in ExampleMod. Its handler passes the sending
 * player to AdrityEntity.handleVideoEnded.
 */
package com.example.examplemod;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/** Client to server: the player finished watching (or closed) the Adrity video. No payload. */
public class AdrityVideoEndedPacket {
    public static void encode(AdrityVideoEndedPacket msg, FriendlyByteBuf buf) {
    }

    public static AdrityVideoEndedPacket decode(FriendlyByteBuf buf) {
        return new AdrityVideoEndedPacket();
    }

    public static void handle(AdrityVideoEndedPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ServerPlayer sender = ctx.get().getSender();
        // With no sender nothing is queued, but the packet is still marked handled.
        if (sender != null) {
            // enqueueWork moves the call off the network thread onto the main server thread.
            ctx.get().enqueueWork(() -> AdrityEntity.handleVideoEnded(sender));
        }
        ctx.get().setPacketHandled(true);
    }
}
