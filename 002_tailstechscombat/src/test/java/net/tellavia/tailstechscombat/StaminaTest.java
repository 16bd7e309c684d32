package net.tellavia.tailstechscombat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.resources.ResourceKey;
import net.tellavia.tailstechscombat.client.ClientStaminaState;
import net.tellavia.tailstechscombat.combat.CombatEnchantments;
import net.tellavia.tailstechscombat.combat.CombatGameRules;
import net.tellavia.tailstechscombat.combat.ComboCombat;
import net.tellavia.tailstechscombat.combat.StaminaManager;
import net.tellavia.tailstechscombat.config.CombatConfig;
import net.tellavia.tailstechscombat.init.CombatItems;
import net.tellavia.tailstechscombat.network.AttackIntentPayload;
import net.tellavia.tailstechscombat.network.StaminaRulePayload;
import net.tellavia.tailstechscombat.network.StaminaSyncPayload;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.Network;

/** C4: the client's stamina prediction, mirrored to the server, and the stamina game rule. */
class StaminaTest {
    private static int players;
    private MinecraftServer server;
    private ServerPlayer player;
    private Minecraft minecraft;
    private float max;
    private float cost;

    @BeforeEach
    void start() {
        server = Host.startServer();
        player = Host.join("Stamina" + ++players);
        minecraft = Minecraft.getInstance();
        KeyMapping.set(minecraft.options.keyAttack.getKey(), false);
        KeyMapping.set(minecraft.options.keyUse.getKey(), false);
        hold(new ItemStack(CombatItems.MITHRIL_LONGSWORD.get()), Items.AIR);
        max = CombatConfig.MAX_STAMINA.get().floatValue();
        cost = CombatConfig.LONGSWORD_ATTACK_COST.get().floatValue() * CombatConfig.MITHRIL_STAMINA_MULTIPLIER.get().floatValue();
    }

