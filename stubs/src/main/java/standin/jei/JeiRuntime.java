// Stand-in host part for JEI: runs @JeiPlugin plugins against recording registrations, for running the mods without the game.
package standin.jei;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.registration.IRecipeTransferRegistration;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.ItemLike;

/**
 * What JEI was told by the plugins: categories, recipes, catalysts, click areas and transfer
 * handlers. Anything registered for a recipe type with no category is listed in errors().
 */
public final class JeiRuntime implements IRecipeCategoryRegistration, IRecipeRegistration, IRecipeCatalystRegistration,
        IGuiHandlerRegistration, IRecipeTransferRegistration, IJeiHelpers {

    public record Catalyst(ItemLike item, RecipeType<?> recipeType) {
    }

    public record ClickArea(Class<?> screenClass, int x, int y, int width, int height, List<RecipeType<?>> recipeTypes) {
        public boolean contains(double mouseX, double mouseY) {
            return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
        }
    }

    public record TransferHandler(Class<?> menuClass, MenuType<?> menuType, RecipeType<?> recipeType,
                                  int recipeSlotStart, int recipeSlotCount, int inventorySlotStart, int inventorySlotCount) {
    }

    private static final IFocusGroup NO_FOCUS = new IFocusGroup() {
    };

    private final List<IModPlugin> plugins = new ArrayList<>();
    private final IGuiHelper guiHelper = new RecordingGuiHelper();
    private final Map<RecipeType<?>, IRecipeCategory<?>> categories = new LinkedHashMap<>();
    private final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
    private final List<Catalyst> catalysts = new ArrayList<>();
    private final List<ClickArea> clickAreas = new ArrayList<>();
    private final List<TransferHandler> transferHandlers = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();

    /** Constructs each @JeiPlugin class with its no-argument constructor. */
    public static List<IModPlugin> construct(List<Class<?>> pluginClasses) {
        List<IModPlugin> result = new ArrayList<>();
        for (Class<?> type : pluginClasses) {
            if (!type.isAnnotationPresent(JeiPlugin.class) || !IModPlugin.class.isAssignableFrom(type)) {
                throw new IllegalArgumentException(type.getName() + " is not a @JeiPlugin IModPlugin");
            }
            try {
                Constructor<?> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                result.add((IModPlugin) constructor.newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot construct JEI plugin " + type.getName(), e);
            }
        }
        return result;
    }

    /** Runs every plugin through each registration phase in turn, as JEI does once a world is joined. */
    public static JeiRuntime runPlugins(List<IModPlugin> plugins) {
        JeiRuntime runtime = new JeiRuntime();
        runtime.plugins.addAll(plugins);
        // Only these five phases run here, and onRuntimeAvailable is never called afterwards,
        // unlike JEI, which also runs its subtype and ingredient phases first and then hands each
        // plugin the runtime.
        for (IModPlugin plugin : plugins) plugin.registerCategories(runtime);
        for (IModPlugin plugin : plugins) plugin.registerRecipes(runtime);
        for (IModPlugin plugin : plugins) plugin.registerRecipeTransferHandlers(runtime);
        for (IModPlugin plugin : plugins) plugin.registerRecipeCatalysts(runtime);
        for (IModPlugin plugin : plugins) plugin.registerGuiHandlers(runtime);
        runtime.checkTypes();
        return runtime;
    }

    private void checkTypes() {
        recipes.keySet().forEach(type -> requireCategory(type, "recipes"));
        catalysts.forEach(catalyst -> requireCategory(catalyst.recipeType(), "catalyst"));
        clickAreas.forEach(area -> area.recipeTypes().forEach(type -> requireCategory(type, "click area")));
        transferHandlers.forEach(handler -> requireCategory(handler.recipeType(), "transfer handler"));
    }

    private void requireCategory(RecipeType<?> type, String what) {
        if (!categories.containsKey(type)) errors.add(what + " registered for " + type + " which has no category");
    }

    @Override
    public void addRecipeCategories(IRecipeCategory<?>... recipeCategories) {
        for (IRecipeCategory<?> category : recipeCategories) {
            if (categories.putIfAbsent(category.getRecipeType(), category) != null) {
                errors.add("duplicate category for " + category.getRecipeType());
            }
        }
    }

    @Override
    public IJeiHelpers getJeiHelpers() {
        return this;
    }

    @Override
    public IGuiHelper getGuiHelper() {
        return guiHelper;
    }

    @Override
    public <T> void addRecipes(RecipeType<T> recipeType, List<T> recipeList) {
        recipes.computeIfAbsent(recipeType, type -> new ArrayList<>()).addAll(recipeList);
    }

    @Override
    public void addRecipeCatalyst(ItemLike catalyst, RecipeType<?>... recipeTypes) {
        for (RecipeType<?> type : recipeTypes) catalysts.add(new Catalyst(catalyst, type));
    }

    @Override
    public <T extends AbstractContainerScreen<?>> void addRecipeClickArea(Class<? extends T> screenClass,
            int x, int y, int width, int height, RecipeType<?>... recipeTypes) {
        clickAreas.add(new ClickArea(screenClass, x, y, width, height, List.of(recipeTypes)));
    }

    @Override
    public <C extends AbstractContainerMenu, R> void addRecipeTransferHandler(Class<? extends C> menuClass,
            MenuType<C> menuType, RecipeType<R> recipeType,
            int recipeSlotStart, int recipeSlotCount, int inventorySlotStart, int inventorySlotCount) {
        transferHandlers.add(new TransferHandler(menuClass, menuType, recipeType,
                recipeSlotStart, recipeSlotCount, inventorySlotStart, inventorySlotCount));
    }

    public List<Catalyst> getCatalysts() { return List.copyOf(catalysts); }
    public List<TransferHandler> getTransferHandlers() { return List.copyOf(transferHandlers); }
    public List<String> errors() { return List.copyOf(errors); }

    @SuppressWarnings("unchecked")
    public <T> IRecipeCategory<T> getCategory(RecipeType<T> type) {
        return (IRecipeCategory<T>) categories.get(type);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getRecipes(RecipeType<T> type) {
        return (List<T>) List.copyOf(recipes.getOrDefault(type, List.of()));
    }

    /** The recipe types a click at (x, y) relative to an open screen of this class would show. */
    public List<RecipeType<?>> recipeTypesAt(Class<?> screenClass, double x, double y) {
        List<RecipeType<?>> found = new ArrayList<>();
        for (ClickArea area : clickAreas) {
            if (area.screenClass().isAssignableFrom(screenClass) && area.contains(x, y)) found.addAll(area.recipeTypes());
        }
        return found;
    }

    /** Lays the recipe out with its category, as JEI does before showing it. */
    public static <T> RecordingRecipeLayout layout(IRecipeCategory<T> category, T recipe) {
        RecordingRecipeLayout layout = new RecordingRecipeLayout();
        // The focus group passed here is always empty, whereas JEI passes the focuses the player
        // looked the recipe up by.
        category.setRecipe(layout, recipe, NO_FOCUS);
        return layout;
    }

    /** Lays out and draws the recipe at (x, y): slot backgrounds and items, then the category's own drawing. */
    public static <T> RecordingRecipeLayout draw(IRecipeCategory<T> category, T recipe, GuiGraphics guiGraphics,
                                                 int x, int y, double mouseX, double mouseY) {
        RecordingRecipeLayout layout = layout(category, recipe);
        for (RecordingSlot slot : layout.getSlots()) slot.draw(guiGraphics, x, y);
        guiGraphics.pose().pushPose();
        guiGraphics.pose().translate(x, y, 0);
        category.draw(recipe, layout, guiGraphics, mouseX - x, mouseY - y);
        guiGraphics.pose().popPose();
        return layout;
    }

    @Override
    public String toString() {
        return "JeiRuntime" + Arrays.asList(categories.size() + " categories", recipes.size() + " recipe types",
                catalysts.size() + " catalysts", clickAreas.size() + " click areas", transferHandlers.size() + " transfer handlers");
    }
}
