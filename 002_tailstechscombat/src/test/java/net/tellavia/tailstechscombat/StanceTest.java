/*
 * Tests that the items in the player's two hands select at most one stance effect, and what that
 * effect then does. Each hold() change is followed by a reading of stances(), which lists the
 * three stance effects the player currently has. hurt() resets health and the hurt cooldown before
 * every hit, so each damage reading starts from the same state. The second test renders the
 * inventory and checks the first effect panel's icon, its shrunken name, its bonus line and its
 * tooltip.
 */
package net.tellavia.tailstechscombat;

import static org.junit.jupiter.api.Assertions.*;
import static net.tellavia.tailstechscombat.init.TailstechsCombatModMobEffects.ONE_HANDED_STANCE;
import static net.tellavia.tailstechscombat.init.TailstechsCombatModMobEffects.SHIELDED_STANCE;
import static net.tellavia.tailstechscombat.init.TailstechsCombatModMobEffects.TWO_HANDED_STANCE;

import java.util.List;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.tellavia.tailstechscombat.init.CombatItems;
import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;
import standin.Host;

/** The held items pick one stance effect; its bonus, reduction, icon, name and tooltip. */
class StanceTest extends CombatPlay {
    private final Item club = CombatItems.IRON_CLUB.get();
    private final Item rapier = CombatItems.IRON_RAPIER.get();

    /**
     * The filter keeps the fixed order two-handed, one-handed, shielded, so a list longer than one
     * would mean two stances were active at once; every assertion expects zero or one.
     */
    private List<?> stances() {
        return List.of(TWO_HANDED_STANCE, ONE_HANDED_STANCE, SHIELDED_STANCE).stream().filter(player::hasEffect).toList();
    }

    /** Health lost to 10 damage from full health, out of the hurt cooldown. */
    private static float hurt(LivingEntity target, DamageSource source) {
        target.setHealth(target.getMaxHealth());
        // Zeroing the hurt cooldown lets back-to-back calls land in full; without it the second of
        // two quick hits would be cut by the cooldown and the reading would be wrong.
        target.invulnerableTime = 0;
        target.hurt(source, 10);
        // The result is the health actually lost: 10 when no stance applies, 8.5 after a 15% cut,
        // 11.5 after a 15% bonus.
        return target.getMaxHealth() - target.getHealth();
    }

    @Test
    void stanceEffectFollowsHandsAndShieldReducesOnlyAttacks() {
        hold(rapier, null);
        // The shielded stance is added by hand with duration -1, so it never runs out; after one
        // tick only the two-handed stance remains, which shows the tick replaces a stance that no
        // longer fits the hands.
        player.addEffect(new MobEffectInstance(SHIELDED_STANCE, -1));
        Host.tick();
        assertEquals(List.of(TWO_HANDED_STANCE), stances());
        hold(club, Items.STICK);
        assertEquals(List.of(ONE_HANDED_STANCE), stances());
        hold(Items.SHIELD, rapier);
        assertEquals(List.of(SHIELDED_STANCE), stances());
        hold(Items.STICK, rapier);
        assertEquals(List.of(), stances());

        // Shielded: 15% off an attacker's hit only, not off shield-bypassing damage.
        hold(rapier, Items.SHIELD);
        // A zombie's attack is cut by 15%: 10 × 0.85 = 8.5. Generic and out-of-world damage stay
        // at the full 10.
        assertEquals(8.5F, hurt(player, player.damageSources().mobAttack(zombie)), 1e-4);
        assertEquals(10F, hurt(player, player.damageSources().generic()), 1e-4);
        assertEquals(10F, hurt(player, player.damageSources().fellOutOfWorld()), 1e-4);

        // Two-handed: +15% only on own direct hits during a swing.
        hold(club, null);
        DamageSource direct = player.damageSources().playerAttack(player);
        assertEquals(10F, hurt(zombie, direct), 1e-4);
        click(attack);
        // Two ticks after the click the hit falls inside the swing; the same source did the plain
        // 10 before the click. 10 × 1.15 = 11.5.
        Host.tick(2);
        assertEquals(11.5F, hurt(zombie, direct), 1e-4);
        // This source has the same damage type, but the zombie is the direct entity and the player
        // only the cause, so it is not the player's own direct hit and gets no bonus.
        assertEquals(10F, hurt(zombie, new DamageSource(direct.typeHolder(), zombie, player)), 1e-4);
    }

    @Test
    void inventoryShowsIconFittedNameBonusAndTooltip() {
        hold(club, null);
        // The first effect panel, right of the 176x166 image: icon, name squeezed from 102 pixels to 90, bonus, tooltip.
        int x = (minecraft.guiWidth - 176) / 2 + 178;
        int y = (minecraft.guiHeight - 166) / 2;
        // Hovering at an offset of (10, 10) inside the panel makes the tooltip appear at that
        // point. The name is drawn scaled by 90/102 ≈ 0.88 on both axes.
        assertTrue(inventory(x + 10, y + 10).drawn().containsAll(List.of(
                new GuiGraphics.Blit(ResourceLocation.fromNamespaceAndPath("tailstechs_combat", "textures/gui/mob_effect/two_handed_stance.png"),
                        x + 1, y + 8, 0, 16, 16, 0, 0, 16, 16, 16, 16, new Matrix4f()),
                new GuiGraphics.Text("Two-Handed Stance", 0, 0, 0xFFFFFF, false, new Matrix4f().translate(x + 28, y + 6, 0).scale(90F / 102F, 90F / 102F, 1)),
                new GuiGraphics.Text("+15% Damage", 0, 0, 0x5599FF, false, new Matrix4f().translate(x + 28, y + 16, 0)),
                new GuiGraphics.Tooltip(List.of("Two-Handed Stance", "+15% Damage", "0:00"), x + 10, y + 10))));
    }
}
