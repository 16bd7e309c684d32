/*
 * Reads this mod's light, heavy and ergonomic enchantments and turns them into multipliers. Every
 * other method goes through level. The item methods scale stamina cost and damage, and the armor
 * method scales maximum stamina.
 */
package net.tellavia.tailstechscombat.combat;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class CombatEnchantments {
    public static final ResourceKey<Enchantment> LIGHT = key("light");
    public static final ResourceKey<Enchantment> HEAVY = key("heavy");
    public static final ResourceKey<Enchantment> ERGONOMIC = key("ergonomic");

    private CombatEnchantments() {
    }

    /**
     * Matches by registry key and returns the level of the first match, or 0 for an unenchanted
     * stack or one lacking this enchantment.
     */
    public static int level(final ItemStack stack, final ResourceKey<Enchantment> enchantment) {
        final ItemEnchantments enchantments = stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
        for (Object2IntMap.Entry<Holder<Enchantment>> entry : enchantments.entrySet()) {
            if (entry.getKey().is(enchantment)) return entry.getIntValue();
        }
        return 0;
    }

    public static float staminaCostMultiplier(final ItemStack stack) {
        final int lightLevel = level(stack, LIGHT);
        // Light wins over heavy. Each light level cuts cost by 20%, so level 2 gives 0.6 and level
        // 5 or more gives 0. Without light, any heavy level raises cost to 1.3.
        if (lightLevel > 0) return Math.max(0F, 1F - 0.20F * lightLevel);
        return level(stack, HEAVY) > 0 ? 1.30F : 1F;
    }

    public static float damageMultiplier(final ItemStack stack) {
        return level(stack, HEAVY) > 0 ? 1.25F : 1F;
    }

    /**
     * Counts pieces, not levels: each armor slot with any ergonomic level adds 10%, so four pieces
     * give 1.4.
     */
    public static float maximumStaminaMultiplier(final Player player) {
        int ergonomicPieces = 0;
        for (ItemStack armor : player.getArmorSlots()) {
            if (level(armor, ERGONOMIC) > 0) ergonomicPieces++;
        }
        return 1F + ergonomicPieces * 0.10F;
    }

    private static ResourceKey<Enchantment> key(final String path) {
        return ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.fromNamespaceAndPath("tailstechs_combat", path));
    }
}
