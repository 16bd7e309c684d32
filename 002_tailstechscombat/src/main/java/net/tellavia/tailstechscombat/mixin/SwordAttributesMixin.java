/*
 * Changes vanilla swords in two ways. It adds a supportsEnchantment method that refuses Sweeping
 * Edge. It also intercepts the static createAttributes factory so gold-tier swords get a fixed
 * attack-damage modifier, while attack speed still comes from the caller.
 */
package net.tellavia.tailstechscombat.mixin;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SwordItem.class)
public abstract class SwordAttributesMixin {
    // Swords can no longer take Sweeping Edge.
    public boolean supportsEnchantment(ItemStack stack, Holder<Enchantment> enchantment){
        // The Sweeping Edge test runs first and short-circuits; any other enchantment falls back
        // to its own isSupportedItem rule for this stack.
        return !enchantment.is(Enchantments.SWEEPING_EDGE) &&
                enchantment.value().isSupportedItem(stack);
    }

    // Gold swords get a fixed attack damage bonus regardless of the given damage.
    @Inject(method = "createAttributes(Lnet/minecraft/world/item/Tier;FF)Lnet/minecraft/world/item/component/ItemAttributeModifiers;",
            at = @At("HEAD"),
            cancellable = true)
    private static void tailstechsCombat$goldDamage(
            Tier tier,
            float damage,
            float attackSpeed,
            CallbackInfoReturnable<ItemAttributeModifiers> cir
    ) {
        // An identity check against the Tiers.GOLD constant, so every other tier, including custom
        // Tier implementations, reaches the vanilla createAttributes body unchanged.
        if (tier != Tiers.GOLD) return;

        // Setting a return value cancels the vanilla method. The damage argument goes unused,
        // while attackSpeed is forwarded as is. Both modifiers reuse Item's base IDs with
        // ADD_VALUE in the main hand, so they occupy the same slots a vanilla sword's base
        // modifiers would.
        cir.setReturnValue(
                ItemAttributeModifiers.builder()
                        .add(Attributes.ATTACK_DAMAGE, new AttributeModifier(Item.BASE_ATTACK_DAMAGE_ID, 5.5, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                        .add(Attributes.ATTACK_SPEED, new AttributeModifier(Item.BASE_ATTACK_SPEED_ID, attackSpeed, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                        .build()
        );
    }
}
