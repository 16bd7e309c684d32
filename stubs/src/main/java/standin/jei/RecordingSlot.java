// Stand-in host part for JEI: one recipe slot as a category laid it out, for running the mods without the game.
package standin.jei;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.recipe.RecipeIngredientRole;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public final class RecordingSlot implements IRecipeSlotBuilder {
    private final RecipeIngredientRole role;
    private final int x;
    private final int y;
    private IDrawable background;
    private int backgroundX;
    private int backgroundY;
    private final List<Ingredient> ingredients = new ArrayList<>();
    private final List<ItemStack> itemStacks = new ArrayList<>();

    public RecordingSlot(RecipeIngredientRole role, int x, int y) {
        this.role = role;
        this.x = x;
        this.y = y;
    }

    @Override
    public IRecipeSlotBuilder setBackground(IDrawable background, int xOffset, int yOffset) {
        this.background = background;
        this.backgroundX = xOffset;
        this.backgroundY = yOffset;
        return this;
    }

    @Override
    public IRecipeSlotBuilder addIngredients(Ingredient ingredient) {
        ingredients.add(ingredient);
        return this;
    }

    @Override
    public IRecipeSlotBuilder addItemStack(ItemStack stack) {
        itemStacks.add(stack);
        return this;
    }

    public RecipeIngredientRole getRole() { return role; }
    public List<Ingredient> getIngredients() { return List.copyOf(ingredients); }
    public List<ItemStack> getItemStacks() { return List.copyOf(itemStacks); }

    /** Draws the background, then the first item shown (an added stack, else the first ingredient's first item). */
    public void draw(GuiGraphics guiGraphics, int originX, int originY) {
        if (background != null) background.draw(guiGraphics, originX + x + backgroundX, originY + y + backgroundY);
        // Only one item is drawn and it stays the same on every call, whereas JEI cycles a slot
        // through all of its displayed ingredients over time.
        ItemStack shown = null;
        if (!itemStacks.isEmpty()) {
            shown = itemStacks.getFirst();
        } else {
            for (Ingredient ingredient : ingredients) {
                ItemStack[] items = ingredient.getItems();
                if (items.length > 0) {
                    shown = items[0];
                    break;
                }
            }
        }
        if (shown != null) guiGraphics.renderItem(shown, originX + x, originY + y);
    }
}
