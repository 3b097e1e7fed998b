/*
 * Draws the chaser as a floating, spinning, enlarged copy of the reset item rather than as a mob
 * model. The motion comes from the entity's tick count plus partial ticks, so it stays smooth
 * between ticks.
 */
package com.example.examplemod;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class NightmareChaserRenderer extends EntityRenderer<NightmareChaserEntity> {
    private static final ResourceLocation ITEM_TEXTURE = new ResourceLocation("adrity", "item/aaa");

    public NightmareChaserRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(NightmareChaserEntity entity, float entityYaw, float partialTicks, PoseStack poseStack,
            MultiBufferSource buffer, int packedLight) {
        ItemStack stack = new ItemStack(ExampleMod.RESET_ADRITY_ITEM.get());
        // The push here and the pop at the end keep these transforms from leaking into later
        // rendering.
        poseStack.m_85836_();
        // sin times 0.1 moves the item between 0.5 and 0.7 blocks up, completing one cycle about
        // every 63 ticks (2π / 0.1).
        double bob = Math.sin((entity.f_19797_ + partialTicks) * 0.1D) * 0.1D;
        poseStack.m_85837_(0.0D, 0.6D + bob, 0.0D);
        // Six degrees per tick gives a full turn every 60 ticks; the 30 degree tilt and 1.5 scale
        // then apply in the rotated frame.
        poseStack.m_252781_(Axis.f_252436_.m_252977_((entity.f_19797_ + partialTicks) * 6.0F));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(30.0F));
        poseStack.m_85841_(1.5F, 1.5F, 1.5F);
        Minecraft.m_91087_().m_91291_().m_269128_(stack, ItemDisplayContext.HEAD, packedLight, OverlayTexture.f_118083_,
                poseStack, buffer, entity.m_9236_(), 0);
        poseStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(NightmareChaserEntity entity) {
        return ITEM_TEXTURE;
    }
}
