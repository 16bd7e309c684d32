/*
 * Checks the public combat API on a running server with one joined player. It covers the weapon
 * family reported for the mod's weapons and for a vanilla sword, and the empty answer for a stick.
 * It also checks whether items count as combat weapons, that a rapier has a positive stamina cost,
 * and the player's stamina limit and regeneration.
 */
package net.tellavia.tailstechscombat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Optional;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.tellavia.tailstechscombat.api.CombatWeaponType;
import net.tellavia.tailstechscombat.api.TailstechsCombatApi;
import net.tellavia.tailstechscombat.config.CombatConfig;
import net.tellavia.tailstechscombat.init.CombatItems;
import org.junit.jupiter.api.Test;
import standin.Host;

/** The public API answers for the mod's weapons, vanilla swords and other items. */
class ApiTest {
    @Test
    void weaponFamiliesCostsAndStaminaAreReported() {
        // The stamina queries at the end need a server player, so the server starts and one player
        // joins first.
        Host.startServer();
        ServerPlayer player = Host.join("Api");
        assertEquals(Optional.of(CombatWeaponType.LONGSWORD), TailstechsCombatApi.weaponType(new ItemStack(CombatItems.EXCALIBUR.get())));
        // A vanilla iron sword is reported as a longsword, the same family as the mod's Excalibur.
        assertEquals(Optional.of(CombatWeaponType.LONGSWORD), TailstechsCombatApi.weaponType(new ItemStack(Items.IRON_SWORD)));
        assertEquals(Optional.of(CombatWeaponType.RAPIER), TailstechsCombatApi.weaponType(new ItemStack(CombatItems.IRON_RAPIER.get())));
        assertEquals(Optional.of(CombatWeaponType.CLUB), TailstechsCombatApi.weaponType(new ItemStack(CombatItems.STONE_CLUB.get())));
        assertEquals(Optional.of(CombatWeaponType.WARHAMMER), TailstechsCombatApi.weaponType(new ItemStack(CombatItems.GOLDEN_WARHAMMER.get())));
        assertEquals(Optional.of(CombatWeaponType.HALBERD), TailstechsCombatApi.weaponType(new ItemStack(CombatItems.MITHRIL_HALBERD.get())));
        // An item outside every family yields an empty Optional, not a default family.
        assertEquals(Optional.empty(), TailstechsCombatApi.weaponType(new ItemStack(Items.STICK)));

        assertTrue(TailstechsCombatApi.isCombatWeapon(new ItemStack(Items.IRON_SWORD)));
        assertTrue(TailstechsCombatApi.isCombatWeapon(new ItemStack(CombatItems.WOODEN_CLUB.get())));
        assertFalse(TailstechsCombatApi.isCombatWeapon(new ItemStack(Items.STICK)));
        assertTrue(TailstechsCombatApi.staminaCost(new ItemStack(CombatItems.IRON_RAPIER.get())) > 0.0F);
        // The reported maximum is the value currently held in the config, not a fixed number.
        assertEquals(CombatConfig.MAX_STAMINA.get().floatValue(), TailstechsCombatApi.maximumStamina(player));
        assertTrue(TailstechsCombatApi.staminaRegenerationPerTick(player) > 0.0F);
    }
}
