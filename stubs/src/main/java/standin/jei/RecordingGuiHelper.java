// Stand-in host part for JEI: the gui helper and its drawables, which record into GuiGraphics, for running the mods without the game.
package standin.jei;

import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IGuiHelper;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class RecordingGuiHelper implements IGuiHelper {
    public static final ResourceLocation SLOT_TEXTURE = ResourceLocation.fromNamespaceAndPath("jei", "textures/gui/slot.png");
    public static final ResourceLocation ARROW_TEXTURE = ResourceLocation.fromNamespaceAndPath("jei", "textures/gui/recipe_arrow.png");

    /** A whole texture drawn at its size. */
    public record TextureDrawable(ResourceLocation texture, int width, int height) implements IDrawable {
        @Override
        public void draw(GuiGraphics guiGraphics, int xOffset, int yOffset) {
            guiGraphics.blit(texture, xOffset, yOffset, 0, 0.0F, 0.0F, width, height, width, height);
        }
    }

    /** An item drawn as its 16x16 icon. */
    public record ItemDrawable(ItemStack stack) implements IDrawable {
        @Override
        public void draw(GuiGraphics guiGraphics, int xOffset, int yOffset) {
            guiGraphics.renderItem(stack, xOffset, yOffset);
        }
    }

    @Override
    public IDrawable createDrawableItemLike(ItemLike itemLike) {
        return new ItemDrawable(new ItemStack(itemLike));
    }

    @Override
    public IDrawable getSlotDrawable() {
        return new TextureDrawable(SLOT_TEXTURE, 18, 18);
    }

    @Override
    public IDrawable getRecipeArrow() {
        return new TextureDrawable(ARROW_TEXTURE, 24, 17);
    }
}
