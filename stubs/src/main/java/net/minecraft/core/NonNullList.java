// Stand-in for Minecraft's net.minecraft.core.NonNullList, for running the mods without the game.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.List;

/** A list that holds no nulls. */
public class NonNullList<E> extends AbstractList<E> {
    private final List<E> list;

    protected NonNullList(List<E> list) {
        this.list = list;
    }

    /** A fixed-size list of the elements. */
    @SafeVarargs
    public static <E> NonNullList<E> of(E defaultValue, E... elements) {
        // defaultValue is ignored and set throws, unlike Minecraft's.
        return new NonNullList<>(Arrays.asList(elements));
    }

    @Override
    public E get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }
}
