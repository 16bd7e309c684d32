/*
 * Overrides the main-hand attack damage and speed of CombatLongswordItem stacks that opt into
 * configured attributes, reading the values from the item each time modifiers are gathered.
 */
package net.tellavia.tailstechscombat.combat;

import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;
import net.tellavia.tailstechscombat.item.CombatLongswordItem;

@EventBusSubscriber(modid = "tailstechs_combat")
public final class LongswordAttributeManager {
	private LongswordAttributeManager() {
	}

	@SubscribeEvent
	public static void onItemAttributes(ItemAttributeModifierEvent event) {
		ItemStack stack = event.getItemStack();
		if (!(stack.getItem() instanceof CombatLongswordItem combatLongsword) || !combatLongsword.usesConfiguredAttributes()) {
			return;
		}

		// Using the vanilla base modifier ids replaces the item's own base modifiers instead of
		// stacking a second one. ADD_VALUE adds the configured number to the attribute's base.
		event.replaceModifier(
				Attributes.ATTACK_DAMAGE,
				new AttributeModifier(
						Item.BASE_ATTACK_DAMAGE_ID,
						combatLongsword.configuredAttackDamage(),
						AttributeModifier.Operation.ADD_VALUE
				),
				EquipmentSlotGroup.MAINHAND
		);
		event.replaceModifier(
				Attributes.ATTACK_SPEED,
				new AttributeModifier(
						Item.BASE_ATTACK_SPEED_ID,
						combatLongsword.configuredAttackSpeed(),
						AttributeModifier.Operation.ADD_VALUE
				),
				EquipmentSlotGroup.MAINHAND
		);
	}
}
