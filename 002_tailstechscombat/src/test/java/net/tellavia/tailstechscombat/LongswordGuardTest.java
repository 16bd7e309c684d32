/*
 * Checks that a longsword guard, raised by holding the use key, softens a zombie's hits. A guarded
 * hit loses 70% of its damage, charges stamina on the client, plays the shield sound and scales
 * the knockback. Every test starts with a zombie placed 1.5 in front and the longsword held with
 * the guard down. The guard helper swaps items, sets the use key, waits and then clears
 * Network.SENT, so only later payloads are counted. Each hit call resets health and hurt
 * invulnerability, so every 3-point hit is measured alone.
 */
package net.tellavia.tailstechscombat;

import static net.tellavia.tailstechscombat.config.CombatConfig.*;
import static net.tellavia.tailstechscombat.init.CombatItems.*;
import static org.junit.jupiter.api.Assertions.*;

import com.zigythebird.playeranim.api.PlayerAnimationAccess;
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.*;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;
import net.tellavia.tailstechscombat.client.*;
import net.tellavia.tailstechscombat.combat.CombatAnimationTimings;
import net.tellavia.tailstechscombat.network.*;
import org.junit.jupiter.api.*;
import standin.*;

/** The longsword guard, raised with the use key, against a zombie's hits. */
class LongswordGuardTest extends PlayBase {
    /**
     * At exactly this many ticks the guard is not yet up, and one tick later it is. For that
     * reason guard() waits RAISE + 1 ticks when raising.
     */
    private static final int RAISE = CombatAnimationTimings.GUARD_RAISE_TICKS;
    /**
     * Static because the listener is registered once for the class, so tests must clear it before
     * measuring.
     */
    private static final List<Float> KNOCKBACK = new ArrayList<>();
    private Zombie front;

    @BeforeAll
    static void listen() {
        Host.load();
        // LOWEST priority runs after the other listeners, so the strength recorded is the final,
        // already scaled value.
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, LivingKnockBackEvent.class, e -> KNOCKBACK.add(e.getStrength()));
    }

    @BeforeEach
    void face() {
        // A zombie at z 1.5 is in front of the guard, while one at -1.5 counts as behind and is
        // not guarded.
        front = zombie(1.5);
        guard(MITHRIL_LONGSWORD.get(), Items.AIR, false);
    }

    private void guard(Item main, Item off, boolean raise) {
        hold(main, off);
        key(use, raise);
        Host.tick(raise ? RAISE + 1 : 10);
        Network.SENT.clear();
    }

    private float hit(Zombie zombie) {
        return hit(player.damageSources().mobAttack(zombie));
    }

    /** Health a 3-point hit takes. */
    private float hit(DamageSource source) {
        // Without zeroing invulnerableTime, a second hurt call within the hurt cooldown would take
        // no health and skew the difference.
        player.invulnerableTime = 0;
        player.setHealth(20.0F);
        player.hurt(source, 3.0F);
        // For example, a guarded hit takes 3 × 0.3 = 0.9.
        return 20.0F - player.getHealth();
    }

    private String animation() {
        // Reads the newest animation triggered on the client player's "combat" layer.
        return PlayerAnimationAccess.getPlayerAnimationLayer(minecraft.player, ResourceLocation.fromNamespaceAndPath("tailstechs_combat", "combat"))
                .getTriggeredAnimations().getLast().getPath();
    }

    @Test
    void raisedGuardTakesAFrontalHitForStamina() {
        guard(MITHRIL_LONGSWORD.get(), Items.AIR, true);
        assertTrue(player.isUsingItem() && ClientGuardAnimation.preventsAttack());
        // The zombie's hit: 70% off, cost to the client, shield sound, knockback scaled.
        KNOCKBACK.clear();
        player.setHealth(20.0F);
        front.doHurtTarget(player);
        assertEquals(3.0F * 0.3F, 20.0F - player.getHealth(), 1.0E-5);
        // The cost uses the raw 3 damage, not the 0.9 that got through.
        float cost = f(GUARD_BASE_COST) + 3.0F * f(GUARD_DAMAGE_COST);
        assertEquals(List.of(cost), sent(StaminaCostPayload.class).map(StaminaCostPayload::amount).toList());
        assertEquals(f(MAX_STAMINA) - cost, ClientStaminaState.get(), 1.0E-4);
        assertEquals(SoundEvents.SHIELD_BLOCK, player.level().playedSounds.getLast().sound());
        // One knockback event is expected, with the base 0.4 strength times the guard multiplier.
        assertEquals(List.of(0.4F * f(GUARD_KNOCKBACK_MULTIPLIER)), KNOCKBACK);
        // Letting go lowers it; an attack cuts the lowering short and swings.
        key(use, false);
        Host.tick(2);
        assertFalse(player.isUsingItem());
        assertEquals("long_sword_block_reverse", animation());
        key(attack, true);
        Host.tick();
        assertFalse(ClientGuardAnimation.preventsAttack());
        assertEquals(1, ClientAttackAnimation.swing());
    }

    @Test
    void onlyARaisedGuardFacingAPlacedHitGuards() throws IOException {
        key(use, true);
        Host.tick(RAISE);
        // At RAISE ticks the hit still lands in full, and one tick later it is cut to 0.9.
        assertEquals(3.0F, hit(front));
        Host.tick();
        assertEquals(0.9F, hit(front), 1.0E-5);
        Network.SENT.clear();
        // A hit from behind and hits from sources that are not mob attacks all land in full and
        // send no stamina cost.
        assertEquals(3.0F, hit(zombie(-1.5)));
        assertEquals(3.0F, hit(player.damageSources().generic()));
        assertEquals(3.0F, hit(player.damageSources().fellOutOfWorld()));
        assertTrue(Network.SENT.isEmpty());
        // Even a full reduction lets 5% through.
        Path config = Path.of("config", "tailstechs_combat-common.toml");
        // Turns the reduction up to 1.0, yet 3 × 0.05 = 0.15 still gets through.
        Files.writeString(config, Files.readString(config).replace("\tdamage_reduction = 0.7", "\tdamage_reduction = 1.0"));
        Host.loadConfigs();
        try {
            assertEquals(0.15F, hit(front), 1.0E-5);
        } finally {
            // Runs even if the assertion fails, so later tests do not inherit the edited config.
            Files.delete(config);
            Host.loadConfigs();
        }
        // A cost the client cannot pay empties it and breaks the guard.
        ClientStaminaState.set(5.0F);
        hit(front);
        assertEquals(0.0F, ClientStaminaState.get());
        assertFalse(minecraft.player.isUsingItem());
    }

    @Test
    void mainHandUseGoesToAReadyOffHandWeapon() {
        // The use key pressed with a stick in the main hand raises the longsword held in the off
        // hand.
        guard(Items.STICK, MITHRIL_LONGSWORD.get(), true);
        assertEquals(InteractionHand.OFF_HAND, player.getUsedItemHand());
        assertEquals(0.9F, hit(front), 1.0E-5);
        // A ready off-hand rapier dashes; on cooldown it is not ready.
        guard(Items.STICK, IRON_RAPIER.get(), false);
        // Two presses, but only the first dashes, because the second falls within the dash
        // cooldown.
        for (int press = 0; press < 2; press++) {
            click(use);
            Host.tick();
        }
        assertEquals(1, sent(RapierDashPayload.class).filter(RapierDashPayload::offhand).count());
        assertEquals(1, sent(RapierDashPayload.class).count());
    }
}
