/*
 * Maps each Adrity to one of three fixed texture paths under the mod's namespace. The constructor
 * builds the humanoid model from a model layer taken from the renderer context, and the base mob
 * renderer gets 0.5 as its third argument. The texture is then looked up from the entity being
 * drawn.
 */
package com.example.examplemod;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

/** Draws Adrity as a humanoid, its texture picked by its escalation stage. */
public class AdrityRenderer extends HumanoidMobRenderer<AdrityEntity, HumanoidModel<AdrityEntity>> {
    private static final ResourceLocation NORMAL = new ResourceLocation(ExampleMod.MODID, "textures/entity/adrity.png");
    private static final ResourceLocation ESCALATED =
        new ResourceLocation(ExampleMod.MODID, "textures/entity/adrity_escalated.png");
    private static final ResourceLocation ULTRA = new ResourceLocation(ExampleMod.MODID, "textures/entity/adrity_ultra.png");

    public AdrityRenderer(EntityRendererProvider.Context context) {
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171162_)), 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(AdrityEntity entity) {
        // Ultra is checked before escalated, so an entity in both stages gets the ultra texture.
        // The test reaches escalated with 1000 despawn ticks and ultra with 2000.
        if (entity.isUltraStage()) {
            return ULTRA;
        }
        return entity.isEscalatedStage() ? ESCALATED : NORMAL;
    }
}
