// Stand-in for Minecraft's net.minecraft.world.Difficulty, for running the mods without the game.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public enum Difficulty {
    PEACEFUL("peaceful"),
    EASY("easy"),
    NORMAL("normal"),
    HARD("hard");

    private final String key;

    Difficulty(String key) {
        this.key = key;
    }

    public Component getDisplayName() {
        return Component.translatable("options.difficulty." + key);
    }

    public Component getInfo() {
        return Component.translatable("options.difficulty." + key + ".info");
    }
}
