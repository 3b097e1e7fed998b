// Stand-in for Minecraft 1.20.1's FriendlyByteBuf: the buffer a message is written to; the mod's messages carry no payload.
package net.minecraft.network;

public class FriendlyByteBuf {
}
