package net.tellavia.tailstechscombat.combat;

import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;
import net.tellavia.tailstechscombat.item.HeavyWeaponItem;

/**
 * Subscribes to the game event bus. ItemAttributeModifierEvent fires whenever a stack's modifiers
 * are gathered.
 */
@EventBusSubscriber(modid = "tailstechs_combat")
public final class HeavyWeaponAttributeManager {
    private HeavyWeaponAttributeManager() {
    }

    @SubscribeEvent
    public static void onItemAttributes(ItemAttributeModifierEvent event) {
        if (!(event.getItemStack().getItem() instanceof HeavyWeaponItem weapon)) {
            return;
        }

        // The tier's placeholder modifiers are replaced under the vanilla base ids by the family
        // base damage times the material multiplier and the family's speed, in the main hand only.
        event.replaceModifier(
                Attributes.ATTACK_DAMAGE,
                new AttributeModifier(Item.BASE_ATTACK_DAMAGE_ID, weapon.configuredAttackDamage(), AttributeModifier.Operation.ADD_VALUE),
                EquipmentSlotGroup.MAINHAND
        );
        // ADD_VALUE on the player's base attack speed of 4.0. For example, -3.0 gives 1.0 attack
        // per second.
        event.replaceModifier(
                Attributes.ATTACK_SPEED,
                new AttributeModifier(Item.BASE_ATTACK_SPEED_ID, weapon.family().attackSpeed(), AttributeModifier.Operation.ADD_VALUE),
                EquipmentSlotGroup.MAINHAND
        );
    }
}
