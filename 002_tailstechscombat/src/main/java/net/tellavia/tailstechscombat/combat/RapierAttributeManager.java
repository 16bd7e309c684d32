/*
 * Sets the main-hand base attack damage and attack speed of every rapier item from configuration
 * each time its attribute modifiers are gathered.
 */
package net.tellavia.tailstechscombat.combat;

import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;
import net.tellavia.tailstechscombat.config.CombatConfig;
import net.tellavia.tailstechscombat.item.RapierItem;

@EventBusSubscriber(modid = "tailstechs_combat")
public final class RapierAttributeManager {
    private RapierAttributeManager() {
    }

    @SubscribeEvent
    public static void onItemAttributes(ItemAttributeModifierEvent event) {
        if (!(event.getItemStack().getItem() instanceof RapierItem rapier)) {
            return;
        }

        // The configured amount is a flat bonus on top of the player's own base damage, not the
        // total damage.
        event.replaceModifier(
                Attributes.ATTACK_DAMAGE,
                new AttributeModifier(Item.BASE_ATTACK_DAMAGE_ID, rapier.configuredAttackDamage(), AttributeModifier.Operation.ADD_VALUE),
                EquipmentSlotGroup.MAINHAND
        );
        // The configured speed is also a flat addition under the base speed id, so it replaces any
        // speed bonus the item defined in the main hand.
        event.replaceModifier(
                Attributes.ATTACK_SPEED,
                new AttributeModifier(Item.BASE_ATTACK_SPEED_ID, CombatConfig.RAPIER_ATTACK_SPEED.get(), AttributeModifier.Operation.ADD_VALUE),
                EquipmentSlotGroup.MAINHAND
        );
    }
}
