/*
 * Registers every custom payload the mod uses, each with its type, codec and a handler that
 * `enqueueWork` defers to the main thread. Each handler tells direction by whether
 * `context.player()` is a `ServerPlayer`. On the server it calls stamina and combat logic, or
 * checks an animation start and relays it to tracking players. On the client it updates the local
 * stamina, debug or animation state. `register` has to run during network setup, before any of
 * these payload types is sent or received.
 */
package net.tellavia.tailstechscombat.network;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.neoforged.neoforge.network.PacketDistributor;
import net.tellavia.tailstechscombat.TailstechsCombatMod;
import net.tellavia.tailstechscombat.client.ClientClubTrickAnimation;
import net.tellavia.tailstechscombat.client.ClientCombatHitboxDebug;
import net.tellavia.tailstechscombat.client.ClientHalberdHookAnimation;
import net.tellavia.tailstechscombat.client.ClientInspectAnimation;
import net.tellavia.tailstechscombat.client.ClientStaminaState;
import net.tellavia.tailstechscombat.client.ClientWarhammerSmashAnimation;
import net.tellavia.tailstechscombat.combat.CombatGameRules;
import net.tellavia.tailstechscombat.combat.CombatState;
import net.tellavia.tailstechscombat.combat.HalberdCombat;
import net.tellavia.tailstechscombat.combat.LongswordWeapons;
import net.tellavia.tailstechscombat.combat.StaminaManager;
import net.tellavia.tailstechscombat.combat.WarhammerCombat;
import net.tellavia.tailstechscombat.config.CombatConfig;
import net.tellavia.tailstechscombat.item.HeavyWeaponItem;
import net.tellavia.tailstechscombat.item.RapierItem;

public final class CombatNetworking {
    private CombatNetworking() {
    }

