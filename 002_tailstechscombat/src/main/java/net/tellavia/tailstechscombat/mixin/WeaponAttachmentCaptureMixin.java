/*
 * Hooks the held-item render layer so that, for every item drawn in an entity's hand, the entity,
 * stack, display context, arm and current pose stack are passed to ClientWeaponAttachment before
 * the item renders. The hook adds a call and cancels nothing, so the vanilla item render still
 * runs afterwards.
 */
package net.tellavia.tailstechscombat.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.tellavia.tailstechscombat.client.ClientWeaponAttachment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Applied to ItemInHandLayer, the layer that draws items held in a hand.
 */
@Mixin(ItemInHandLayer.class)
public abstract class WeaponAttachmentCaptureMixin {
    /**
     * Runs with the pose stack already moved to the hand, right before the held item is drawn.
     */
    @Inject(method = "renderArmWithItem", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/renderer/ItemInHandRenderer;renderItem(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/item/ItemDisplayContext;ZLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V"))
    private void tailstechsCombat$captureWeapon(LivingEntity entity, ItemStack stack, ItemDisplayContext context,
            HumanoidArm arm, PoseStack poseStack, MultiBufferSource buffers, int light, CallbackInfo ci) {
        // The pose stack passed on is the same instance that renderItem receives next, so it holds
        // the pose of this draw.
        ClientWeaponAttachment.capture(entity, stack, context, arm, poseStack);
    }
}
