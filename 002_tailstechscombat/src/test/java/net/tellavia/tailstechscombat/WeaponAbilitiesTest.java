/*
 * Drives the weapon abilities end to end. Key presses on the local client send payloads to the
 * server. The server applies movement, damage, cooldowns and durability, then relays animation
 * payloads to other clients. Before each test a second player joins, so relayed() can show what a
 * bystander's client receives, and Network.SENT is cleared after the join so only the test's own
 * traffic is counted. The covered abilities are the rapier backstep, the halberd hook, the
 * warhammer smash, the club trick, the inspect animation, and the hitbox debug game rule with the
 * lines it draws.
 */
package net.tellavia.tailstechscombat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zigythebird.playeranim.api.PlayerAnimationAccess;
import java.util.List;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.phys.Vec3;
import net.tellavia.tailstechscombat.client.ClientAttackAnimation;
import net.tellavia.tailstechscombat.client.ClientClubTrickAnimation;
import net.tellavia.tailstechscombat.client.ClientHalberdHookAnimation;
import net.tellavia.tailstechscombat.client.ClientInspectAnimation;
import net.tellavia.tailstechscombat.client.ClientStaminaState;
import net.tellavia.tailstechscombat.client.ClientWarhammerSmashAnimation;
import net.tellavia.tailstechscombat.client.CombatKeyMappings;
import net.tellavia.tailstechscombat.combat.CombatGameRules;
import net.tellavia.tailstechscombat.combat.LongswordWeapons;
import net.tellavia.tailstechscombat.config.CombatConfig;
import net.tellavia.tailstechscombat.init.CombatItems;
import net.tellavia.tailstechscombat.item.HeavyWeaponItem;
import net.tellavia.tailstechscombat.network.ClubTrickPayload;
import net.tellavia.tailstechscombat.network.CombatHitboxDebugPayload;
import net.tellavia.tailstechscombat.network.HalberdHookAnimationPayload;
import net.tellavia.tailstechscombat.network.HalberdHookHitPayload;
import net.tellavia.tailstechscombat.network.InspectAnimationPayload;
import net.tellavia.tailstechscombat.network.RapierDashPayload;
import net.tellavia.tailstechscombat.network.WarhammerSmashAnimationPayload;
import net.tellavia.tailstechscombat.network.WarhammerSmashImpactPayload;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.Network;

/** The use-key and inspect-key abilities and the hitbox debug overlay, through the host. */
class WeaponAbilitiesTest extends PlayBase {
    /**
     * The static counter gives every joined player a new name within one JVM ("Other1", "Other2",
     * …), and the late joiner reuses it as "Late" plus the count.
     */
    private static int joins;
    private ServerPlayer other;
    private LocalPlayer local;

    @BeforeEach
    void joinOther() {
        other = Host.join("Other" + ++joins);
        local = minecraft.player;
        // The tick lets join-time traffic go out before SENT is cleared, so assertions see only
        // payloads the test itself caused.
        Host.tick();
        Network.SENT.clear();
    }

    private static void press(KeyMapping key) {
        // One tick after the click lets the client handle the key and send its payload before the
        // test asserts.
        click(key);
        Host.tick();
    }

    private void use() {
        // The item is used directly with no tick afterwards, so results that follow it in a test
        // come straight from this call.
        minecraft.gameMode.useItem(local, InteractionHand.MAIN_HAND);
    }

    /** The payloads of this type the server sent to the other player's client. */
    private <T> List<T> relayed(Class<T> type) {
        // Only payloads going to a client and addressed to the other player count; anything sent
        // to the test's own player is left out.
        return Network.SENT.stream().filter(s -> s.toClient() && s.player() == other).map(Network.Sent::payload)
                .filter(type::isInstance).map(type::cast).toList();
    }

    private static ResourceLocation animation(Player player) {
        // This reads the current animation on the mod's "combat" layer, which is null when nothing
        // plays there.
        return PlayerAnimationAccess.getPlayerAnimationLayer((AbstractClientPlayer) player,
                ResourceLocation.fromNamespaceAndPath("tailstechs_combat", "combat")).getCurrentAnimation();
    }

