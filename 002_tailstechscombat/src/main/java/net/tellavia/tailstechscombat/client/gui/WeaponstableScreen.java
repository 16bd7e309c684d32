package net.tellavia.tailstechscombat.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.tellavia.tailstechscombat.world.inventory.WeaponstableMenu;

/**
 * Screen of the weapons table: the 3x4 grid on the left, the result right of the arrow area that
 * JEI uses as its click area (90,31 24x24), and the player inventory below.
 */
public class WeaponstableScreen extends AbstractContainerScreen<WeaponstableMenu> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("tailstechs_combat", "textures/gui/container/weapons_table.png");

    public WeaponstableScreen(WeaponstableMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // 184 tall instead of the usual 166, because the grid has a fourth row.
        this.imageWidth = 176;
        this.imageHeight = 184;
        // 184 - 94 = 90, which places the "Inventory" label just above the player inventory slots.
        this.inventoryLabelY = this.imageHeight - 94;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        // Drawn after super.render, so tooltips appear above slots and items.
        this.renderTooltip(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // The texture size is given as 176x184, so the image file must have exactly those pixel
        // dimensions.
        guiGraphics.blit(TEXTURE, this.leftPos, this.topPos, 0, 0.0F, 0.0F, this.imageWidth, this.imageHeight, this.imageWidth, this.imageHeight);
    }
}
