// Stand-in for Minecraft's net.minecraft.client.renderer.entity.LivingEntityRenderer, for running the mods without the game.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Quaternionf;

/**
 * Sets up a living entity's model space (no body is drawn) and runs the held-item layer.
 */
public class LivingEntityRenderer {
    private final ItemInHandLayer itemInHandLayer;

    public LivingEntityRenderer(ItemInHandLayer itemInHandLayer) {
        this.itemInHandLayer = itemInHandLayer;
    }

    /**
     * x, y, z are the entity's feet relative to the camera.
     */
    public void render(LivingEntity entity, double x, double y, double z, PoseStack poseStack,
            MultiBufferSource buffers, int light) {
        poseStack.pushPose();
        poseStack.translate(x, y, z);
        // Turns by the entity's yaw; Minecraft turns by the interpolated body rotation instead.
        poseStack.mulPose(new Quaternionf().rotationY((float) Math.toRadians(180.0F - entity.getYRot())));
        // Model space points y down and is 24 pixels tall above the feet.
        poseStack.scale(-1.0F, -1.0F, 1.0F);
        poseStack.translate(0.0F, -1.501F, 0.0F);
        itemInHandLayer.render(poseStack, buffers, light, entity);
        poseStack.popPose();
    }
}
