// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeModifier, for running the mods without the game.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.ResourceLocation;

/** A change to an attribute, identified by id so it can be replaced or removed. */
public record AttributeModifier(ResourceLocation id, double amount, Operation operation) {
    public boolean is(ResourceLocation other) {
        return id.equals(other);
    }

    public enum Operation {
        /** Added to the base value. */
        ADD_VALUE,
        /** base * amount is added (all such modifiers use the same base). */
        ADD_MULTIPLIED_BASE,
        /** The running total is multiplied by (1 + amount). */
        ADD_MULTIPLIED_TOTAL
    }
}
