// Stand-in for Minecraft's net.minecraft.client.resources.model.BakedModel, for running the mods without the game.
package net.minecraft.client.resources.model;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.world.item.ItemDisplayContext;

/**
 * An item model reduced to its display transforms; no geometry is baked.
 */
public class BakedModel {
    private final ItemTransforms transforms = new ItemTransforms();

    public BakedModel applyTransform(ItemDisplayContext context, PoseStack poseStack, boolean leftHand) {
        transforms.getTransform(context).apply(leftHand, poseStack);
        return this;
    }
}
