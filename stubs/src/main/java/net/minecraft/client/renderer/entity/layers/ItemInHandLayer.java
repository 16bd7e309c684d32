// Stand-in for Minecraft's net.minecraft.client.renderer.entity.layers.ItemInHandLayer, for running the mods without the game.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Quaternionf;

/**
 * Third-person held items. The pose stack arrives in the entity's model space (see
 * LivingEntityRenderer); each arm moves it to the hand and draws the item there.
 */
public class ItemInHandLayer {
    private final ItemInHandRenderer itemInHandRenderer;

    public ItemInHandLayer(ItemInHandRenderer itemInHandRenderer) {
        this.itemInHandRenderer = itemInHandRenderer;
    }

    public void render(PoseStack poseStack, MultiBufferSource buffers, int light, LivingEntity entity) {
        boolean rightHanded = entity.getMainArm() == HumanoidArm.RIGHT;
        ItemStack left = rightHanded ? entity.getOffhandItem() : entity.getMainHandItem();
        ItemStack right = rightHanded ? entity.getMainHandItem() : entity.getOffhandItem();
        if (left.isEmpty() && right.isEmpty()) return;
        poseStack.pushPose();
        renderArmWithItem(entity, right, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, HumanoidArm.RIGHT, poseStack, buffers, light);
        renderArmWithItem(entity, left, ItemDisplayContext.THIRD_PERSON_LEFT_HAND, HumanoidArm.LEFT, poseStack, buffers, light);
        poseStack.popPose();
    }

    protected void renderArmWithItem(LivingEntity entity, ItemStack stack, ItemDisplayContext context,
            HumanoidArm arm, PoseStack poseStack, MultiBufferSource buffers, int light) {
        if (stack.isEmpty()) return;
        poseStack.pushPose();
        boolean leftHand = arm == HumanoidArm.LEFT;
        // The arm's shoulder pivot in model units (pixels), then down the hanging arm to the hand.
        poseStack.translate((leftHand ? 5.0F : -5.0F) / 16.0F, 2.0F / 16.0F, 0.0F);
        poseStack.mulPose(new Quaternionf().rotationX((float) Math.toRadians(-90.0D)));
        poseStack.mulPose(new Quaternionf().rotationY((float) Math.PI));
        poseStack.translate((leftHand ? -1.0F : 1.0F) / 16.0F, 0.125F, -0.625F);
        itemInHandRenderer.renderItem(entity, stack, context, leftHand, poseStack, buffers, light);
        poseStack.popPose();
    }
}
