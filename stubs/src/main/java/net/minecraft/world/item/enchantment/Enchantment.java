// Stand-in for Minecraft's net.minecraft.world.item.enchantment.Enchantment, for running the mods without the game.
package net.minecraft.world.item.enchantment;

import java.util.function.Predicate;
import net.minecraft.world.item.ItemStack;

/**
 * An enchantment's definition: the items it may go on, its maximum level and its attack damage
 * bonus per level (level 1 gives damageAtFirstLevel, each further level adds damagePerExtraLevel).
 */
public final class Enchantment {
    private final int maxLevel;
    private final Predicate<ItemStack> supportedItems;
    private final float damageAtFirstLevel;
    private final float damagePerExtraLevel;

    public Enchantment(int maxLevel, Predicate<ItemStack> supportedItems, float damageAtFirstLevel, float damagePerExtraLevel) {
        this.maxLevel = maxLevel;
        this.supportedItems = supportedItems;
        this.damageAtFirstLevel = damageAtFirstLevel;
        this.damagePerExtraLevel = damagePerExtraLevel;
    }

    public boolean isSupportedItem(ItemStack stack) {
        return supportedItems.test(stack);
    }

    /** The extra attack damage at this level (0 for level 0 or below). */
    public float damageBonus(int level) {
        return level <= 0 ? 0.0F : damageAtFirstLevel + damagePerExtraLevel * (level - 1);
    }
}
