// Stand-in for Minecraft's net.minecraft.client.renderer.block.model.ItemTransforms, for running the mods without the game.
package net.minecraft.client.renderer.block.model;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.item.ItemDisplayContext;

public class ItemTransforms {
    private final Map<ItemDisplayContext, ItemTransform> transforms = new EnumMap<>(ItemDisplayContext.class);

    public ItemTransform getTransform(ItemDisplayContext context) {
        // Never filled here: every context gives NO_TRANSFORM.
        return transforms.getOrDefault(context, ItemTransform.NO_TRANSFORM);
    }
}
