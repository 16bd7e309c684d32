// Stand-in for Minecraft's net.minecraft.client.renderer.ItemInHandRenderer, for running the mods without the game.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemInHandRenderer {
    private final ItemRenderer itemRenderer;

    public ItemInHandRenderer(ItemRenderer itemRenderer) {
        this.itemRenderer = itemRenderer;
    }

    public void renderItem(LivingEntity entity, ItemStack stack, ItemDisplayContext context, boolean leftHand,
            PoseStack poseStack, MultiBufferSource buffers, int light) {
        if (stack.isEmpty()) return;
        // Overlay is passed as 0 here, where Minecraft passes OverlayTexture.NO_OVERLAY.
        itemRenderer.renderStatic(entity, stack, context, leftHand, poseStack, buffers, entity.level(), light,
                0, entity.getId() + context.ordinal());
    }
}
