// Stand-in for DataFixerUpper's com.mojang.serialization.Codec, for running the mods without the game.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** Decodes a value from data in any format that has DynamicOps (encoding is not needed here). */
public interface Codec<A> {
    Codec<Integer> INT = new Codec<>() {
        @Override
        public <T> DataResult<Integer> parse(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(Number::intValue);
        }
    };

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    /** A list of these; any element that fails fails the list. */
    default Codec<List<A>> listOf() {
        Codec<A> element = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<List<A>> parse(DynamicOps<T> ops, T input) {
                return ops.getStream(input).flatMap(stream -> {
                    DataResult<List<A>> list = DataResult.success(new ArrayList<>());
                    for (T each : (Iterable<T>) stream::iterator) {
                        list = list.flatMap(values -> element.parse(ops, each).map(value -> {
                            values.add(value);
                            return values;
                        }));
                    }
                    return list;
                });
            }
        };
    }

    /** Decoded values must also pass the checker. */
    default Codec<A> validate(Function<A, DataResult<A>> checker) {
        Codec<A> codec = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
                return codec.parse(ops, input).flatMap(checker);
            }
        };
    }

    /** The value under this key of a map; a missing key is an error. */
    default MapCodec<A> fieldOf(String name) {
        Codec<A> codec = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, MapLike<T> input) {
                T value = input.get(name);
                return value == null ? DataResult.error(() -> "No key " + name) : codec.parse(ops, value);
            }
        };
    }

    /** The value under this key of a map, or the default when the key is missing. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        Codec<A> codec = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, MapLike<T> input) {
                T value = input.get(name);
                return value == null ? DataResult.success(defaultValue) : codec.parse(ops, value);
            }
        };
    }
}
