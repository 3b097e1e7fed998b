// Stand-in for Minecraft 1.20.1's EntityDataSerializer: names a synced value's type.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
