// Stand-in for Minecraft 1.20.1's DamageType: keeps the message id.
package net.minecraft.world.damagesource;

/**
 * Only the message id here; Minecraft's record has more fields.
 */
public record DamageType(String msgId) {
}
