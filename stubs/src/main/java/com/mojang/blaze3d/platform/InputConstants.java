// Stand-in for Minecraft's com.mojang.blaze3d.platform.InputConstants, for running the mods without the game.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_N = 78;
    public static final int MOUSE_BUTTON_LEFT = 0;
    public static final int MOUSE_BUTTON_RIGHT = 1;

    private InputConstants() {
    }

    public enum Type {
        KEYSYM,
        SCANCODE,
        MOUSE;

        /**
         * Makes a new, uncached Key on each call, whereas Minecraft caches keys.
         */
        public Key getOrCreate(int value) {
            return new Key(this, value);
        }
    }

    public record Key(Type type, int value) {
    }
}
