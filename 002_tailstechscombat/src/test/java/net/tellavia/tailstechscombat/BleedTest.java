/*
 * Tests the bleed effect on the 200-health zombie from CombatPlay. Rapier hits add stacks, and the
 * amplifier counts them from zero. Each pulse takes 0.15 x stacks^1.5 health. pulse measures the
 * health lost over 20 ticks, and amplifier reads the current bleed level.
 */
package net.tellavia.tailstechscombat;

import static net.tellavia.tailstechscombat.init.TailstechsCombatModMobEffects.BLEED;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.gui.GuiGraphics;
import net.tellavia.tailstechscombat.combat.BleedManager;
import net.tellavia.tailstechscombat.init.CombatItems;
import org.junit.jupiter.api.Test;
import standin.Host;

/** Rapier stabs stack bleed, pulsing 0.15 x stacks^1.5 (defaults); cap, end, icon. */
class BleedTest extends CombatPlay {
    private int amplifier() {
        // getEffect gives null when the zombie has no bleed, so this is only called after a hit
        // that applies it.
        return zombie.getEffect(BLEED).getAmplifier();
    }

    private float pulse() {
        float before = zombie.getHealth();
        // Twenty ticks covers one pulse in these tests. For example, two stacks lose 0.15 x 2^1.5
        // ≈ 0.424.
        Host.tick(20);
        return before - zombie.getHealth();
    }

    @Test
    void rapierStabsStackBleedButWoodenOnesDoNot() {
        hold(CombatItems.WOODEN_RAPIER.get(), null);
        swing();
        assertTrue(zombie.getHealth() < 200);
        // A wooden rapier still deals damage but adds no bleed.
        assertFalse(zombie.hasEffect(BLEED));
        hold(CombatItems.IRON_RAPIER.get(), null);
        swing();
        assertEquals(0, amplifier());
        swing();
        // The second iron stab raises the amplifier to 1, which is two stacks.
        assertEquals(1, amplifier());
        assertEquals(0.15 * Math.pow(2, 1.5), pulse(), 1e-4);
    }

    @Test
    void bleedCapsRefreshesPulsesAndEndsAndTheIconShowsTheTier() {
        // Seven applications land ten ticks apart. The player gets three of them, so its amplifier
        // of 2 shows the tier-2 icon on the inventory screen.
        for (int hit = 0; hit < 7; hit++) {
            BleedManager.apply(zombie);
            if (hit < 3) BleedManager.apply(player);
            Host.tick(10);
        }
        assertTrue(inventory(0, 0).drawn().stream().anyMatch(drawn -> drawn instanceof GuiGraphics.Blit blit
                && blit.texture().getPath().equals("textures/gui/mob_effect/bleed_2.png")));
        // Seven applications stop at amplifier 4, so the cap holds bleed at five stacks.
        assertEquals(4, amplifier());
        assertEquals(90, zombie.getEffect(BLEED).getDuration());
        // Five stacks: 0.15 x 5^1.5 ≈ 1.677 per pulse.
        assertEquals(0.15 * Math.pow(5, 1.5), pulse(), 1e-4);
        // Time-out: no more pulses, and the next hit starts over.
        Host.tick(80);
        assertEquals(0, pulse());
        assertFalse(zombie.hasEffect(BLEED));
        BleedManager.apply(zombie);
        assertEquals(0, amplifier());
        // Death ends it: brought back, the zombie no longer bleeds.
        zombie.hurt(zombie.damageSources().generic(), 1000);
        Host.tick();
        zombie.setHealth(50);
        // Two pulses, 40 ticks in all, take nothing from the revived zombie.
        assertEquals(0, pulse() + pulse());
    }
}
