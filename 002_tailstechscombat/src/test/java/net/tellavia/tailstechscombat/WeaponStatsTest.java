/*
 * Checks the attack damage and attack speed that holding each weapon gives the player, and that a
 * fully charged attack never sweeps into a second zombie. It also checks durability read from the
 * config file, and that a vanilla sword refuses Sweeping Edge while still accepting Sharpness. The
 * config file is reset after each test, so a value set in one test does not leak into the next.
 */
package net.tellavia.tailstechscombat;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.tellavia.tailstechscombat.init.CombatItems;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.Host;

/** Held weapons' attack stats, durability, vanilla sweep off, the sword mixin. */
class WeaponStatsTest extends PlayBase {
    // Another mod's sword: not a combat weapon.
    private static final Item OTHER_SWORD = new SwordItem(Tiers.IRON,
            new Item.Properties().attributes(SwordItem.createAttributes(Tiers.IRON, 3, -2.4F)));

    @AfterEach
    void defaults() throws IOException {
        // Resetting the config after every test keeps a value such as the iron rapier durability
        // of 400 from leaking into other tests.
        CombatConfigFile.reset();
    }

    /** Checks the attack damage with the item in hand; returns the attack speed. */
    private double hold(Item item, double damage) {
        // This holds the item with an empty offhand through PlayBase's two-hand hold, then reads
        // the player's attributes.
        hold(item, null);
        assertEquals(damage, player.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-6);
        return player.getAttributeValue(Attributes.ATTACK_SPEED);
    }

    @Test
    void heldWeaponsSetTheAttackStatsAndNothingSweeps() {
        assertEquals(1.75, hold(CombatItems.IRON_RAPIER.get(), 6.0), 1e-6);
        hold(CombatItems.MITHRIL_LONGSWORD.get(), 9.2);
        hold(CombatItems.EXCALIBUR.get(), 10.2);
        // 1 base damage plus 4 scaled by 1.18 gives 5.72.
        assertEquals(1.35, hold(CombatItems.DIAMOND_CLUB.get(), 1.0 + 4.0 * 1.18), 1e-6);
        hold(Items.GOLDEN_SWORD, 6.5);
        // The foreign sword's total is 1 + 3 + 2 (the iron tier bonus) = 6, and scaled by 0.6 it
        // gives 3.6, so a weapon that is not a combat weapon still has its damage changed.
        hold(OTHER_SWORD, (1.0 + 5.0) * 0.6);
        Zombie target = zombie(2), beside = zombie(2);
        beside.moveTo(1.2, 0, 2, 180, 0);
        // Twenty ticks fully charge the attack, the case in which a vanilla sword would sweep.
        Host.tick(20);
        click(attack);
        Host.tick();
        assertTrue(target.getHealth() < 20.0F);
        assertEquals(20.0F, beside.getHealth(), "no sweep");
    }

    @Test
    void durabilityFollowsTheConfigAndSwordsRefuseSweepingEdge() {
        CombatConfigFile.set("rapier_tiers.iron_durability", 400);
        assertEquals(400, new ItemStack(CombatItems.IRON_RAPIER.get()).getMaxDamage());
        // 250 × 1.25 = 312.5, which gives 313.
        assertEquals(313, new ItemStack(CombatItems.IRON_CLUB.get()).getMaxDamage(), "250 x 1.25");

        // A fresh enchantment registry is built from the bootstrap so the holders can be checked
        // against a sword stack.
        Registry<Enchantment> enchantments = new Registry<>(Registries.ENCHANTMENT);
        Enchantments.bootstrap(enchantments);
        var sweeping = enchantments.wrapAsHolder(enchantments.get(Enchantments.SWEEPING_EDGE.location()));
        assertFalse(new ItemStack(Items.IRON_SWORD).supportsEnchantment(sweeping));
        assertTrue(new ItemStack(Items.IRON_SWORD).supportsEnchantment(
                enchantments.wrapAsHolder(enchantments.get(Enchantments.SHARPNESS.location()))));
    }
}
