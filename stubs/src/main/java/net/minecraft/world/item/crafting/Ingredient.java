// Stand-in for Minecraft's net.minecraft.world.item.crafting.Ingredient, for running the mods without the game.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/** The items a recipe slot accepts. */
public final class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(List.of());

    private final List<Item> items;

    private Ingredient(List<Item> items) {
        this.items = List.copyOf(items);
    }

    public static Ingredient of(ItemLike... items) {
        List<Item> list = new ArrayList<>();
        for (ItemLike item : items) {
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

    /**
     * Reads the recipe JSON form: {"item": "ns:path"}, or an array of those. Unknown items fail.
     */
    public static Ingredient fromJson(JsonElement json) {
        List<Item> list = new ArrayList<>();
        if (json.isJsonArray()) {
            for (JsonElement element : (JsonArray) json) {
                list.addAll(fromJson(element).items);
            }
        } else {
            JsonObject object = json.getAsJsonObject();
            if (!object.has("item")) {
                throw new IllegalArgumentException("Ingredient needs an \"item\": " + json);
            }
            ResourceLocation id = ResourceLocation.parse(object.get("item").getAsString());
            Item item = BuiltInRegistries.ITEM.get(id);
            if (item == null || !BuiltInRegistries.ITEM.containsKey(id)) {
                throw new IllegalArgumentException("Unknown item in ingredient: " + id);
            }
            list.add(item);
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
