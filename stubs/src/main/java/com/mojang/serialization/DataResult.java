// Stand-in for DataFixerUpper's com.mojang.serialization.DataResult, for running the mods without the game.
package com.mojang.serialization;

import java.util.function.Function;
import java.util.function.Supplier;

/** A decoded value, or the message that says why there is none. */
public final class DataResult<R> {
    private final R value;
    private final Supplier<String> message;

    private DataResult(R value, Supplier<String> message) {
        this.value = value;
        this.message = message;
    }

    public static <R> DataResult<R> success(R result) {
        return new DataResult<>(result, null);
    }

    /**
     * An error here carries no partial result, unlike DataFixerUpper's DataResult, which can keep
     * one alongside the message.
     */
    public static <R> DataResult<R> error(Supplier<String> message) {
        return new DataResult<>(null, message);
    }

    public boolean isSuccess() {
        return message == null;
    }

    public <T> DataResult<T> map(Function<? super R, ? extends T> function) {
        return isSuccess() ? success(function.apply(value)) : error(message);
    }

    public <R2> DataResult<R2> flatMap(Function<? super R, ? extends DataResult<R2>> function) {
        return isSuccess() ? function.apply(value) : error(message);
    }

    public <E extends Throwable> R getOrThrow(Function<String, E> exceptionSupplier) throws E {
        if (!isSuccess()) {
            throw exceptionSupplier.apply(message.get());
        }
        return value;
    }
}
