// Stand-in for Minecraft's net.minecraft.core.component.DataComponentType, for running the mods without the game.
package net.minecraft.core.component;

import net.minecraft.resources.ResourceLocation;

/** Identifies one kind of data an item stack can carry; compared by identity. */
public final class DataComponentType<T> {
    private final ResourceLocation id;

    public DataComponentType(ResourceLocation id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