    public static void register() {
        // The swing flag goes to `StaminaManager` unchanged; all stamina cost decisions for the
        // attack happen there.
        TailstechsCombatMod.addNetworkMessage(AttackIntentPayload.TYPE, AttackIntentPayload.STREAM_CODEC, (payload, context) -> context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                StaminaManager.handleAttackIntent(player, payload.swing());
            }
        }));
        // The client's reported stamina value is written directly into this player's server
        // stamina record, with no clamping in this handler.
        TailstechsCombatMod.addNetworkMessage(StaminaSyncPayload.TYPE, StaminaSyncPayload.STREAM_CODEC, (payload, context) -> context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                StaminaManager.get(player).setStamina(payload.stamina());
            }
        }));
        // Client-only: on the server the receiver is a `ServerPlayer`, so the packet is ignored.
        // `chargeGuard` below is the sender.
        TailstechsCombatMod.addNetworkMessage(StaminaCostPayload.TYPE, StaminaCostPayload.STREAM_CODEC, (payload, context) -> context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer)) {
                ClientStaminaState.applyGuardCost(payload.amount());
            }
        }));
        // The offhand flag picks the hand passed on (true gives `OFF_HAND`, false `MAIN_HAND`),
        // and efficiency is forwarded untouched.
        TailstechsCombatMod.addNetworkMessage(RapierDashPayload.TYPE, RapierDashPayload.STREAM_CODEC, (payload, context) -> context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                RapierItem.performServerBackstep(player, payload.efficiency(), payload.offhand() ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND);
            }
        }));
        // The id is the target the client claims it hit; resolving it to an entity and applying
        // the hit is left to `StaminaManager`.
        TailstechsCombatMod.addNetworkMessage(AttackHitPayload.TYPE, AttackHitPayload.STREAM_CODEC, (payload, context) -> context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                StaminaManager.applyClientReportedHit(player, payload.entityId());
            }
        }));
        TailstechsCombatMod.addNetworkMessage(ClubTrickPayload.TYPE, ClubTrickPayload.STREAM_CODEC, (payload, context) -> context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                // `&&` binds tighter than `||`, so a stop (`playing` false) is always relayed. A
                // start is relayed only without a shield and with a CLUB-family main-hand item.
                // For example, playing true while holding a shield fails both sides and nothing is
                // sent.
                if (!payload.playing()
                        || !LongswordWeapons.hasShieldEquipped(player)
                                && LongswordWeapons.heavyFamily(player.getMainHandItem()) == HeavyWeaponItem.Family.CLUB) {
                    // The relayed payload is rebuilt with `player.getId()`, so the entity id the
                    // client put in its packet is never forwarded.
                    PacketDistributor.sendToPlayersTrackingEntity(player, new ClubTrickPayload(player.getId(), payload.playing()));
                }
            } else {
                // Client side: the id names the remote player whose club trick should start or
                // stop.
                ClientClubTrickAnimation.handleRemote(payload.entityId(), payload.playing());
            }
        }));
        TailstechsCombatMod.addNetworkMessage(InspectAnimationPayload.TYPE, InspectAnimationPayload.STREAM_CODEC, (payload, context) -> context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                // A start needs a living player with a non-empty main hand; a stop passes
                // regardless of state.
                if (!payload.playing()
                        || player.isAlive() && !player.getMainHandItem().isEmpty()) {
                    PacketDistributor.sendToPlayersTrackingEntity(player, new InspectAnimationPayload(player.getId(), payload.playing()));
                }
            } else {
                ClientInspectAnimation.handleRemote(payload.entityId(), payload.playing());
            }
        }));
        TailstechsCombatMod.addNetworkMessage(HalberdHookAnimationPayload.TYPE, HalberdHookAnimationPayload.STREAM_CODEC, (payload, context) -> context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                // Same shape as the club check, but HALBERD family also requires an empty offhand.
                if (!payload.playing()
                        || !LongswordWeapons.hasShieldEquipped(player)
                                && LongswordWeapons.heavyFamily(player.getMainHandItem()) == HeavyWeaponItem.Family.HALBERD
                                && player.getOffhandItem().isEmpty()) {
                    // The cooldown is added only for an accepted start, so a stop or a rejected
                    // start leaves cooldowns untouched.
                    if (payload.playing()) {
                        LongswordWeapons.addHalberdCooldown(player, CombatConfig.HALBERD_HOOK_COOLDOWN_TICKS.get());
                    }
                    PacketDistributor.sendToPlayersTrackingEntity(player, new HalberdHookAnimationPayload(player.getId(), payload.playing()));
                }
            } else {
                ClientHalberdHookAnimation.handleRemote(payload.entityId(), payload.playing());
            }
        }));
        TailstechsCombatMod.addNetworkMessage(HalberdHookHitPayload.TYPE, HalberdHookHitPayload.STREAM_CODEC, (payload, context) -> context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                // All four client-supplied values go straight to `HalberdCombat`; no range checks
                // are applied here.
                HalberdCombat.performHookPull(player, payload.targetEntityId(), payload.closePull(), payload.controlStrength(), payload.finalViewYaw());
            }
        }));
        TailstechsCombatMod.addNetworkMessage(WarhammerSmashAnimationPayload.TYPE, WarhammerSmashAnimationPayload.STREAM_CODEC, (payload, context) -> context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                // Mirrors the halberd gate with the WARHAMMER family: no shield and an empty
                // offhand are needed for a start.
                if (!payload.playing()
                        || !LongswordWeapons.hasShieldEquipped(player)
                                && LongswordWeapons.heavyFamily(player.getMainHandItem()) == HeavyWeaponItem.Family.WARHAMMER
                                && player.getOffhandItem().isEmpty()) {
                    // Cooldown length comes from config at the moment of the accepted start,
                    // before the animation is relayed.
                    if (payload.playing()) {
                        LongswordWeapons.addWarhammerCooldown(player, CombatConfig.WARHAMMER_SMASH_COOLDOWN_TICKS.get());
                    }
                    PacketDistributor.sendToPlayersTrackingEntity(player, new WarhammerSmashAnimationPayload(player.getId(), payload.playing()));
                }
            } else {
                ClientWarhammerSmashAnimation.handleRemote(payload.entityId(), payload.playing());
            }
        }));
        TailstechsCombatMod.addNetworkMessage(WarhammerSmashImpactPayload.TYPE, WarhammerSmashImpactPayload.STREAM_CODEC, (payload, context) -> context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                // No payload fields are read; the smash is resolved entirely from the player's
                // server-side state.
                WarhammerCombat.performSmash(player);
            }
        }));
        TailstechsCombatMod.addNetworkMessage(CombatHitboxDebugPayload.TYPE, CombatHitboxDebugPayload.STREAM_CODEC, (payload, context) -> context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer)) {
                // Client-only toggle; the server never acts on this packet.
                ClientCombatHitboxDebug.setEnabled(payload.enabled());
            }
        }));
        TailstechsCombatMod.addNetworkMessage(StaminaRulePayload.TYPE, StaminaRulePayload.STREAM_CODEC, (payload, context) -> context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer)) {
                // Client-only mirror of the stamina game rule, so the client's stamina state knows
                // whether stamina is on.
                ClientStaminaState.setEnabled(payload.enabled());
            }
        }));
    }

    /**
     * Delegates to `CombatGameRules.sync` for this player.
     */
    public static void sync(ServerPlayer player, CombatState state) {
        CombatGameRules.sync(player);
    }

    /**
     * Nothing is sent while the stamina rule is off for this player, so the client's guard cost
     * only arrives when stamina is enabled.
     */
    public static void chargeGuard(ServerPlayer player, float amount) {
        if (CombatGameRules.staminaEnabled(player)) {
            PacketDistributor.sendToPlayer(player, new StaminaCostPayload(amount));
        }
    }
}
