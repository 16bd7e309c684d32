// Stand-in for DataFixerUpper's com.mojang.serialization.DynamicOps, for running the mods without the game.
package com.mojang.serialization;

import java.util.stream.Stream;

/** Reads the parts of one data format (JSON here) that codecs decode from. */
public interface DynamicOps<T> {
    DataResult<Number> getNumberValue(T input);

    DataResult<String> getStringValue(T input);

    DataResult<MapLike<T>> getMap(T input);

    DataResult<Stream<T>> getStream(T input);
}
