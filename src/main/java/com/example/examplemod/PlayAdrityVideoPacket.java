package com.example.examplemod;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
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
        ctx.get().enqueueWork(() -> Minecraft.m_91087_().m_91152_(new AdrityVideoScreen()));
        ctx.get().setPacketHandled(true);
    }
}
