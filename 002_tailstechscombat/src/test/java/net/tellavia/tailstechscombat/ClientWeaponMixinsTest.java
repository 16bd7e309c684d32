/*
 * Tests client behaviour with a mithril longsword in the main hand: how far the drawn blade
 * reaches, and how movement input is scaled while use is held. swingHits clicks attack and runs 20
 * ticks, optionally rendering a frame before each one. It then reports whether an AttackHitPayload
 * naming the given zombie was sent. use presses or releases the use key and runs one tick.
 */
package net.tellavia.tailstechscombat;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.tellavia.tailstechscombat.init.CombatItems;
import net.tellavia.tailstechscombat.network.AttackHitPayload;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.Network;

/** Weapon attachment and guard movement: client mixins, longsword in hand. */
class ClientWeaponMixinsTest extends PlayBase {
    @BeforeEach
    void holdLongsword() {
        hold(CombatItems.MITHRIL_LONGSWORD.get(), null);
    }

    private boolean swingHits(Zombie zombie, boolean drawFrames) {
        // Cleared first so that only payloads from this swing are inspected.
        Network.SENT.clear();
        click(attack);
        for (int i = 0; i < 20; i++) {
            // Rendered frames are what capture the drawn blade's length; without them the
            // shortened reach is not applied.
            if (drawFrames) minecraft.renderFrame(1.0F);
            Host.tick();
        }
        return sent(AttackHitPayload.class).anyMatch(hit -> hit.entityId() == zombie.getId());
    }

    private void use(boolean held) {
        key(use, held);
        Host.tick();
    }

    @Test
    void theDrawnBladeShortensTheSweepForAtMostTwoTicks() {
        Zombie zombie = zombie(2.6);
        zombie.moveTo(-0.3, 0, 2.6, 180, 0);
        Host.tick(20);
        // Drawn 1.5 long: reach 3.85 x 1.5 / 3.4 falls short.
        assertFalse(swingHits(zombie, true));
        // Forty ticks is well past the two-tick limit, so the captured length has lapsed and the
        // frameless swing reaches the zombie.
        Host.tick(40);
        assertTrue(swingHits(zombie, false), "no frames: the capture lapses");
    }

    @Test
    void aRaisedLongswordUsesTheGuardSpeedsAShieldTheVanillaOnes() {
        LocalPlayer local = minecraft.player;
        local.input.up = true;
        local.input.left = true;
        use(true);
        // Under the guard, forward input drops to 0.35 while strafing stays at 0.5.
        assertEquals(0.35F, local.input.forwardImpulse, 1e-6);
        assertEquals(0.5F, local.input.leftImpulse, 1e-6);
        local.input.up = false;
        local.input.down = true;
        Host.tick();
        // Walking back under the guard gives -0.65.
        assertEquals(-0.65F, local.input.forwardImpulse, 1e-6);

        player.getInventory().offhand.set(0, new ItemStack(Items.SHIELD));
        use(false);
        use(true);
        assertEquals(Items.SHIELD, local.getUseItem().getItem());
        // With a shield in the off hand, the shield is the item in use, and walking back gives
        // -0.2 instead of the guard's value.
        assertEquals(-0.2F, local.input.forwardImpulse, 1e-6);
        use(false);
    }
}
