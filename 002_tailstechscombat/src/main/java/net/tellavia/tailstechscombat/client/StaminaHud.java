/*
 * Draws a client-side stamina bar above the vanilla hunger row each time render is called. It
 * takes current and displayed stamina from ClientStaminaState and the maximum from StaminaManager.
 * It layers four textures in a fixed order: background, yellow trailing fill, green current fill,
 * and finally the overlay. The vertical anchor moves with the player's game mode and air state.
 */
package net.tellavia.tailstechscombat.client;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.tellavia.tailstechscombat.combat.StaminaManager;

public final class StaminaHud {
    /**
     * Every texture drawn here is treated as this size, because drawTexture passes these constants
     * as the texture dimensions, so all four images must share them.
     */
    private static final int TEXTURE_WIDTH = 83;
    private static final int TEXTURE_HEIGHT = 16;
    private static final int FILL_SOURCE_X = 3;
    private static final int FILL_SOURCE_Y = 4;
    private static final int FILL_SOURCE_WIDTH = 76;
    private static final int FILL_SOURCE_HEIGHT = 10;
    private static final ResourceLocation BACKGROUND =
            ResourceLocation.fromNamespaceAndPath("tailstechs_combat", "textures/gui/stamina_bg.png");
    private static final ResourceLocation GREEN_BAR =
            ResourceLocation.fromNamespaceAndPath("tailstechs_combat", "textures/gui/stamina_bar.png");
    private static final ResourceLocation YELLOW_BAR =
            ResourceLocation.fromNamespaceAndPath("tailstechs_combat", "textures/gui/stamina_bar_yellow.png");
    private static final ResourceLocation OVERLAY =
            ResourceLocation.fromNamespaceAndPath("tailstechs_combat", "textures/gui/stamina_overlay.png");

    /**
     * Returns guiHeight - 22 in creative and guiHeight - 39 otherwise. Outside creative it is
     * lifted 10 px more when the eyes are in water or air supply is below maximum, the cases in
     * which the air row is shown.
     */
    private static int getTopOfVanillaHungerArea(final GuiGraphics graphics, final LocalPlayer player) {
        if (player.isCreative()) {
            return graphics.guiHeight() - 22;
        }
        int top = graphics.guiHeight() - 39;
        final boolean airBubblesVisible = player.isEyeInFluid(FluidTags.WATER) || player.getAirSupply() < player.getMaxAirSupply();
        if (airBubblesVisible) {
            top -= 10;
        }
        return top;
    }

    private StaminaHud() {
    }

    public static void render(final GuiGraphics graphics, final DeltaTracker deltaTracker) {
        final Minecraft minecraft = Minecraft.getInstance();
        // Nothing is drawn without a player, while the HUD is hidden, or when ClientStaminaState
        // reports stamina as disabled.
        if (minecraft.player == null || minecraft.options.hideGui || !ClientStaminaState.enabled()) return;
        // These equal TEXTURE_WIDTH and TEXTURE_HEIGHT, so the bar draws at 1:1 and the scaled
        // offsets below come out as the source values: fill at x+3, y+4, 76 px wide, 10 px high.
        // They only differ if these sizes change.
        final int width = 83;
        final int height = 16;

        // Align with the right edge of the vanilla hunger row.
        final int x = graphics.guiWidth() / 2 + 91 - width + 1;
        // Anchor above vanilla hunger and air.
        final int y = getTopOfVanillaHungerArea(graphics, minecraft.player) - height - 1;
        final int fillX = x + Math.round(width * FILL_SOURCE_X / (float) TEXTURE_WIDTH);
        final int fillY = y + Math.round(height * FILL_SOURCE_Y / (float) TEXTURE_HEIGHT);
        final int fullFillWidth = Math.round(width * FILL_SOURCE_WIDTH / (float) TEXTURE_WIDTH);
        final int fillHeight = Math.round(height * FILL_SOURCE_HEIGHT / (float) TEXTURE_HEIGHT);

        final float maximum = StaminaManager.maxStamina(minecraft.player);
        // Guards the divisions below against a zero or negative maximum.
        if (maximum <= 0F) return;
        // Green is current stamina, and yellow is the displayed value but never less than green,
        // so yellow only shows where it runs past green. Example: max 100, current 40, displayed
        // 70 gives green ceil(76*0.4)=31 px and yellow ceil(76*0.7)=54 px, leaving 23 px of yellow
        // visible.
        final float greenRatio = Mth.clamp(ClientStaminaState.get() / maximum, 0F, 1F);
        final float yellowRatio = Math.max(greenRatio, Mth.clamp(ClientStaminaState.displayed() / maximum, 0F, 1F));
        // Rounding up makes any positive ratio at least one pixel wide.
        final int greenWidth = Mth.ceil(fullFillWidth * greenRatio);
        final int yellowWidth = Mth.ceil(fullFillWidth * yellowRatio);

        // Order matters: yellow goes down first, green then covers its left part, and the overlay
        // is drawn last over both fills.
        drawTexture(graphics, BACKGROUND, x, y, width, height, 0, 0, TEXTURE_WIDTH, TEXTURE_HEIGHT);
        if (yellowWidth > 0) {
            // The source width uses the same ratio, so the texture is cropped rather than
            // stretched.
            final int yellowSourceWidth = Mth.ceil(FILL_SOURCE_WIDTH * yellowRatio);
            drawTexture(graphics, YELLOW_BAR, fillX, fillY, yellowWidth, fillHeight,
                    FILL_SOURCE_X, FILL_SOURCE_Y, yellowSourceWidth, FILL_SOURCE_HEIGHT);
        }
        if (greenWidth > 0) {
            final int greenSourceWidth = Mth.ceil(FILL_SOURCE_WIDTH * greenRatio);
            drawTexture(graphics, GREEN_BAR, fillX, fillY, greenWidth, fillHeight,
                    FILL_SOURCE_X, FILL_SOURCE_Y, greenSourceWidth, FILL_SOURCE_HEIGHT);
        }
        drawTexture(graphics, OVERLAY, x, y, width, height, 0, 0, TEXTURE_WIDTH, TEXTURE_HEIGHT);
    }

    /**
     * Copies a source rectangle into a destination rectangle, scaling when their sizes differ,
     * with every texture taken as TEXTURE_WIDTH by TEXTURE_HEIGHT.
     */
    private static void drawTexture(final GuiGraphics graphics, final ResourceLocation texture, final int x, final int y,
                                    final int destinationWidth, final int destinationHeight,
                                    final int sourceX, final int sourceY, final int sourceWidth, final int sourceHeight) {
        graphics.blit(texture, x, y, destinationWidth, destinationHeight, sourceX, sourceY, sourceWidth, sourceHeight,
                TEXTURE_WIDTH, TEXTURE_HEIGHT);
    }

}
