/*
 * Checks the creeper fuse extension and zombie melee reach. Creeper fuse is checked on server and
 * client levels, and only the zombie gets the scaled reach boxes. Config values are reset after
 * each test.
 */
package net.tellavia.tailstechscombat;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.tellavia.tailstechscombat.mixin.CreeperAccessor;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.Host;

/** Creeper fuse and zombie reach, through the accessor and range mixins. */
class MobBalanceTest extends PlayBase {
    @AfterEach
    void defaults() throws IOException {
        CombatConfigFile.reset();
    }

    /**
     * Adding, removing and re-adding runs the join handling twice, so the test can check that the
     * extra fuse does not stack.
     */
    private static Creeper joinTwice(Level level) {
        Creeper creeper = new Creeper(level);
        level.addFreshEntity(creeper);
        level.removeEntity(creeper);
        level.addFreshEntity(creeper);
        return creeper;
    }

    @Test
    void creepersGetTheExtraFuseOnceOnServerAndClient() {
        ServerLevel level = server.overworld();
        Creeper creeper = joinTwice(level);
        creeper.ignite();
        // At 49 ticks the creeper has not exploded, and it explodes on the 50th: 30 base ticks
        // plus 20 extra.
        Host.tick(49);
        assertFalse(creeper.hasExploded(), "30 + 20 ticks, not stacked");
        Host.tick();
        assertTrue(creeper.hasExploded());

        creeper = new Creeper(level);
        level.addFreshEntity(creeper);
        // The changed value takes effect only when the creeper rejoins, giving 30 + 5 = 35.
        CombatConfigFile.set("mob_balance.creeper_fuse_extra_ticks", 5);
        level.removeEntity(creeper);
        level.addFreshEntity(creeper);
        assertEquals(35, ((CreeperAccessor) creeper).tailstechsCombat$getMaxSwell());
        assertEquals(35, ((CreeperAccessor) joinTwice(minecraft.level)).tailstechsCombat$getMaxSwell());
    }

    @Test
    void aZombieReachesWithScaledBoxesOtherMobsWithTheirOwn() {
        Zombie zombie = zombie(1.33);
        zombie.setTarget(player);
        // At 1.33 the zombie deals no damage in 40 ticks.
        Host.tick(40);
        assertEquals(20.0F, player.getHealth(), "in vanilla reach only");
        Creeper creeper = new Creeper(player.level());
        creeper.moveTo(0, 0, -1.33, 0, 0);
        // A creeper at the same distance counts as within melee range.
        assertTrue(creeper.isWithinMeleeAttackRange(player));
        zombie.moveTo(0, 0, 1.2, 180, 0);
        Host.tick(20);
        assertTrue(player.getHealth() < 20.0F);
    }
}
