package net.tellavia.tailstechscombat.combat;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameRules;
import net.neoforged.neoforge.network.PacketDistributor;
import net.tellavia.tailstechscombat.network.CombatHitboxDebugPayload;
import net.tellavia.tailstechscombat.network.StaminaRulePayload;

public final class CombatGameRules {
    /**
     * Default-off debug rule for showing combat hitboxes; changes are pushed to all players.
     */
    public static final GameRules.Key<GameRules.BooleanValue> SHOW_COMBAT_HITBOXES =
            GameRules.register("tailstechsCombatShowHitboxes", GameRules.Category.MISC,
                    GameRules.BooleanValue.create(false, (server, value) ->
                            PacketDistributor.sendToAllPlayers(new CombatHitboxDebugPayload(value.get()))));

    /** Server-authoritative stamina Game Rule, on by default. Changing it refills every online player. */
    public static final GameRules.Key<GameRules.BooleanValue> STAMINA_ENABLED =
            GameRules.register("tailstechsCombatStamina", GameRules.Category.PLAYER,
                    GameRules.BooleanValue.create(true, (server, value) -> {
                        // Toggling the rule refills everyone, so nobody keeps stamina drained
                        // under the old setting.
                        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                            StaminaManager.get(player).setStamina(StaminaManager.maxStamina());
                        }
                        // Clients only mirror the rule; this packet keeps their HUD state in step.
                        PacketDistributor.sendToAllPlayers(new StaminaRulePayload(value.get()));
                    }));

    private CombatGameRules() {
    }

    /**
     * Empty on purpose; the static fields run GameRules.register when the class loads, which must
     * happen during startup.
     */
    public static void init() {
        // Calling this loads the class so the rules above get registered.
    }

    /** Refreshes a newly joined client's Game Rule mirrors immediately. */
    public static void sync(final ServerPlayer player) {
        final GameRules rules = player.serverLevel().getGameRules();
        PacketDistributor.sendToPlayer(player, new CombatHitboxDebugPayload(rules.getBoolean(SHOW_COMBAT_HITBOXES)));
        PacketDistributor.sendToPlayer(player, new StaminaRulePayload(rules.getBoolean(STAMINA_ENABLED)));
    }

    public static boolean staminaEnabled(final ServerPlayer player) {
        return player.serverLevel().getGameRules().getBoolean(STAMINA_ENABLED);
    }
}
