/*
 * Rewrites the base attack damage modifier of items that are neither combat weapons nor in the
 * exempt tag each time their attribute modifiers are gathered. It finds the item's flat base
 * damage entry, scales the total damage a player would deal with it by the configured multiplier,
 * and writes the matching flat bonus back under the same id and slot.
 */
package net.tellavia.tailstechscombat.combat;

import java.util.Optional;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;
import net.tellavia.tailstechscombat.config.CombatConfig;

/**
 * Scales the attack damage of non-combat items such as tools.
 *
 * The total attack damage (player base damage plus the item's base modifier)
 * is multiplied by a configurable factor. Combat weapons and items in the
 * exempt tag are left unchanged.
 */
@EventBusSubscriber(modid = "tailstechs_combat")
public final class NonCombatWeaponDamage {
    /**
     * Added to the item's bonus so the multiplier scales the whole hit, not just the item's share
     * of it.
     */
    private static final double PLAYER_BASE_ATTACK_DAMAGE = 1.0D;

    public static final TagKey<Item> DAMAGE_EXEMPT = TagKey.create(
            Registries.ITEM,
            ResourceLocation.fromNamespaceAndPath("tailstechs_combat", "non_combat_damage_exempt")
    );

    private NonCombatWeaponDamage() {
    }

    @SubscribeEvent
    public static void onItemAttributes(ItemAttributeModifierEvent event) {
        ItemStack stack = event.getItemStack();
        if (stack.isEmpty() || LongswordWeapons.isCombatWeapon(stack) || stack.is(DAMAGE_EXEMPT)) {
            return;
        }

        // Only the first flat-add entry with the base damage id is scaled; other attack damage
        // modifiers, such as multiplicative ones or ones with other ids, stay as they were.
        Optional<ItemAttributeModifiers.Entry> baseDamageEntry = event.getModifiers().stream()
                .filter(entry -> entry.attribute().equals(Attributes.ATTACK_DAMAGE))
                .filter(entry -> entry.modifier().id().equals(Item.BASE_ATTACK_DAMAGE_ID))
                .filter(entry -> entry.modifier().operation() == AttributeModifier.Operation.ADD_VALUE)
                .findFirst();

        // Items without a base damage entry keep their modifiers unchanged.
        if (baseDamageEntry.isEmpty()) {
            return;
        }

        ItemAttributeModifiers.Entry entry = baseDamageEntry.get();
        double multiplier = CombatConfig.NON_COMBAT_WEAPON_DAMAGE_MULTIPLIER.get();
        // Example: bonus 4.0 and multiplier 0.5 give total 5.0, reduced total 2.5 and new bonus
        // 1.5; multiplier 0 gives bonus -1.0, cancelling the base.
        double playerTotalDamage = PLAYER_BASE_ATTACK_DAMAGE + entry.modifier().amount();
        double reducedTotalDamage = playerTotalDamage * multiplier;
        double replacementAddedDamage = reducedTotalDamage - PLAYER_BASE_ATTACK_DAMAGE;

        // Reusing the base damage id and the original entry's slot makes this replace the old
        // bonus instead of stacking a second one.
        event.replaceModifier(
                Attributes.ATTACK_DAMAGE,
                new AttributeModifier(Item.BASE_ATTACK_DAMAGE_ID, replacementAddedDamage, AttributeModifier.Operation.ADD_VALUE),
                entry.slot()
        );
    }
}
