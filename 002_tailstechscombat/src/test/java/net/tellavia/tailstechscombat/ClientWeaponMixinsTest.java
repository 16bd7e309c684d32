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

/** C18 weapon attachment and C6 guard movement: client mixins, longsword in hand. */
class ClientWeaponMixinsTest extends PlayBase {
    @BeforeEach
    void holdLongsword() {
        hold(CombatItems.MITHRIL_LONGSWORD.get(), null);
    }

    private boolean swingHits(Zombie zombie, boolean drawFrames) {
        Network.SENT.clear();
        click(attack);
        for (int i = 0; i < 20; i++) {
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
        Host.tick(40);
        assertTrue(swingHits(zombie, false), "no frames: the capture lapses");
    }

    @Test
    void aRaisedLongswordUsesTheGuardSpeedsAShieldTheVanillaOnes() {
        LocalPlayer player = minecraft.player;
        player.input.up = true;
        player.input.left = true;
        use(true);
        assertEquals(0.35F, player.input.forwardImpulse, 1e-6);
        assertEquals(0.5F, player.input.leftImpulse, 1e-6);
        player.input.up = false;
        player.input.down = true;
        Host.tick();
        assertEquals(-0.65F, player.input.forwardImpulse, 1e-6);

        this.player.getInventory().offhand.set(0, new ItemStack(Items.SHIELD));
        use(false);
        use(true);
        assertEquals(Items.SHIELD, player.getUseItem().getItem());
        assertEquals(-0.2F, player.input.forwardImpulse, 1e-6);
        use(false);
    }
}
