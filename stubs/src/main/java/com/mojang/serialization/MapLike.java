// Stand-in for DataFixerUpper's com.mojang.serialization.MapLike, for running the mods without the game.
package com.mojang.serialization;

/** A map read from data: values by key. */
public interface MapLike<T> {
    /** The value under this key, or null when there is none. */
    T get(String key);
}
