package net.tellavia.tailstechscombat;

import static net.tellavia.tailstechscombat.config.CombatConfig.*;
import static net.tellavia.tailstechscombat.init.CombatItems.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.*;
import net.tellavia.tailstechscombat.client.ClientStaminaState;
import net.tellavia.tailstechscombat.combat.*;
import net.tellavia.tailstechscombat.network.*;
import org.junit.jupiter.api.*;
import standin.*;

/** The client's stamina prediction, its mirror on the server, the game rule. */
class StaminaTest extends PlayBase {
    private static final int ACTIVE_END = ComboCombat.longswordActiveEndTick(1);
    private final float max = f(MAX_STAMINA);
    /**
     * One longsword swing's cost, scaled for mithril.
     */
    private final float cost = f(LONGSWORD_ATTACK_COST) * f(MITHRIL_STAMINA_MULTIPLIER);

    @BeforeEach
    void arm() {
        hold(MITHRIL_LONGSWORD.get(), Items.AIR);
    }

    private float serverStamina() {
        return StaminaManager.get(player).stamina();
    }

    private float gain() {
        float before = ClientStaminaState.get();
        Host.tick();
        return ClientStaminaState.get() - before;
    }

    @Test
    void swingCostsAtActiveEndThenRegenerationRamps() {
        click(attack);
        Host.tick(ACTIVE_END);
        // At the active end the cost is not yet taken; it lands on the next tick.
        assertEquals(max, ClientStaminaState.get());
        Host.tick();
        assertEquals(max - cost, ClientStaminaState.get(), 1.0E-4);
        assertEquals(ClientStaminaState.get(), serverStamina());
        // Paused until the swing is over, then regenerating a little faster each tick.
        Host.tick(ComboCombat.longswordTotalTicks(1) - ACTIVE_END - 2);
        assertEquals(max - cost, ClientStaminaState.get(), 1.0E-4);
        Host.tick(2);
        float first = gain();
        float second = gain();
        assertTrue(first > 0.0F && second > first);
        // The server holds what the client last sent (every second regenerating tick).
        float synced = sent(StaminaSyncPayload.class).toList().getLast().stamina();
        assertEquals(synced, serverStamina());
        // The server lags the client by less than two ticks' gain, since syncs go every second
        // tick.
        assertTrue(ClientStaminaState.get() - synced < second * 2);
        // A NaN sync leaves the server empty, not without a value.
        Network.toServer(new StaminaSyncPayload(Float.NaN));
        assertEquals(0.0F, serverStamina());
    }

