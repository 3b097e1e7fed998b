// Stand-in for Minecraft 1.20.1's MultiBufferSource: where vertices go (nothing is drawn here).
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
