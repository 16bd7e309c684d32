/*
 * Checks the ruleset the mod applies at server start: Hard difficulty forced and locked, natural
 * regeneration off, and Hard's label replaced. It also checks the mod's own regeneration, which
 * heals 1 on a tick interval up to a cap, and fall damage taken at 0.8. With both options off the
 * server keeps Normal and vanilla labels. Config values are reset after each test.
 */
package net.tellavia.tailstechscombat;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameRules;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.Host;

/** Forced Hard and its label (mixin), limited regeneration, fall damage. */
class RulesetTest extends PlayBase {
    @AfterEach
    void defaults() throws IOException {
        CombatConfigFile.reset();
    }

    /** A name per test: timers are kept per player. */
    private static ServerPlayer join(String name, float health, float saturation) {
        // Bea joins twice on purpose, so the test can check that her timer is dropped on logout.
        ServerPlayer player = Host.join(name);
        player.setHealth(health);
        player.getFoodData().setSaturation(saturation);
        return player;
    }

    @Test
    void serverStartLocksHardAndRegenerationHealsToTheCapOnItsInterval() {
        assertEquals(Difficulty.HARD, server.getDifficulty());
        assertTrue(server.isDifficultyLocked());
        assertFalse(server.overworld().getGameRules().getBoolean(GameRules.RULE_NATURAL_REGENERATION));
        assertEquals(Component.translatable("tailstechs_combat.difficulty.non_negotiable"), Difficulty.HARD.getDisplayName());
        assertEquals(Component.translatable("tailstechs_combat.difficulty.non_negotiable.info"), Difficulty.HARD.getInfo());

        ServerPlayer player = join("Ann", 4.5F, 0.0F);
        // With no saturation, nothing is healed for 24 ticks and 1 is healed on the 25th; 6.0
        // exhaustion is charged for it.
        Host.tick(24);
        assertEquals(4.5F, player.getHealth());
        Host.tick();
        assertEquals(5.5F, player.getHealth());
        assertEquals(6.0F, player.getFoodData().getExhaustionLevel());
        // The next heal stops at 6.0, the cap, instead of reaching 6.5.
        Host.tick(25);
        assertEquals(6.0F, player.getHealth(), "the cap");
    }

    @Test
    void fastIntervalBrokenTimersLogoutAndFallDamage() {
        ServerPlayer player = join("Bea", 2.0F, 5.0F);
        // With saturation the interval is shorter, and a heal comes within 8 ticks.
        Host.tick(8);
        assertEquals(3.0F, player.getHealth(), "fast with saturation");
        player.getFoodData().setSaturation(0.0F);
        Host.tick(20);
        // Food level 10 for one tick makes a tick that cannot heal, which resets the timer. That
        // is why 24 more ticks pass without a heal.
        player.getFoodData().setFoodLevel(10);
        Host.tick();
        player.getFoodData().setFoodLevel(20);
        Host.tick(24);
        assertEquals(3.0F, player.getHealth(), "a tick that cannot heal resets");
        Host.tick();
        assertEquals(4.0F, player.getHealth());

        // The player is 20 ticks into an interval when removed. Rejoining would heal within 5
        // ticks if the timer were kept.
        Host.tick(20);
        server.getPlayerList().remove(player);
        player = join("Bea", 20.0F, 0.0F);
        player.hurt(player.damageSources().fall(), 5.0F);
        // 5 × 0.8 = 4, so health goes from 20 to 16.
        assertEquals(16.0F, player.getHealth(), "fall damage x0.8");
        player.setHealth(2.0F);
        Host.tick(24);
        assertEquals(2.0F, player.getHealth(), "the timer was dropped on logout");
    }

    @Test
    void withTheOptionsOffNothingIsForced() {
        CombatConfigFile.set("ruleset.overwrite_difficulty", false);
        CombatConfigFile.set("ruleset.disable_natural_regeneration", false);
        // The server is restarted so the changed options take effect at start.
        server = Host.startServer();
        assertEquals(Difficulty.NORMAL, server.getDifficulty());
        assertFalse(server.isDifficultyLocked());
        assertTrue(server.overworld().getGameRules().getBoolean(GameRules.RULE_NATURAL_REGENERATION));
        assertEquals(Component.translatable("options.difficulty.hard"), Difficulty.HARD.getDisplayName());
    }
}
