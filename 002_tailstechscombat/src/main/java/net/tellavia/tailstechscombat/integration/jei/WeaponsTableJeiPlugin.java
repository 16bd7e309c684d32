/*
 * Connects the weapons table to JEI. It defines one recipe type that wraps the mod's recipe
 * holders and registers a category that draws each recipe as an input grid, an arrow and one
 * output. It loads every recipe of the mod's type from the client level and marks the table block
 * as the catalyst. It adds a clickable area on the table screen that opens the category. It also
 * lets JEI move ingredients into the menu's input slots.
 */
package net.tellavia.tailstechscombat.integration.jei;

import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.registration.IRecipeTransferRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.tellavia.tailstechscombat.client.gui.WeaponstableScreen;
import net.tellavia.tailstechscombat.init.CombatBlocks;
import net.tellavia.tailstechscombat.init.TailstechsCombatModMenus;
import net.tellavia.tailstechscombat.recipe.WeaponsTableRecipe;
import net.tellavia.tailstechscombat.recipe.WeaponsTableRecipes;
import net.tellavia.tailstechscombat.world.inventory.WeaponstableMenu;

@JeiPlugin
public final class WeaponsTableJeiPlugin implements IModPlugin {
    /**
     * The category, the recipe list, the catalyst, the click area and the transfer handler are all
     * keyed by this one type, which is what links them in JEI.
     */
    public static final RecipeType<RecipeHolder<WeaponsTableRecipe>> JEI_TYPE =
            RecipeType.createRecipeHolderType(ResourceLocation.fromNamespaceAndPath("tailstechs_combat", "weapons_table"));

    @Override
    public ResourceLocation getPluginUid() {
        return ResourceLocation.fromNamespaceAndPath("tailstechs_combat", "weapons_table_jei");
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        registration.addRecipeCategories(new WeaponsTableCategory(registration.getJeiHelpers().getGuiHelper()));
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // Recipes are read from the client world's recipe manager. With no world loaded, the
        // category stays registered but empty.
        if (Minecraft.getInstance().level == null) return;
        registration.addRecipes(JEI_TYPE,
                Minecraft.getInstance().level.getRecipeManager()
                .getAllRecipesFor(WeaponsTableRecipes.TYPE.get()));
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        registration.addRecipeCatalyst(CombatBlocks.WEAPONS_TABLE.get(), JEI_TYPE);
    }

    @Override
    public void registerGuiHandlers(IGuiHandlerRegistration registration) {
        // Clicking the 24 by 24 region at (90, 31), measured from the screen's GUI origin, opens
        // this category.
        registration.addRecipeClickArea(WeaponstableScreen.class, 90, 31, 24, 24, JEI_TYPE);
    }

    @Override
    public void registerRecipeTransferHandlers(IRecipeTransferRegistration registration) {
        // Recipe inputs map to menu slots 0 through INPUT_COUNT - 1. JEI draws ingredients from
        // the 36 slots that start at INVENTORY_START.
        registration.addRecipeTransferHandler(WeaponstableMenu.class,
                TailstechsCombatModMenus.WEAPONSTABLE.get(), JEI_TYPE, 0, WeaponstableMenu.INPUT_COUNT, WeaponstableMenu.INVENTORY_START, 36);
    }

    /**
     * Lays each recipe out in a 116 by 72 area: input cells on an 18-pixel grid at the left, the
     * arrow, and the output slot at the right edge.
     */
    private static final class WeaponsTableCategory implements IRecipeCategory<RecipeHolder<WeaponsTableRecipe>> {
        private final IDrawable icon;
        private final IDrawable slot;
        private final IDrawable arrow;

        private WeaponsTableCategory(IGuiHelper gui) {
            this.icon = gui.createDrawableItemLike(CombatBlocks.WEAPONS_TABLE.get());
            this.slot = gui.getSlotDrawable();
            this.arrow = gui.getRecipeArrow();
        }

        @Override
        public RecipeType<RecipeHolder<WeaponsTableRecipe>> getRecipeType() {
            return JEI_TYPE;
        }

        @Override
        public Component getTitle() {
            return Component.translatable("container.tailstechs_combat.weapons_table");
        }

        @Override
        public IDrawable getIcon() {
            return icon;
        }

        @Override
        public int getWidth() {
            return 116;
        }

        @Override
        public int getHeight() {
            return 72;
        }

        @Override
        public void setRecipe(IRecipeLayoutBuilder builder, RecipeHolder<WeaponsTableRecipe> recipe, IFocusGroup focuses) {
            List<Ingredient> ingredients = recipe.value().getIngredients();
            for (int row = 0; row < WeaponsTableRecipe.HEIGHT; row++) {
                for (int column = 0; column < WeaponsTableRecipe.WIDTH; column++) {
                    // Ingredients are read row by row at index column + row * WIDTH. The recipe's
                    // list must therefore hold at least WIDTH * HEIGHT entries, or get throws.
                    Ingredient ingredient = ingredients.get(column + row * WeaponsTableRecipe.WIDTH);
                    // Cells sit 18 pixels apart with a 1-pixel inset, so column 2 of row 1 lands
                    // at (37, 19). The -1, -1 background offset draws the slot frame around that
                    // inset.
                    IRecipeSlotBuilder slotBuilder = builder.addInputSlot(1 + column * 18, 1 + row * 18);
                    slotBuilder.setBackground(slot, -1, -1);
                    // Empty cells still get a slot so the grid keeps its shape; they simply show
                    // no item.
                    if (!ingredient.isEmpty()) {
                        slotBuilder.addIngredients(ingredient);
                    }
                }
            }
            // At x 98 the 18-pixel output slot ends exactly at the 116-pixel width. Building the
            // result uses the client level's registry access, the same level registerRecipes needs
            // before any recipe is added.
            builder.addOutputSlot(98, 28)
                    .setBackground(slot, -1, -1)
                    .addItemStack(recipe.value().getResultItem(Minecraft.getInstance().level.registryAccess()));
        }

        @Override
        public void draw(RecipeHolder<WeaponsTableRecipe> recipe,
                         IRecipeSlotsView slots,
                         GuiGraphics guiGraphics,
                         double mouseX,
                         double mouseY) {
            // Slots draw their own backgrounds, so only the arrow is drawn here, on the output
            // slot's row to its left.
            arrow.draw(guiGraphics, 66, 28);
        }
    }
}