    private void hold(ItemStack main, Item off) {
        player.setItemInHand(InteractionHand.MAIN_HAND, main);
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(off));
        Host.tick();
    }

    private void click() {
        KeyMapping.click(minecraft.options.keyAttack.getKey());
    }

    private float serverStamina() {
        return StaminaManager.get(player).stamina();
    }

    /** Stamina gained by the client over one tick. */
    private float gain() {
        float before = ClientStaminaState.get();
        Host.tick();
        return ClientStaminaState.get() - before;
    }

    @Test
    void swingCostsAtTheEndOfItsActiveWindowThenRegenerationRamps() {
        click();
        Host.tick(ComboCombat.longswordActiveEndTick(1));
        assertEquals(max, ClientStaminaState.get());
        Host.tick();
        assertEquals(max - cost, ClientStaminaState.get(), 1.0E-4);
        assertEquals(ClientStaminaState.get(), serverStamina());
        // Paused until the swing is over, then regenerating a little faster each tick.
        Host.tick(ComboCombat.longswordTotalTicks(1) - ComboCombat.longswordActiveEndTick(1) - 2);
        assertEquals(max - cost, ClientStaminaState.get(), 1.0E-4);
        Host.tick(2);
        float first = gain();
        float second = gain();
        assertTrue(first > 0.0F && second > first);
        // The server holds what the client last sent (every second regenerating tick).
        assertEquals(lastSync(), serverStamina());
        assertTrue(ClientStaminaState.get() - lastSync() < second * 2);
    }

    private static float lastSync() {
        return Network.SENT.reversed().stream().filter(s -> s.payload() instanceof StaminaSyncPayload)
                .map(s -> ((StaminaSyncPayload) s.payload()).stamina()).findFirst().orElseThrow();
    }

    @Test
    void debtDelaysRegenerationAndSlowsOnTheServer() {
        click();
        Host.tick();
        ClientStaminaState.set(5.0F);
        Host.tick(ComboCombat.longswordActiveEndTick(1));
        // The cost above what was left becomes debt: empty, with a longer delay.
        assertEquals(0.0F, ClientStaminaState.get());
        assertEquals(0.0F, serverStamina());
        int delay = CombatConfig.EXHAUSTION_REGEN_DELAY.get()
                + (int) Math.ceil((cost - 5.0F) * CombatConfig.EXHAUSTION_DEBT_DELAY_PER_STAMINA.get());
        Host.tick();
        assertEquals(CombatConfig.EXHAUSTION_SLOWNESS_AMPLIFIER.get(), player.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
        // No swing starts while empty.
        Network.SENT.clear();
        click();
        Host.tick(delay - 2);
        assertEquals(0.0F, ClientStaminaState.get());
        assertTrue(Network.SENT.stream().noneMatch(s -> s.payload() instanceof AttackIntentPayload));
        Host.tick(2);
        assertTrue(ClientStaminaState.get() > 0.0F);
        Host.tick(CombatConfig.EXHAUSTION_SLOWNESS_DURATION.get() + 1);
        assertFalse(player.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
    }

    @Test
    void guardStanceEnchantmentsAndArmourChangeTheNumbers() {
        float base = CombatConfig.STAMINA_REGEN_PER_TICK.get().floatValue() * CombatConfig.REGEN_INITIAL_MULTIPLIER.get().floatValue()
                * CombatConfig.GUARD_REGEN_MULTIPLIER.get().floatValue();
        // Guarding regenerates at the guard rate with the ramp held at its start; one-handed adds its multiplier.
        ClientStaminaState.set(30.0F);
        KeyMapping.set(minecraft.options.keyUse.getKey(), true);
        KeyMapping.click(minecraft.options.keyUse.getKey());
        Host.tick(2);
        assertEquals(base, gain(), 1.0E-4);
        KeyMapping.set(minecraft.options.keyUse.getKey(), false);
        hold(new ItemStack(CombatItems.MITHRIL_LONGSWORD.get()), Items.STICK);
        KeyMapping.set(minecraft.options.keyUse.getKey(), true);
        KeyMapping.click(minecraft.options.keyUse.getKey());
        Host.tick(2);
        assertEquals(base * CombatConfig.STANCE_ONE_HANDED_REGEN_MULTIPLIER.get().floatValue(), gain(), 1.0E-4);
        KeyMapping.set(minecraft.options.keyUse.getKey(), false);
        Host.tick(10);

        // A halberd hook pauses regeneration as a swing does.
        hold(new ItemStack(CombatItems.IRON_HALBERD.get()), Items.AIR);
        ClientStaminaState.set(30.0F);
        KeyMapping.click(minecraft.options.keyUse.getKey());
        Host.tick();
        assertEquals(0.0F, gain());
        Host.tick(30);

        // Light II takes 40% off a swing, Heavy adds 30%.
        assertEquals(cost * 0.6F, swingCost(enchanted(new ItemStack(CombatItems.MITHRIL_LONGSWORD.get()), CombatEnchantments.LIGHT, 2)), 1.0E-3);
        assertEquals(cost * 1.3F, swingCost(enchanted(new ItemStack(CombatItems.MITHRIL_LONGSWORD.get()), CombatEnchantments.HEAVY, 1)), 1.0E-3);

        // Two Ergonomic armour pieces raise the maximum by 20%; the server's cap follows.
        player.setItemSlot(EquipmentSlot.FEET, enchanted(new ItemStack(Items.STICK), CombatEnchantments.ERGONOMIC, 1));
        player.setItemSlot(EquipmentSlot.HEAD, enchanted(new ItemStack(Items.STICK), CombatEnchantments.ERGONOMIC, 3));
        Host.tick(200);
        assertEquals(max * 1.2F, ClientStaminaState.get(), 1.0E-3);
        assertTrue(serverStamina() > max);
    }

    private float swingCost(ItemStack weapon) {
        hold(weapon, Items.AIR);
        Host.tick(100);
        float before = ClientStaminaState.get();
        click();
        Host.tick(ComboCombat.longswordActiveEndTick(1) + 1);
        return before - ClientStaminaState.get();
    }

    private static ItemStack enchanted(ItemStack stack, ResourceKey<Enchantment> key, int level) {
        stack.enchant(new Holder.Reference<>(key, new Enchantment(level, item -> true, 0.0F, 0.0F)), level);
        return stack;
    }

    @Test
    void gameRuleRefillsEveryoneAndReachesClients() {
        ServerPlayer other = Host.join("Stamina" + ++players);
        StaminaManager.get(player).setStamina(10.0F);
        StaminaManager.get(other).setStamina(10.0F);
        Network.SENT.clear();
        server.getGameRules().getRule(CombatGameRules.STAMINA_ENABLED).set(false, server);
        assertEquals(max, serverStamina());
        assertEquals(max, StaminaManager.get(other).stamina());
        assertEquals(2, Network.SENT.stream().filter(s -> s.payload() instanceof StaminaRulePayload rule && !rule.enabled()).count());
        // Off: the client predicts nothing, a swing is free, empty stamina does not slow.
        assertFalse(ClientStaminaState.enabled());
        click();
        Host.tick(30);
        assertEquals(max, ClientStaminaState.get());
        StaminaManager.get(player).setStamina(0.0F);
        Host.tick();
        assertFalse(player.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
        // A client joining later is told at login.
        Network.SENT.clear();
        ServerPlayer late = Host.join("Stamina" + ++players);
        assertTrue(Network.SENT.stream().anyMatch(s -> s.player() == late && s.payload() instanceof StaminaRulePayload rule && !rule.enabled()));
        server.getGameRules().getRule(CombatGameRules.STAMINA_ENABLED).set(true, server);
        assertTrue(ClientStaminaState.enabled());
        assertEquals(max, serverStamina());
    }
}