    private static double horizontal(Player player) {
        // horizontalDistance ignores the vertical part of the motion, so looking straight up at
        // 236 reads as 0.
        return player.getDeltaMovement().horizontalDistance();
    }

    @Test
    void rapierBackstepDashesBackwardsOnBothSides() {
        hold(CombatItems.IRON_RAPIER.get(), null);
        double z = local.getZ();
        press(use);
        // With full stamina the payload carries an efficiency of exactly 1.0.
        assertEquals(List.of(1.0F), sent(RapierDashPayload.class).map(RapierDashPayload::efficiency).toList());
        // At yaw 0 the view faces +z, so a full backstep leaves the player the configured strength
        // behind the start on the z axis.
        assertEquals(z - CombatConfig.BACKSTEP_STRENGTH.get(), local.getZ(), 1.0E-6);
        for (Player side : List.of(player, local)) {
            // Dashing with the iron rapier puts the mithril rapier on cooldown too, on the server
            // player and the client player alike.
            assertTrue(side.getCooldowns().isOnCooldown(CombatItems.MITHRIL_RAPIER.get()));
        }
        assertEquals(CombatConfig.BACKSTEP_PARTICLE_COUNT.get(), player.serverLevel().sentParticles.get(0).count());
    }

    @Test
    void backstepScalesWithPaymentAndIsRefusedWhenBlocked() {
        hold(CombatItems.IRON_RAPIER.get(), null);
        double strength = CombatConfig.BACKSTEP_STRENGTH.get();
        // Setting stamina to half the backstep cost makes the paid fraction 0.5.
        ClientStaminaState.set(LongswordWeapons.rapierBackstepCost(local.getMainHandItem()) / 2.0F);
        use();
        // Efficiency interpolates from the configured minimum up to 1 by the paid fraction; with a
        // minimum of 0.4 it would be 0.4 + 0.6 × 0.5 = 0.7.
        float partial = (float) (CombatConfig.BACKSTEP_MINIMUM_EXHAUSTED_EFFICIENCY.get()
                + (1.0 - CombatConfig.BACKSTEP_MINIMUM_EXHAUSTED_EFFICIENCY.get()) * 0.5);
        assertEquals(partial, sent(RapierDashPayload.class).toList().getLast().efficiency(), 1.0E-6);
        // Horizontal speed is strength times efficiency, on the client and on the server alike.
        assertEquals(strength * partial, horizontal(local), 1.0E-6);
        assertEquals(strength * partial, horizontal(player), 1.0E-6);

        // No stamina: no dash, no cooldown, no payload.
        LongswordWeapons.addRapierCooldown(local, 0);
        ClientStaminaState.set(0.0F);
        Network.SENT.clear();
        use();
        assertEquals(0, sent(RapierDashPayload.class).count());
        assertFalse(local.getCooldowns().isOnCooldown(CombatItems.IRON_RAPIER.get()));

        // The server clamps the efficiency (NaN counts as 0), and refuses on cooldown, with a
        // shield or dead.
        LongswordWeapons.addRapierCooldown(player, 0);
        // An efficiency of 9.0 is clamped to 1, so the dash has exactly the configured strength.
        Network.toServer(new RapierDashPayload(9.0F, false));
        assertEquals(strength, horizontal(player), 1.0E-6);
        LongswordWeapons.addRapierCooldown(player, 0);
        Network.toServer(new RapierDashPayload(Float.NaN, false));
        assertEquals(0.0, horizontal(player));
        // The steps add up: the first does nothing, so the cooldown left by the NaN dash refuses
        // it; the cooldown is cleared after each run, so the second is refused by the shield, and
        // the third by death with the shield still held.
        Runnable[] blocks = {
            () -> { },
            () -> player.getInventory().offhand.set(0, new ItemStack(Items.SHIELD)),
            () -> player.setHealth(0.0F)};
        for (Runnable block : blocks) {
            block.run();
            // Velocity is zeroed before each attempt, so any nonzero reading can only come from
            // the dash.
            player.setDeltaMovement(Vec3.ZERO);
            Network.toServer(new RapierDashPayload(1.0F, false));
            assertEquals(0.0, horizontal(player));
            LongswordWeapons.addRapierCooldown(player, 0);
        }

        // The client refuses with a shield; looking straight up sends the dash but moves nothing.
        ClientStaminaState.set(100.0F);
        // The server player's shield is copied into the client's offhand, so the client-side check
        // can refuse the dash.
        local.getInventory().offhand.set(0, player.getOffhandItem());
        Network.SENT.clear();
        use();
        assertEquals(0, sent(RapierDashPayload.class).count());
        local.getInventory().offhand.set(0, ItemStack.EMPTY);
        local.setDeltaMovement(Vec3.ZERO);
        // A pitch of -90 aims straight up, so the dash direction has no horizontal part even
        // though the payload is sent.
        local.setXRot(-90.0F);
        use();
        assertEquals(1, sent(RapierDashPayload.class).count());
        assertEquals(0.0, horizontal(local));
    }

