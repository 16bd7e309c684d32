// Stand-in for Minecraft's net.minecraft.sounds.SoundEvent, for running the mods without the game.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public record SoundEvent(ResourceLocation location) {
}
