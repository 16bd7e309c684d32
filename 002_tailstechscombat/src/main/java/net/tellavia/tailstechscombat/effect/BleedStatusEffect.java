/*
 * Defines a harmful mob effect whose inventory icon is chosen by amplifier from five bundled bleed
 * textures and drawn enlarged instead of the default icon. NeoForge receives the client extension
 * through initializeClient, and its renderInventoryIcon indexes the icon table that is built once
 * when the class loads.
 */
package net.tellavia.tailstechscombat.effect;

import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.neoforged.neoforge.client.extensions.common.IClientMobEffectExtensions;

public final class BleedStatusEffect extends MobEffect {
    /**
     * One texture per tier, so index i holds bleed_i; amplifiers past the end share the last
     * entry.
     */
    private static final ResourceLocation[] TIER_ICONS = {
            icon(0),
            icon(1),
            icon(2),
            icon(3),
            icon(4)
    };

    public BleedStatusEffect() {
        super(MobEffectCategory.HARMFUL, 0x9E2536);
    }

    @Override
    public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {
        consumer.accept(new IClientMobEffectExtensions() {
            @Override
            public boolean renderInventoryIcon(
                    MobEffectInstance effect,
                    EffectRenderingInventoryScreen<?> screen,
                    GuiGraphics graphics,
                    int x,
                    int y,
                    int zLevel
            ) {
                // Clamps the amplifier to the last index, so amplifier 0 draws bleed_0 and
                // amplifier 7 still draws bleed_4.
                ResourceLocation texture = TIER_ICONS[Math.min(effect.getAmplifier(), TIER_ICONS.length - 1)];
                // The push/pop pair keeps the offset and scale from affecting later GUI drawing;
                // the 10x10 texture becomes about 18x18 pixels, 7 pixels below y.
                graphics.pose().pushPose();
                graphics.pose().translate(x, y + 7, zLevel);
                graphics.pose().scale(1.8F, 1.8F, 1.0F);
                graphics.blit(texture, 0, 0, 0, 0.0F, 0.0F, 10, 10, 10, 10);
                graphics.pose().popPose();
                // Returning true marks the icon as drawn, so the default icon is not rendered on
                // top of it.
                return true;
            }
        });
    }

    /**
     * Builds the texture location for one tier, for example tier 2 gives
     * tailstechs_combat:textures/gui/mob_effect/bleed_2.png.
     */
    private static ResourceLocation icon(int tier) {
        return ResourceLocation.fromNamespaceAndPath(
                "tailstechs_combat",
                "textures/gui/mob_effect/bleed_" + tier + ".png"
        );
    }
}
