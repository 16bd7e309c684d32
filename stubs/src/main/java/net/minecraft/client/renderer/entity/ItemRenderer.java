// Stand-in for Minecraft's net.minecraft.client.renderer.entity.ItemRenderer, for running the mods without the game.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.ClientHooks;

import org.joml.Matrix4f;

/**
 * Keeps one model per item and records every item it is asked to draw, with the final pose.
 */
public class ItemRenderer {
    private final Map<Item, BakedModel> models = new HashMap<>();
    private final List<DrawnItem> drawn = new ArrayList<>();

    /**
     * Level, entity and seed are ignored here, giving one blank model per item, where Minecraft
     * looks up the item's own model and applies its overrides.
     */
    public BakedModel getModel(ItemStack stack, Level level, LivingEntity entity, int seed) {
        return models.computeIfAbsent(stack.getItem(), item -> new BakedModel());
    }

    public void render(ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack poseStack,
            MultiBufferSource buffers, int light, int overlay, BakedModel model) {
        if (stack.isEmpty()) return;
        poseStack.pushPose();
        ClientHooks.handleCameraTransforms(poseStack, model, context, leftHand);
        poseStack.translate(-0.5F, -0.5F, -0.5F);
        // Only the final pose is recorded, unlike Minecraft, which writes the model's quads into
        // buffers; buffers and overlay go unused here.
        drawn.add(new DrawnItem(stack, context, leftHand, new Matrix4f(poseStack.last().pose()), light));
        poseStack.popPose();
    }

    public void renderStatic(LivingEntity entity, ItemStack stack, ItemDisplayContext context, boolean leftHand,
            PoseStack poseStack, MultiBufferSource buffers, Level level, int light, int overlay, int seed) {
        if (stack.isEmpty()) return;
        render(stack, context, leftHand, poseStack, buffers, light, overlay, getModel(stack, level, entity, seed));
    }

    public record DrawnItem(ItemStack stack, ItemDisplayContext context, boolean leftHand, Matrix4f pose, int light) {
    }
}
