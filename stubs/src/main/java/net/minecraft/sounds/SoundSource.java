// Stand-in for Minecraft's net.minecraft.sounds.SoundSource, for running the mods without the game.
package net.minecraft.sounds;

public enum SoundSource {
    /**
     * Minecraft has more sources than PLAYERS.
     */
    PLAYERS
}
