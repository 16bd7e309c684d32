/*
 * Serves as the base for tests driven through Host, which is loaded once when the class loads.
 * Before each test it starts a fresh server, joins a player under a new name, releases the attack
 * and use keys, ticks twice and clears Network.SENT. The helpers change items and keys on the
 * server or client and then rely on later Host ticks to carry the change across. Other helpers
 * spawn zombies, pick sent payloads by type and read config values as floats.
 */
package net.tellavia.tailstechscombat;

import java.util.stream.Stream;
import net.minecraft.client.*;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.Enchantment;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.tellavia.tailstechscombat.combat.CombatGameRules;
import org.junit.jupiter.api.BeforeEach;
import standin.*;

/** Tests played through the host: a fresh server, a new client player, keys up. */
abstract class PlayBase {
    static {
        Host.load();
    }

    /**
     * The counter gives each test a new player name, such as Player1 and Player2.
     */
    private static int players;
    protected MinecraftServer server;
    protected ServerPlayer player;
    protected Minecraft minecraft;
    protected KeyMapping attack;
    protected KeyMapping use;

    @BeforeEach
    void join() {
        server = Host.startServer();
        player = Host.join("Player" + ++players);
        minecraft = Minecraft.getInstance();
        attack = minecraft.options.keyAttack;
        use = minecraft.options.keyUse;
        // Releasing both keys stops a key held by an earlier test from carrying over. The ticks
        // let the client settle, and clearing SENT keeps payloads sent on join out of the
        // assertions.
        key(attack, false);
        key(use, false);
        Host.tick(2);
        Network.SENT.clear();
    }

    protected void hold(Item main, Item off) {
        hold(new ItemStack(main), off);
    }

    /** The client has the items after the tick. */
    protected void hold(ItemStack main, Item off) {
        player.setItemInHand(InteractionHand.MAIN_HAND, main);
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(off));
        // The tick is what gets the new items to the client.
        Host.tick();
    }

    /** Holding a key also counts a press. */
    protected static void key(KeyMapping key, boolean held) {
        KeyMapping.set(key.getKey(), held);
        if (held) {
            // Pressing with held true also counts a click, so one call both holds the key and
            // registers one press, while false only releases it.
            KeyMapping.click(key.getKey());
        }
    }

    protected static void click(KeyMapping key) {
        // Presses and releases at once, and the counted press is consumed on a later tick.
        key(key, true);
        key(key, false);
    }

    protected void staminaRule(boolean on) {
        server.getGameRules().getRule(CombatGameRules.STAMINA_ENABLED).set(on, server);
    }

    protected Zombie zombie(double z) {
        Zombie zombie = new Zombie(player.level());
        // Placed at x 0, y 0 along z, with yaw 180.
        zombie.moveTo(0.0, 0.0, z, 180.0F, 0.0F);
        player.level().addFreshEntity(zombie);
        return zombie;
    }

    protected static <T> Stream<T> sent(Class<T> type) {
        // Returns, in send order, the payloads that are instances of the given type.
        return Network.SENT.stream().map(Network.Sent::payload).filter(type::isInstance).map(type::cast);
    }

    protected static float f(ModConfigSpec.DoubleValue value) {
        return value.get().floatValue();
    }

    /** A stack enchanted with a holder of just the key (the mod's are data-driven). */
    protected static ItemStack enchanted(Item item, ResourceKey<Enchantment> key, int level) {
        ItemStack stack = new ItemStack(item);
        // Builds the holder from the key alone, so no enchantment registry is needed.
        stack.enchant(new Holder.Reference<>(key, new Enchantment(level, s -> true, 0.0F, 0.0F)), level);
        return stack;
    }
}
