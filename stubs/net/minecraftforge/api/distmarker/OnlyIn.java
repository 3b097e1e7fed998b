// Stand-in for Forge 47's OnlyIn.
package net.minecraftforge.api.distmarker;

/**
 * Strips nothing here, unlike Forge's loader.
 */
public @interface OnlyIn {
    Dist value();
}
