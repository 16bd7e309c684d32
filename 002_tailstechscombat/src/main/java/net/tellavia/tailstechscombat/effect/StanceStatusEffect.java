/*
 * Defines a beneficial stance effect, one instance per Variant, whose inventory entry shows a
 * custom icon, the translated name and a bonus line read from CombatConfig each time it is drawn.
 * The client extension returns false from isVisibleInGui and replaces both the icon and the text
 * rendering in the inventory screen. Text that would overflow the 90-pixel column is scaled down
 * by drawFitted instead of being cut off.
 */
package net.tellavia.tailstechscombat.effect;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.neoforged.neoforge.client.extensions.common.IClientMobEffectExtensions;
import net.tellavia.tailstechscombat.config.CombatConfig;

public final class StanceStatusEffect extends MobEffect {
    /**
     * Texture location built once in the constructor from iconPath under the mod namespace.
     */
    private final ResourceLocation icon;
    private final Variant variant;

    public StanceStatusEffect(String iconPath, int color, Variant variant) {
        super(MobEffectCategory.BENEFICIAL, color);
        this.variant = variant;
        this.icon = ResourceLocation.fromNamespaceAndPath(
                "tailstechs_combat",
                "textures/gui/mob_effect/" + iconPath + ".png"
        );
    }

    @Override
    public Component getDisplayName() {
        // Wraps the description id in a translatable component, so the text comes from the
        // language files.
        return Component.translatable(this.getDescriptionId());
    }

    /**
     * Delegates to the variant, so the percentage is recomputed from the current config on every
     * call.
     */
    public Component getBonusText() {
        return this.variant.bonusText();
    }

    @Override
    public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {
        consumer.accept(new IClientMobEffectExtensions() {
            @Override
            public boolean isVisibleInGui(MobEffectInstance effect) {
                return false;
            }

            @Override
            public boolean renderInventoryIcon(
                    MobEffectInstance effect,
                    EffectRenderingInventoryScreen<?> screen,
                    GuiGraphics graphics,
                    int x,
                    int y,
                    int zLevel
            ) {
                // Draws the whole 16x16 texture at full size, one pixel right and eight pixels
                // down from the entry origin.
                graphics.blit(StanceStatusEffect.this.icon, x + 1, y + 8, zLevel, 0.0F, 0.0F, 16, 16, 16, 16);
                return true;
            }

            @Override
            public boolean renderInventoryText(
                    MobEffectInstance effect,
                    EffectRenderingInventoryScreen<?> screen,
                    GuiGraphics graphics,
                    int x,
                    int y,
                    int zLevel
            ) {
                Font font = Minecraft.getInstance().font;
                // Both lines start 28 pixels into the entry: the name at y+6 in white and the
                // bonus at y+16 in light blue, each limited to 90 pixels.
                drawFitted(graphics, font, StanceStatusEffect.this.getDisplayName(), x + 28, y + 6, 90, 0xFFFFFF);
                drawFitted(graphics, font, StanceStatusEffect.this.variant.bonusText(), x + 28, y + 16, 90, 0x5599FF);
                return true;
            }
        });
    }

    /**
     * Scales text down only when it is too wide. A width of 120 against a limit of 90 gives a
     * scale of 0.75, and text 90 or narrower keeps scale 1. Translating before scaling keeps the
     * text anchored at (x, y) instead of scaling the position too. The final false argument turns
     * off the drop shadow.
     */
    private static void drawFitted(GuiGraphics graphics, Font font, Component text, int x, int y, int maxWidth, int color) {
        int width = font.width(text);
        float scale = width > maxWidth ? (float) maxWidth / width : 1.0F;
        graphics.pose().pushPose();
        graphics.pose().translate(x, y, 0.0F);
        graphics.pose().scale(scale, scale, 1.0F);
        graphics.drawString(font, text, 0, 0, color, false);
        graphics.pose().popPose();
    }

    /**
     * Each constant carries its label and computes its percentage from a config value at call
     * time, so a config change shows without rebuilding the effect.
     */
    public enum Variant {
        TWO_HANDED("Damage") {
            @Override
            int percentage() {
                // A multiplier of 1.25 gives round(25.0) = 25, shown as "+25% Damage". A
                // multiplier of 0.9 gives -10.
                return (int) Math.round((CombatConfig.STANCE_TWO_HANDED_DAMAGE_MULTIPLIER.get() - 1.0D) * 100.0D);
            }
        },
        ONE_HANDED("Stamina Regen") {
            @Override
            int percentage() {
                return (int) Math.round((CombatConfig.STANCE_ONE_HANDED_REGEN_MULTIPLIER.get() - 1.0D) * 100.0D);
            }
        },
        SHIELDED("Damage Reduction") {
            @Override
            int percentage() {
                // The reduction is read as a fraction, not a multiplier, so nothing is subtracted:
                // 0.2 becomes 20.
                return (int) Math.round(CombatConfig.STANCE_SHIELDED_DAMAGE_REDUCTION.get() * 100.0D);
            }
        };

        private final String bonusLabel;

        Variant(String bonusLabel) {
            this.bonusLabel = bonusLabel;
        }

        abstract int percentage();

        Component bonusText() {
            int percentage = this.percentage();
            // Negative values already carry a minus sign, so only zero and positive values get
            // "+"; zero appears as "+0%".
            String prefix = percentage >= 0 ? "+" : "";
            return Component.literal(prefix + percentage + "% " + this.bonusLabel);
        }
    }
}
