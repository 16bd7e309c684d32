// Stand-in for Minecraft's net.minecraft.world.item.enchantment.Enchantments, for running the mods without the game.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.SwordItem;

/** The vanilla enchantment keys; their definitions are registered by bootstrap. */
public final class Enchantments {
    public static final ResourceKey<Enchantment> SHARPNESS = key("sharpness");
    public static final ResourceKey<Enchantment> KNOCKBACK = key("knockback");
    public static final ResourceKey<Enchantment> SWEEPING_EDGE = key("sweeping_edge");

    private Enchantments() {
    }

    /** Registers the vanilla definitions into the level's enchantment registry (built by whoever owns registryAccess). */
    public static void bootstrap(Registry<Enchantment> registry) {
        // Sharpness: +1 at level I and +0.5 per further level, up to V.
        Registry.register(registry, SHARPNESS.location(), new Enchantment(5, stack -> stack.getItem() instanceof SwordItem, 1.0F, 0.5F));
        // These add no damage and carry no effect here; in Minecraft they give knockback and
        // sweeping damage.
        Registry.register(registry, KNOCKBACK.location(), new Enchantment(2, stack -> stack.getItem() instanceof SwordItem, 0.0F, 0.0F));
        Registry.register(registry, SWEEPING_EDGE.location(), new Enchantment(3, stack -> stack.getItem() instanceof SwordItem, 0.0F, 0.0F));
    }

    private static ResourceKey<Enchantment> key(String name) {
        return ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace(name));
    }
}
