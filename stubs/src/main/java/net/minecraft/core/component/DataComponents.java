// Stand-in for Minecraft's net.minecraft.core.component.DataComponents, for running the mods without the game.
package net.minecraft.core.component;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class DataComponents {
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS =
            new DataComponentType<>(ResourceLocation.withDefaultNamespace("enchantments"));

    private DataComponents() {
    }
}