    @Test
    void debtDelaysRegenerationAndSlowsOnTheServer() {
        click(attack);
        Host.tick();
        // Set after the swing starts but before its cost lands, so the cost exceeds what is left.
        ClientStaminaState.set(5.0F);
        Host.tick(ACTIVE_END);
        // The cost beyond what was left is debt: empty on both sides, a longer delay.
        assertEquals(0.0F, ClientStaminaState.get());
        assertEquals(0.0F, serverStamina());
        // The delay grows with the debt, rounded up. For example, a cost of 12 with 5 left and 2
        // ticks per stamina adds ceil(7 × 2) = 14.
        int delay = EXHAUSTION_REGEN_DELAY.get() + (int) Math.ceil((cost - 5.0F) * EXHAUSTION_DEBT_DELAY_PER_STAMINA.get());
        Host.tick();
        assertEquals(EXHAUSTION_SLOWNESS_AMPLIFIER.get(), player.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
        // No swing starts while empty.
        Network.SENT.clear();
        click(attack);
        // Two ticks short of the delay, stamina is still 0 and the click started no swing.
        Host.tick(delay - 2);
        assertEquals(0.0F, ClientStaminaState.get());
        assertEquals(0, sent(AttackIntentPayload.class).count());
        Host.tick(2);
        assertTrue(ClientStaminaState.get() > 0.0F);
        Host.tick(EXHAUSTION_SLOWNESS_DURATION.get() + 1);
        assertFalse(player.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
    }

    @Test
    void guardStanceHookEnchantmentsAndArmour() {
        // Guarding: the guard rate, the ramp held at its start; one-handed adds its multiplier.
        float guarded = f(STAMINA_REGEN_PER_TICK) * f(REGEN_INITIAL_MULTIPLIER) * f(GUARD_REGEN_MULTIPLIER);
        assertEquals(guarded, guardedGain(), 1.0E-4);
        hold(MITHRIL_LONGSWORD.get(), Items.STICK);
        assertEquals(guarded * f(STANCE_ONE_HANDED_REGEN_MULTIPLIER), guardedGain(), 1.0E-4);
        // A halberd hook pauses regeneration as a swing does.
        hold(IRON_HALBERD.get(), Items.AIR);
        click(use);
        Host.tick();
        // A halberd hook stops all gain while it runs; the 30 ticks let it end.
        assertEquals(0.0F, gain());
        Host.tick(30);
        // Light II takes 40% off a swing, Heavy adds 30%.
        assertEquals(cost * 0.6F, swingCost(enchanted(MITHRIL_LONGSWORD.get(), CombatEnchantments.LIGHT, 2)), 1.0E-3);
        assertEquals(cost * 1.3F, swingCost(enchanted(MITHRIL_LONGSWORD.get(), CombatEnchantments.HEAVY, 1)), 1.0E-3);
        // Two Ergonomic armour pieces raise the maximum by 20%; the server's cap follows.
        player.setItemSlot(EquipmentSlot.FEET, enchanted(Items.STICK, CombatEnchantments.ERGONOMIC, 1));
        player.setItemSlot(EquipmentSlot.HEAD, enchanted(Items.STICK, CombatEnchantments.ERGONOMIC, 3));
        Host.tick(200);
        assertEquals(max * 1.2F, ClientStaminaState.get(), 1.0E-3);
        assertTrue(serverStamina() > max);
    }

    private float guardedGain() {
        // Starting at 30 keeps the gain from being cut by the maximum.
        ClientStaminaState.set(30.0F);
        key(use, true);
        Host.tick(2);
        float gain = gain();
        key(use, false);
        // Ten ticks let the guard come down before the next measure.
        Host.tick(10);
        return gain;
    }

    private float swingCost(ItemStack weapon) {
        hold(weapon, Items.AIR);
        // 100 ticks refill stamina so the cost is not cut by an empty bar.
        Host.tick(100);
        float before = ClientStaminaState.get();
        click(attack);
        Host.tick(ACTIVE_END + 1);
        return before - ClientStaminaState.get();
    }

    @Test
    void gameRuleRefillsEveryoneAndReachesClients() {
        var other = Host.join("Other");
        StaminaManager.get(player).setStamina(10.0F);
        StaminaManager.get(other).setStamina(10.0F);
        staminaRule(false);
        assertEquals(max, serverStamina());
        assertEquals(max, StaminaManager.get(other).stamina());
        // One rule payload for each of the two players.
        assertEquals(2, sent(StaminaRulePayload.class).filter(rule -> !rule.enabled()).count());
        // Off: nothing predicted, swings free, no slowness when empty.
        assertFalse(ClientStaminaState.enabled());
        click(attack);
        Host.tick(30);
        assertEquals(max, ClientStaminaState.get());
        // With the rule off, even an empty server value brings no slowness.
        StaminaManager.get(player).setStamina(0.0F);
        Host.tick();
        assertFalse(player.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
        // A client joining later is told at login.
        var late = Host.join("Late");
        assertTrue(Network.SENT.stream().anyMatch(s -> s.player() == late && s.payload() instanceof StaminaRulePayload rule && !rule.enabled()));
        staminaRule(true);
        assertTrue(ClientStaminaState.enabled());
        assertEquals(max, serverStamina());
    }
}
