// Stand-in for Minecraft 1.20.1's ModelPart: a baked model layer.
package net.minecraft.client.model.geom;

public class ModelPart {
    private final ModelLayerLocation layer;

    public ModelPart(ModelLayerLocation layer) {
        this.layer = layer;
    }
}
