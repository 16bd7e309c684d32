// Stand-in for Minecraft's net.minecraft.world.item.crafting.Ingredient, for running the mods without the game.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/** The items a recipe slot accepts. */
public final class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(List.of());

    /**
     * Only item values decode; vanilla also takes {"tag": id} values, which this codec rejects.
     */
    private static final Codec<Item> ITEM_VALUE = BuiltInRegistries.ITEM.byNameCodec().fieldOf("item").codec();
    /** One {"item": id} value, or a list of them; [] is the empty ingredient. Unknown items fail. */
    public static final Codec<Ingredient> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<Ingredient> parse(DynamicOps<T> ops, T input) {
            DataResult<List<Item>> items = ops.getStream(input).isSuccess()
                    ? ITEM_VALUE.listOf().parse(ops, input) : ITEM_VALUE.parse(ops, input).map(List::of);
            return items.map(list -> list.isEmpty() ? EMPTY : new Ingredient(list));
        }
    };
    private static final StreamCodec<RegistryFriendlyByteBuf, List<ItemStack>> STACKS = ItemStack.STREAM_CODEC.apply(ByteBufCodecs.list());
    /** The accepted items, as a list of stacks. */
    public static final StreamCodec<RegistryFriendlyByteBuf, Ingredient> CONTENTS_STREAM_CODEC = StreamCodec.of(
            (buffer, ingredient) -> STACKS.encode(buffer, Arrays.asList(ingredient.getItems())),
            buffer -> of(STACKS.decode(buffer).toArray(ItemStack[]::new)));

    private final List<Item> items;

    private Ingredient(List<Item> items) {
        this.items = List.copyOf(items);
    }

    public static Ingredient of(ItemLike... items) {
        List<Item> list = new ArrayList<>();
        for (ItemLike item : items) {
            // Air stays in the list here; vanilla turns each item into a stack and drops empty
            // ones, so of(Items.AIR) is EMPTY there.
            list.add(item.asItem());
        }
        return list.isEmpty() ? EMPTY : new Ingredient(list);
    }

    public static Ingredient of(ItemStack... stacks) {
        List<Item> list = new ArrayList<>();
        for (ItemStack stack : stacks) {
            if (!stack.isEmpty()) {
                list.add(stack.getItem());
            }
        }
        return list.isEmpty() ? EMPTY : new Ingredient(list);
    }

    @Override
    public boolean test(ItemStack stack) {
        if (stack == null) {
            return false;
        }
        if (items.isEmpty()) {
            return stack.isEmpty();
        }
        return !stack.isEmpty() && items.contains(stack.getItem());
    }

    public ItemStack[] getItems() {
        // Makes a fresh array on each call; vanilla builds it once and returns that same array.
        return items.stream().map(ItemStack::new).toArray(ItemStack[]::new);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Ingredient other && items.equals(other.items);
    }

    @Override
    public int hashCode() {
        return items.hashCode();
    }

    @Override
    public String toString() {
        return "Ingredient" + items;
    }
}
