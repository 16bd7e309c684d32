// Stand-in for Minecraft's net.minecraft.world.item.enchantment.EnchantmentHelper, for running the mods without the game.
package net.minecraft.world.item.enchantment;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    private EnchantmentHelper() {
    }

    /** The damage plus every enchantment's damage bonus on the weapon at its level. */
    public static float modifyDamage(ServerLevel level, ItemStack weapon, Entity target, DamageSource source, float damage) {
        // Target and source are ignored here; Minecraft's checks each damage effect's conditions
        // against them.
        float result = damage;
        for (Object2IntMap.Entry<net.minecraft.core.Holder<Enchantment>> entry : weapon.getEnchantments().entrySet()) {
            result += entry.getKey().value().damageBonus(entry.getIntValue());
        }
        return result;
    }

    /**
     * Runs the post-attack effects of the attacker's enchantments. None of the stand-in's
     * enchantment definitions has a post-attack effect (they only add damage), so nothing happens.
     */
    public static void doPostAttackEffects(ServerLevel level, Entity target, DamageSource source) {
    }
}