    @Test
    void halberdHookPullsTheTargetAtTickFour() {
        hold(CombatItems.IRON_HALBERD.get(), null);
        Zombie zombie = zombie(3.0);
        press(use);
        // The golden halberd goes on cooldown after an iron halberd hook, so the cooldown is not
        // limited to the held item.
        assertTrue(player.getCooldowns().isOnCooldown(CombatItems.GOLDEN_HALBERD.get()));
        assertTrue(relayed(HalberdHookAnimationPayload.class).getFirst().playing());
        float stamina = ClientStaminaState.get();
        // Turning right by half the full-control angle: a close pull at half control, and the
        // zombie, off the crosshair now, is the best-aimed target.
        local.setYRot(CombatConfig.HALBERD_HOOK_FULL_CONTROL_DEGREES.get().floatValue() / 2.0F);
        // Three ticks after the press there is still no hit; the fourth tick sends it.
        Host.tick(3);
        assertEquals(0, sent(HalberdHookHitPayload.class).count());
        Host.tick();
        HalberdHookHitPayload hit = sent(HalberdHookHitPayload.class).findFirst().orElseThrow();
        assertEquals(zombie.getId(), hit.targetEntityId());
        assertTrue(hit.closePull());
        assertEquals(0.5F, hit.controlStrength(), 1.0E-6);
        assertTrue(ClientStaminaState.get() < stamina);
        assertTrue(zombie.getDeltaMovement().z < 0.0);
        assertTrue(zombie.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
        // While the hooked zombie is under control its attacks on the player are refused; once the
        // control ticks run out the same hit lands.
        assertFalse(player.hurt(player.damageSources().mobAttack(zombie), 3.0F));
        Host.tick(CombatConfig.HALBERD_HOOK_CONTROL_TICKS.get());
        assertTrue(player.hurt(player.damageSources().mobAttack(zombie), 3.0F));
    }

    @Test
    void hookIsRefusedWhenBlockedSteersByTurnAndCancelsOnWeaponChange() {
        hold(CombatItems.IRON_HALBERD.get(), null);
        ClientStaminaState.set(0.0F);
        // The start is refused with no stamina, then in turn with any offhand item, on cooldown,
        // and during an attack animation.
        assertFalse(ClientHalberdHookAnimation.start());
        ClientStaminaState.set(100.0F);
        for (Item off : new Item[] {Items.STICK, Items.SHIELD}) {
            local.getInventory().offhand.set(0, new ItemStack(off));
            assertFalse(ClientHalberdHookAnimation.start());
        }
        local.getInventory().offhand.set(0, ItemStack.EMPTY);
        LongswordWeapons.addHalberdCooldown(local, 5);
        assertFalse(ClientHalberdHookAnimation.start());
        LongswordWeapons.addHalberdCooldown(local, 0);
        press(attack);
        assertTrue(ClientAttackAnimation.active());
        assertFalse(ClientHalberdHookAnimation.start());
        // Forty ticks let the attack animation and its effects finish before the server-side pulls
        // are tested.
        Host.tick(40);

        // Server pulls: close pulls straight in, an unsteered pull turns clockwise, a steered one
        // follows the view yaw; a rider is dismounted; players are never hooked.
        Zombie zombie = zombie(3.0);
        Zombie mount = zombie(5.0);
        mount.setPos(5.0, 0.0, 5.0);
        zombie.startRiding(mount);
        double[] pullX = new double[3];
        // The three pulls are a close pull, an unsteered pull with no control, and a pull with
        // full control at a view yaw of 90.
        HalberdHookHitPayload[] pulls = {
            new HalberdHookHitPayload(zombie.getId(), true, 1.0F, 0.0F),
            new HalberdHookHitPayload(zombie.getId(), false, 0.0F, 0.0F),
            new HalberdHookHitPayload(zombie.getId(), false, 1.0F, 90.0F)};
        for (int i = 0; i < pulls.length; i++) {
            zombie.setDeltaMovement(Vec3.ZERO);
            Network.toServer(pulls[i]);
            // Only the x velocity is stored per pull; each pull must still draw the zombie toward
            // the player along -z.
            pullX[i] = zombie.getDeltaMovement().x;
            assertTrue(zombie.getDeltaMovement().z < 0.0);
        }
        assertFalse(zombie.isPassenger());
        // A close pull has no sideways part; the unsteered pull drifts toward +x and the steered
        // one, at yaw 90, toward -x.
        assertEquals(0.0, pullX[0], 1.0E-6);
        assertTrue(pullX[1] > 0.1 && pullX[2] < -0.1);
        other.moveTo(0.0, 0.0, 3.0, 0.0F, 0.0F);
        // A pull aimed at a player leaves that player's velocity unchanged.
        Network.toServer(new HalberdHookHitPayload(other.getId(), true, 1.0F, 0.0F));
        assertEquals(Vec3.ZERO, other.getDeltaMovement());

        press(use);
        assertTrue(ClientHalberdHookAnimation.active());
        // Changing the hotbar slot drops the halberd, which cancels the hook and relays a stop to
        // the other client.
        local.getInventory().selected = 1;
        Host.tick();
        assertFalse(ClientHalberdHookAnimation.active());
        assertFalse(relayed(HalberdHookAnimationPayload.class).getLast().playing());
    }

    @Test
    void warhammerSmashLocksMovementThenShakesTheGround() {
        hold(CombatItems.IRON_WARHAMMER.get(), null);
        Zombie zombie = zombie(3.0);
        zombie.setPos(0.5, 0.0, 3.0);
        press(use);
        assertTrue(player.getCooldowns().isOnCooldown(CombatItems.IRON_WARHAMMER.get()));
        assertTrue(relayed(WarhammerSmashAnimationPayload.class).getFirst().playing());
        // After four ticks forward input is held, and during the locked window the client's z
        // position must not change.
        Host.tick(4);
        local.input.up = true;
        Host.tick();
        double z = local.getZ();
        float stamina = ClientStaminaState.get();
        Host.tick(5);
        assertEquals(z, local.getZ());
        assertEquals(0, sent(WarhammerSmashImpactPayload.class).count());
        Host.tick();
        local.input.up = false;
        // The impact comes on the tick after the locked window and reports smash tick 11, the
        // value the server-side test below reuses.
        assertEquals(11, sent(WarhammerSmashImpactPayload.class).findFirst().orElseThrow().smashTick());
        assertTrue(ClientStaminaState.get() < stamina);
        assertTrue(zombie.getHealth() < zombie.getMaxHealth());
        Vec3 thrown = zombie.getDeltaMovement();
        // The zombie stands slightly to the +x side and ahead in +z, and it is thrown up and away
        // from the player on both axes.
        assertTrue(thrown.x > 0.0 && thrown.y > 0.0 && thrown.z > 0.0);
        // Each smash costs one point of durability, and it comes with the explosion sound and 35
        // particles.
        assertEquals(1, player.getMainHandItem().getDamageValue());
        assertEquals(SoundEvents.GENERIC_EXPLODE, player.serverLevel().playedSounds.getLast().sound());
        assertEquals(35, player.serverLevel().sentParticles.size());
    }

    @Test
    void smashFallsOffPiercesArmourSparesPlayersAndNeedsTwoHands() {
        hold(CombatItems.IRON_WARHAMMER.get(), null);
        // Even with no targets nearby the smash still uses durability.
        Network.toServer(new WarhammerSmashImpactPayload(11));
        assertEquals(1, player.getMainHandItem().getDamageValue());

        Zombie near = zombie(2.5);
        Zombie far = zombie(5.0);
        Zombie armoured = zombie(2.0);
        armoured.getAttribute(Attributes.ARMOR).setBaseValue(20.0);
        other.moveTo(0.0, 0.0, 2.0, 0.0F, 0.0F);
        Network.toServer(new WarhammerSmashImpactPayload(11));
        // The nearer zombie loses more health than the farther one, and the farther one is still
        // hurt.
        assertTrue(20.0F - near.getHealth() > 20.0F - far.getHealth());
        assertTrue(far.getHealth() < 20.0F);
        double base = ((HeavyWeaponItem) CombatItems.IRON_WARHAMMER.get()).configuredAttackDamage()
                * CombatConfig.WARHAMMER_SMASH_DAMAGE_MULTIPLIER.get();
        // This is the vanilla armour reduction with zero toughness; for example, a base of 10
        // gives clamp(20 - 5, 4, 20) = 15 and 10 × (1 - 15/25) = 4. The armoured zombie must lose
        // more than that, so the smash pierces armour at least in part.
        double throughFullArmour = base * (1.0 - Math.clamp(20.0 - base / 2.0, 4.0, 20.0) / 25.0);
        assertTrue(20.0F - armoured.getHealth() > throughFullArmour + 0.1);
        // The other player stands within the smash area yet is not hurt.
        assertEquals(20.0F, other.getHealth());
        assertEquals(2, player.getMainHandItem().getDamageValue());

        // With a shield or a stick in the offhand, the server refuses the impact (durability stays
        // at 2) and the client refuses to start the smash.
        for (Item off : new Item[] {Items.SHIELD, Items.STICK}) {
            player.getInventory().offhand.set(0, new ItemStack(off));
            local.getInventory().offhand.set(0, player.getOffhandItem());
            Network.toServer(new WarhammerSmashImpactPayload(11));
            assertEquals(2, player.getMainHandItem().getDamageValue());
            assertFalse(ClientWarhammerSmashAnimation.start());
        }
    }

    @Test
    void clubTrickAndInspectPlayForTheirLengthAndRelay() {
        hold(CombatItems.IRON_CLUB.get(), null);
        press(use);
        assertTrue(relayed(ClubTrickPayload.class).getFirst().playing());
        // 64 ticks after the press tick the trick still plays; it stops on the next tick and a
        // stop is relayed.
        Host.tick(64);
        assertTrue(ClientClubTrickAnimation.active());
        Host.tick();
        assertFalse(ClientClubTrickAnimation.active());
        assertFalse(relayed(ClubTrickPayload.class).getLast().playing());

        press(CombatKeyMappings.INSPECT);
        assertEquals(player.getId(), relayed(InspectAnimationPayload.class).getFirst().entityId());
        Host.tick(72);
        assertTrue(ClientInspectAnimation.active());
        Host.tick();
        assertFalse(ClientInspectAnimation.active());
        // After inspect ends, the combat animation layer has no current animation.
        assertNull(animation(local));

        // Inspect ends at a use press; the trick ends when the club is put away.
        press(CombatKeyMappings.INSPECT);
        // A use press during inspect ends the inspect and starts the club trick in its place.
        press(use);
        assertFalse(ClientInspectAnimation.active());
        assertTrue(ClientClubTrickAnimation.active());
        local.getInventory().selected = 1;
        Host.tick();
        assertFalse(ClientClubTrickAnimation.active());
    }

    @Test
    void remotePlayersTricksAndInspectsPlayUntilStoppedOrTimedOut() {
        // The other player is given a club in slot 0 so the server accepts that player's trick and
        // inspect payloads.
        other.getInventory().items.set(0, new ItemStack(CombatItems.IRON_CLUB.get()));
        Host.tick();
        Player remote = Host.clientPlayer(other);
        CustomPacketPayload[][] startStop = {
            {new ClubTrickPayload(0, true), new ClubTrickPayload(0, false)},
            {new InspectAnimationPayload(0, true), new InspectAnimationPayload(0, false)}};
        // On a remote player the trick times out after 65 ticks and inspect after 74: each is
        // still playing at length - 1 and gone one tick later.
        int[] lengths = {65, 74};
        for (int i = 0; i < 2; i++) {
            Network.toServer(other, startStop[i][0]);
            assertNotNull(animation(remote));
            Network.toServer(other, startStop[i][1]);
            assertNull(animation(remote));
            Network.toServer(other, startStop[i][0]);
            Host.tick(lengths[i] - 1);
            assertNotNull(animation(remote));
            Host.tick();
            assertNull(animation(remote));
        }

        // The server checks the sender; a client ignores the echo of its own id.
        other.getInventory().offhand.set(0, new ItemStack(Items.SHIELD));
        // The offhand shield makes the server refuse the trick, and the dead sender makes it
        // refuse the inspect, so the remote player plays nothing.
        Network.toServer(other, new ClubTrickPayload(0, true));
        other.setHealth(0.0F);
        Network.toServer(other, new InspectAnimationPayload(0, true));
        assertNull(animation(remote));
        // A client that receives a trick payload carrying its own entity id ignores it.
        Network.toClient(player, new ClubTrickPayload(player.getId(), true));
        assertNull(animation(local));
    }

    @Test
    void hitboxDebugRuleReachesClientsAndDrawsTheAreas() {
        GameRules.BooleanValue rule = server.getGameRules().getRule(CombatGameRules.SHOW_COMBAT_HITBOXES);
        rule.set(true, server);
        ServerPlayer late = Host.join("Late" + joins);
        List<ServerPlayer> told = Network.SENT.stream()
                .filter(s -> s.payload() instanceof CombatHitboxDebugPayload debug && debug.enabled()).map(Network.Sent::player).toList();
        // Every joined player receives the enabled rule, in join order, including a player who
        // joins after the rule was set.
        assertEquals(List.of(player, other, late), told);

        hold(Items.IRON_SWORD, null);
        press(attack);
        // Line render types draw one vertex pair per edge, so 24 green vertices are at least one
        // box outline of 12 edges.
        assertTrue(maxDrawn(10, 0x2DFF47) >= 24);
        hold(CombatItems.IRON_HALBERD.get(), null);
        Host.tick(30);
        key(attack, true);
        Host.tick();
        // The held halberd attack draws at least 112 green line vertices in a single frame within
        // 40 ticks.
        assertTrue(maxDrawn(40, 0x2DFF47) >= 112);
        key(attack, false);
        Host.tick(60);
        press(use);
        // The hook draws exactly 24 orange vertices, one box.
        assertTrue(maxDrawn(1, 0xFF9E14) == 24);

        rule.set(false, server);
        // With the rule off, no orange lines are drawn at all.
        assertEquals(0, maxDrawn(0, 0xFF9E14));
    }

    /** Over the next ticks, the most line vertices of this colour drawn after entities in one frame. */
    private int maxDrawn(int ticks, int rgb) {
        // The first pass, i = 0, renders without a tick, so ticks + 1 frames are checked.
        MultiBufferSource.BufferSource buffers = minecraft.renderBuffers().bufferSource();
        int most = 0;
        for (int i = 0; i <= ticks; i++) {
            if (i > 0) {
                Host.tick();
            }
            // Only batches added by this frame are counted, by starting from the list size
            // recorded before rendering.
            int before = buffers.drawn().size();
            minecraft.renderFrame(1.0F);
            int count = 0;
            for (MultiBufferSource.Batch batch : buffers.drawn().subList(before, buffers.drawn().size())) {
                if (batch.renderType() == RenderType.lines()) {
                    // Masking off the alpha byte compares the RGB part alone with the colour
                    // given.
                    count += (int) batch.vertices().stream().filter(v -> (v.color & 0xFFFFFF) == rgb).count();
                }
            }
            most = Math.max(most, count);
        }
        return most;
    }
}
