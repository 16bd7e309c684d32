// Stand-in host part for JEI: the slots one recipe was laid out with, for running the mods without the game.
package standin.jei;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.RecipeIngredientRole;

public final class RecordingRecipeLayout implements IRecipeLayoutBuilder, IRecipeSlotsView {
    private final List<RecordingSlot> slots = new ArrayList<>();

    @Override
    public IRecipeSlotBuilder addInputSlot(int x, int y) {
        return add(RecipeIngredientRole.INPUT, x, y);
    }

    @Override
    public IRecipeSlotBuilder addOutputSlot(int x, int y) {
        return add(RecipeIngredientRole.OUTPUT, x, y);
    }

    private RecordingSlot add(RecipeIngredientRole role, int x, int y) {
        RecordingSlot slot = new RecordingSlot(role, x, y);
        slots.add(slot);
        return slot;
    }

    /** All slots in the order they were added. */
    public List<RecordingSlot> getSlots() {
        return List.copyOf(slots);
    }

    public List<RecordingSlot> getSlots(RecipeIngredientRole role) {
        return slots.stream().filter(slot -> slot.getRole() == role).toList();
    }
}
