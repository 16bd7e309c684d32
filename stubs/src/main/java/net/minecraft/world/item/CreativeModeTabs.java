// Stand-in for Minecraft's net.minecraft.world.item.CreativeModeTabs, for running the mods without the game.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * The vanilla tab keys (shared constants, compared by identity) and their tabs, also registered in
 * BuiltInRegistries.CREATIVE_MODE_TAB. allTabKeys is for the host, which posts one
 * BuildCreativeModeTabContentsEvent per tab with these very key instances.
 */
public final class CreativeModeTabs {
    private static final Map<ResourceKey<CreativeModeTab>, CreativeModeTab> TABS = new LinkedHashMap<>();

    /**
     * Only six tabs exist here; the game also has colored, redstone, food, spawn-egg, search and
     * other tabs.
     */
    public static final ResourceKey<CreativeModeTab> BUILDING_BLOCKS = create("building_blocks");
    public static final ResourceKey<CreativeModeTab> NATURAL_BLOCKS = create("natural_blocks");
    public static final ResourceKey<CreativeModeTab> FUNCTIONAL_BLOCKS = create("functional_blocks");
    public static final ResourceKey<CreativeModeTab> TOOLS_AND_UTILITIES = create("tools_and_utilities");
    public static final ResourceKey<CreativeModeTab> COMBAT = create("combat");
    public static final ResourceKey<CreativeModeTab> INGREDIENTS = create("ingredients");

    private CreativeModeTabs() {
    }

    private static ResourceKey<CreativeModeTab> create(String name) {
        ResourceKey<CreativeModeTab> key = ResourceKey.create(Registries.CREATIVE_MODE_TAB, ResourceLocation.withDefaultNamespace(name));
        CreativeModeTab tab = new CreativeModeTab(Component.translatable("itemGroup." + name));
        TABS.put(key, tab);
        Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, key.location(), tab);
        return key;
    }

    /** The vanilla tab keys, in tab order. */
    public static List<ResourceKey<CreativeModeTab>> allTabKeys() {
        return List.copyOf(TABS.keySet());
    }
}
