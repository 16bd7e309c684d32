// Stand-in for Minecraft's net.minecraft.client.renderer.block.model.ItemTransform, for running the mods without the game.
package net.minecraft.client.renderer.block.model;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * One display transform of an item model: rotation in degrees, translation in blocks, scale.
 */
public record ItemTransform(Vector3f rotation, Vector3f translation, Vector3f scale) {
    public static final ItemTransform NO_TRANSFORM =
            new ItemTransform(new Vector3f(), new Vector3f(), new Vector3f(1.0F, 1.0F, 1.0F));

    public void apply(boolean leftHand, PoseStack poseStack) {
        if (this == NO_TRANSFORM) return;
        // The left hand mirrors the transform across the x axis.
        float side = leftHand ? -1.0F : 1.0F;
        poseStack.translate(side * translation.x, translation.y, translation.z);
        float yRot = leftHand ? -rotation.y : rotation.y;
        float zRot = leftHand ? -rotation.z : rotation.z;
        poseStack.mulPose(new Quaternionf().rotationXYZ((float) Math.toRadians(rotation.x),
                (float) Math.toRadians(yRot), (float) Math.toRadians(zRot)));
        poseStack.scale(scale.x, scale.y, scale.z);
    }
}
