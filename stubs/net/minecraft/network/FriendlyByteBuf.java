// Stand-in for Minecraft 1.20.1's FriendlyByteBuf (the mod's messages are empty).
package net.minecraft.network;

public class FriendlyByteBuf {
}
