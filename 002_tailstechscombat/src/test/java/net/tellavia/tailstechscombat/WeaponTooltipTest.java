/*
 * Checks tooltip lines before and after Sharpness III on a vanilla iron sword and on a registered
 * plain item that has sword attributes. The expected sword tooltip is the unenchanted one with
 * only its attack damage line changed, and the plain item's tooltip must stay the same.
 */
package net.tellavia.tailstechscombat;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.enchantment.Enchantments;
import org.junit.jupiter.api.Test;

/** Sharpness raises a combat weapon's attack damage line in its tooltip; nothing else changes. */
class WeaponTooltipTest extends PlayBase {
    /** The tooltip a screen shows for the stack. */
    private List<String> tooltip(ItemStack stack) {
        return Screen.getTooltipFromItem(minecraft, stack).stream().map(Component::getString).toList();
    }

    @Test
    void sharpnessRaisesOnlyTheCombatWeaponsAttackDamageLine() {
        // The item is a plain Item, not a SwordItem, with iron sword attributes, so it differs
        // from the sword only in type.
        Item plainClub = Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath("test", "plain_club"),
                new Item(new Item.Properties().attributes(SwordItem.createAttributes(Tiers.IRON, 3.0F, -2.4F))));
        // These language entries make the damage line read as " 6 Attack Damage", the form the
        // assertion looks for.
        Language.getInstance().put("attribute.modifier.equals.0", "%s %s");
        Language.getInstance().put("attribute.name.generic.attack_damage", "Attack Damage");
        var enchantments = new Registry<>(Registries.ENCHANTMENT);
        Enchantments.bootstrap(enchantments);
        var sharpness = enchantments.wrapAsHolder(enchantments.get(Enchantments.SHARPNESS.location()));
        ItemStack sword = new ItemStack(Items.IRON_SWORD);
        ItemStack club = new ItemStack(plainClub);
        // The baseline is copied into a mutable list because set() edits it below.
        List<String> expected = new ArrayList<>(tooltip(sword));
        List<String> clubLines = tooltip(club);
        // Both stacks are enchanted only after their baseline tooltips are read.
        sword.enchant(sharpness, 3);
        club.enchant(sharpness, 3);
        // The iron sword is a longsword here: 6 damage (5 and the player's 1); Sharpness III adds 2.
        expected.set(expected.indexOf(" 6 Attack Damage"), " 8 Attack Damage");
        assertEquals(expected, tooltip(sword));
        assertEquals(clubLines, tooltip(club));
    }
}
