// Stand-in for Minecraft's net.minecraft.sounds.SoundEvents, for running the mods without the game.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent SHIELD_BLOCK = create("item.shield.block");
    public static final SoundEvent GENERIC_EXPLODE = create("entity.generic.explode");

    private SoundEvents() {
    }

    private static SoundEvent create(String name) {
        return new SoundEvent(ResourceLocation.withDefaultNamespace(name));
    }
}
