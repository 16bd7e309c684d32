/*
 * Server-side melee combat for the mod's weapons: per-player stamina and attack timing, a
 * longsword guard, and how weapon hits land. A swing request from the client starts a timed attack
 * in a per-player CombatState through handleAttackIntent, and the post-tick handler advances it
 * until its total tick count ends it. A client-reported hit is checked, then given a one-tick
 * attack permit, which the AttackEntityEvent handler consumes so that vanilla attacks without a
 * permit are cancelled. Several damage and knockback listeners then reshape the resulting hit,
 * using thread-local markers that are set only while player.attack runs.
 */
package net.tellavia.tailstechscombat.combat;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.SweepAttackEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.tellavia.tailstechscombat.api.CombatWeaponType;
import net.tellavia.tailstechscombat.api.TailstechsCombatApi;
import net.tellavia.tailstechscombat.api.event.CombatWeaponHitEvent;
import net.tellavia.tailstechscombat.config.CombatConfig;
import net.tellavia.tailstechscombat.item.HeavyWeaponItem;
import net.tellavia.tailstechscombat.item.RapierItem;
import net.tellavia.tailstechscombat.network.CombatNetworking;

/**
 * All members are static event handlers and helpers on one shared state map, so the class is never
 * instantiated.
 */
@EventBusSubscriber(modid = "tailstechs_combat")
public final class StaminaManager {
    public static final int RAPIER_ACTIVE_END_TICK = 9;
    /**
     * Total length of a rapier swing, used as its end tick when handleAttackIntent starts a rapier
     * attack.
     */
    public static final int RAPIER_TOTAL_TICKS = 12;
    /**
     * Persistent-data key on the target holding the game time of its last combat-weapon hit, read
     * for the per-target hit cooldown.
     */
    private static final String LAST_COMBAT_WEAPON_HIT_TICK = "TailstechsCombatLastWeaponHitTick";
    /**
     * Per-player combat state keyed by UUID, created lazily by get and dropped on logout.
     */
    private static final Map<UUID, CombatState> STATES = new ConcurrentHashMap<>();
    /**
     * Game time of each player's last guarded hit; onKnockback compares it with the current tick,
     * so only knockback arriving in that same tick is scaled.
     */
    private static final Map<UUID, Long> GUARDED_HIT_TICKS = new ConcurrentHashMap<>();
    /**
     * Set only around player.attack in applyClientReportedHit; the knockback and damage events
     * fire synchronously inside that call on the same thread, so they can see these markers.
     */
    private static final ThreadLocal<LivingEntity> NO_KNOCKBACK_TARGET = new ThreadLocal<>();
    private static final ThreadLocal<PendingEnchantmentDamage> PENDING_ENCHANTMENT_DAMAGE = new ThreadLocal<>();

    private StaminaManager() {
    }

    /**
     * Every lookup refreshes the maximum stamina, so enchantment or config changes apply without
     * waiting for any other update.
     */
    public static CombatState get(Player player) {
        CombatState state = STATES.computeIfAbsent(player.getUUID(), ignored -> new CombatState());
        state.setMaximumStamina(maxStamina(player));
        return state;
    }

    /**
     * Starts a timed attack for a swing id the client asked for, after checking that the id fits
     * the held weapon, then sends the state back to the client.
     */
    public static void handleAttackIntent(ServerPlayer player, int swing) {
        if (!player.isAlive() || !LongswordWeapons.isCombatWeapon(player.getMainHandItem())) {
            return;
        }

        boolean rapier = LongswordWeapons.isRapier(player.getMainHandItem());
        boolean longsword = LongswordWeapons.isLongsword(player.getMainHandItem());
        HeavyWeaponItem.Family family = LongswordWeapons.heavyFamily(player.getMainHandItem());

        // Rapiers only accept swing 3, longswords only their own swing ids, other weapons none of
        // those, and two-handed halberd ids need a halberd; other ids are ignored.
        if ((rapier && swing != 3) || longsword != ComboCombat.isLongswordSwing(swing)
                || (HalberdCombat.isTwoHandedSwing(swing)
                        && family != HeavyWeaponItem.Family.HALBERD)) {
            return;
        }
        // Longsword swing 3 needs an empty offhand, so a request made while holding anything there
        // is dropped.
        if (swing == ComboCombat.LONGSWORD_SWING_3 && !player.getOffhandItem().isEmpty()) {
            return;
        }

        CombatState state = get(player);
        // While an item is in use, for example while guarding, no attack starts, but the state is
        // still synced so the client is corrected.
        if (!player.isUsingItem()) {
            if (state.attacking()) {
                // A new swing replaces any attack still in progress instead of queueing behind it.
                state.endAttack();
            }

            boolean twoHandedHalberd = family == HeavyWeaponItem.Family.HALBERD
                    && HalberdCombat.isTwoHandedSwing(swing);
            boolean oneHandedWarhammer = family == HeavyWeaponItem.Family.WARHAMMER
                    && !player.getOffhandItem().isEmpty();
            // Timing is chosen in this order: two-handed halberd swing, then weapons with no heavy
            // family (rapier or longsword), then the family's own timing. For example, a warhammer
            // with something in the offhand uses 0.53 s, which secondsToTicks turns into
            // ceil(10.6) = 11 active ticks.
            int activeEnd = twoHandedHalberd
                    ? secondsToTicks(HalberdCombat.activeEnd(swing))
                    : family == null
                    ? rapier ? secondsToTicks(CombatAnimationTimings.RAPIER_ACTIVE_END_SECONDS) : ComboCombat.longswordActiveEndTick(swing)
                    : secondsToTicks(switch (family) {
                        case CLUB -> CombatAnimationTimings.CLUB_ACTIVE_END_SECONDS;
                        case HALBERD -> CombatAnimationTimings.HALBERD_ACTIVE_END_SECONDS;
                        case WARHAMMER -> oneHandedWarhammer
                                ? 0.53
                                : CombatAnimationTimings.WARHAMMER_ACTIVE_END_SECONDS;
                    });
            int totalTicks = twoHandedHalberd
                    ? HalberdCombat.totalTicks(swing)
                    : family == null
                    ? rapier ? RAPIER_TOTAL_TICKS : ComboCombat.longswordTotalTicks(swing)
                    : switch (family) {
                        case CLUB -> CombatAnimationTimings.CLUB_TOTAL_TICKS;
                        case HALBERD -> CombatAnimationTimings.HALBERD_TOTAL_TICKS;
                        case WARHAMMER -> oneHandedWarhammer
                                ? CombatAnimationTimings.WARHAMMER_ONE_HANDED_TOTAL_TICKS
                                : CombatAnimationTimings.WARHAMMER_TOTAL_TICKS;
                    };
            state.startAttack(player.getLookAngle(), activeEnd, totalTicks, 0.0F, swing);
        }
        CombatNetworking.sync(player, state);
    }

    @SubscribeEvent
    public static void onAttack(AttackEntityEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        if (!LongswordWeapons.isCombatWeapon(player.getMainHandItem())) {
            return;
        }

        // Vanilla attacks with combat weapons go through only if applyClientReportedHit granted a
        // permit for this game time; otherwise the hit is cancelled.
        if (!get(player).consumeAttackPermit(player.level().getGameTime())) {
            event.setCanceled(true);
        }
    }

    /**
     * Order matters here: slowness from exhaustion is applied before the attack advances, and
     * raising the guard cancels an ongoing attack.
     */
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // Hook control is updated first on every tick, before this player's state is read.
        HalberdCombat.tickHookControl(player);
        CombatState state = get(player);
        boolean swordBlocking = isSwordBlocking(player);

        if (swordBlocking) {
            player.setSprinting(false);
        }
        if (CombatGameRules.staminaEnabled(player) && state.exhausted()) {
            // The slowness effect is applied again on every tick while exhausted, so it lasts for
            // as long as the exhaustion does.
            player.addEffect(new MobEffectInstance(
                    MobEffects.MOVEMENT_SLOWDOWN,
                    CombatConfig.EXHAUSTION_SLOWNESS_DURATION.get(),
                    CombatConfig.EXHAUSTION_SLOWNESS_AMPLIFIER.get(),
                    false,
                    true,
                    true
            ));
        }

        boolean changed = false;
        if (swordBlocking && state.attacking()) {
            state.endAttack();
            changed = true;
        } else if (state.attacking()) {
            // The attack ends once the advanced tick reaches the total; for a rapier with 12 total
            // ticks, the tick that returns 12 ends it.
            int tick = state.advanceAttack();
            if (tick >= state.attackTotalTicks()) {
                state.endAttack();
            }
        }

        // Only an attack broken off by guarding forces an immediate sync; otherwise the state is
        // sent once every 20 ticks.
        if (changed || player.tickCount % 20 == 0) {
            CombatNetworking.sync(player, state);
        }
    }

    /**
     * Guard: a raised longsword block, held at least guardRaiseTicks and facing the source, cuts
     * the damage and charges stamina for it.
     */
    @SubscribeEvent
    public static void onIncomingDamage(LivingIncomingDamageEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)
                || !isSwordBlocking(player)
                || player.getTicksUsingItem() < guardRaiseTicks(player)
                || event.getSource().is(DamageTypeTags.BYPASSES_SHIELD)) {
            return;
        }

        Vec3 sourcePosition = event.getSource().getSourcePosition();
        // Damage with no source position, such as from the environment, cannot be judged by
        // direction and is never guarded.
        if (sourcePosition == null) {
            return;
        }

        Vec3 towardSource = sourcePosition.subtract(player.position()).normalize();
        // Compares the look vector with the unit vector toward the source; a threshold of 0.5, for
        // example, accepts sources within about 60 degrees of the view.
        if (player.getLookAngle().dot(towardSource) < CombatConfig.GUARD_DIRECTION_DOT.get()) {
            return;
        }

        // The cost grows with the hit: for example, a base of 2 plus 0.5 per damage point costs 2
        // + 8 × 0.5 = 6 stamina for an 8-damage hit.
        float guardCost = CombatConfig.GUARD_BASE_COST.get().floatValue()
                + event.getAmount() * CombatConfig.GUARD_DAMAGE_COST.get().floatValue();
        CombatNetworking.chargeGuard(player, guardCost);
        // Capped at 0.95, so a guarded hit still deals at least 5% of its damage; an 8-damage hit
        // with full reduction becomes 0.4.
        float reduction = Math.min(0.95F, CombatConfig.GUARD_DAMAGE_REDUCTION.get().floatValue());
        event.setAmount(event.getAmount() * (1.0F - reduction));
        // Records the tick so that onKnockback can scale the knockback from this same hit.
        GUARDED_HIT_TICKS.put(player.getUUID(), player.level().getGameTime());
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.SHIELD_BLOCK, SoundSource.PLAYERS, 1.0F,
                0.9F + player.getRandom().nextFloat() * 0.2F);
    }

    private static boolean isSwordBlocking(Player player) {
        return player.isUsingItem() && LongswordWeapons.isLongsword(player.getUseItem());
    }

    /**
     * Applies a melee hit that the client reports against an entity id, after checks for life,
     * reach and the per-target cooldown, then adds the weapon-specific effects and posts a hit
     * event.
     */
    public static void applyClientReportedHit(ServerPlayer player, int targetId) {
        if (!player.isAlive() || !LongswordWeapons.isCombatWeapon(player.getMainHandItem())) {
            return;
        }

        Entity target = player.level().getEntity(targetId);
        if (target == null || target == player) {
            return;
        }
        // Rejects targets beyond reach with a 3.0 block buffer, so a client cannot report hits
        // from arbitrary distance.
        if (!player.canInteractWithEntity(target, 3.0)) {
            return;
        }

        long gameTime = player.level().getGameTime();
        if (target instanceof LivingEntity livingTarget) {
            int cooldown = CombatConfig.COMBAT_WEAPON_HURT_COOLDOWN_TICKS.get();
            CompoundTag persistentData = livingTarget.getPersistentData();
            // Per-target cooldown: with a cooldown of 10, a last hit at 100 and the current time
            // 105, 105 − 100 = 5 < 10, so this hit is ignored.
            if (cooldown > 0 && persistentData.contains(LAST_COMBAT_WEAPON_HIT_TICK)
                    && gameTime - persistentData.getLong(LAST_COMBAT_WEAPON_HIT_TICK) < cooldown) {
                return;
            }
        }

        CombatState state = get(player);
        // The permit must exist before player.attack, because onAttack consumes it during that
        // call in the same game time.
        state.grantAttackPermit(gameTime);
        // Copied before the attack, so later checks and the posted event see the weapon as it was
        // even if the held stack changes or breaks during the hit.
        ItemStack weapon = player.getMainHandItem().copy();
        boolean rapier = LongswordWeapons.isRapier(weapon);
        HeavyWeaponItem.Family heavyFamily = LongswordWeapons.heavyFamily(weapon);
        Optional<CombatWeaponType> type = TailstechsCombatApi.weaponType(weapon);
        // Health before the hit, used later to work out how much damage was dealt.
        float targetHealth = target instanceof LivingEntity living ? living.getHealth() : 0.0F;

        if (CombatConfig.COMBAT_WEAPON_BYPASS_HURT_COOLDOWN.get()
                && target instanceof LivingEntity cooldownTarget) {
            // Clears vanilla hurt invulnerability so the hit is not swallowed; repeat hits are
            // limited by the cooldown above instead.
            cooldownTarget.invulnerableTime = 0;
        }
        // Rapier and warhammer hits cancel vanilla knockback on the target, and then apply their
        // own through applyKnockback or applyWarhammerKnockback.
        if ((rapier || heavyFamily == HeavyWeaponItem.Family.WARHAMMER)
                && target instanceof LivingEntity noKnockbackTarget) {
            NO_KNOCKBACK_TARGET.set(noKnockbackTarget);
        }
        // Vanilla scales the enchantment bonus by attack strength; remember the part it drops.
        if (target instanceof LivingEntity enchantedTarget) {
            float enchantedDamage = EnchantmentHelper.modifyDamage(
                    player.serverLevel(), weapon, enchantedTarget,
                    player.damageSources().playerAttack(player), 0.0F);
            float strengthScale = player.getAttackStrengthScale(0.5F);
            // For example, 2.5 enchantment damage at an attack strength of 0.4 loses 2.5 × 0.6 =
            // 1.5, which restoreFullEnchantmentDamage adds back.
            float missingDamage = enchantedDamage * (1.0F - strengthScale);
            if (missingDamage > 0.0F) {
                PENDING_ENCHANTMENT_DAMAGE.set(
                        new PendingEnchantmentDamage(enchantedTarget, missingDamage));
            }
        }

        try {
            player.attack(target);
        } finally {
            NO_KNOCKBACK_TARGET.remove();
            PENDING_ENCHANTMENT_DAMAGE.remove();
        }
        // Each Knockback level adds 0.5 strength, added on top of the rapier and warhammer
        // knockback.
        double enchantedKnockback = 0.5 * CombatEnchantments.level(weapon, Enchantments.KNOCKBACK);
        if (target instanceof LivingEntity livingTarget) {
            // The cooldown timestamp is written after the attack, even if the hit itself was
            // cancelled or did no damage.
            livingTarget.getPersistentData().putLong(LAST_COMBAT_WEAPON_HIT_TICK, gameTime);
        }
        if (rapier && weapon.getItem() instanceof RapierItem rapierItem
                && rapierItem.appliesBleed()
                && target instanceof LivingEntity livingTarget
                && livingTarget.isAlive()) {
            BleedManager.apply(livingTarget);
        }
        if (rapier && target instanceof LivingEntity livingTarget && livingTarget.isAlive()) {
            applyKnockback(player, livingTarget, enchantedKnockback);
        }
        if (target instanceof LivingEntity livingTarget && livingTarget.isAlive()) {
            // Heavy families add their own control effects; knockback is applied only while the
            // target is still alive.
            switch (heavyFamily) {
                case CLUB -> {
                    int stagger = CombatConfig.CLUB_STAGGER_TICKS.get();
                    if (stagger > 0) {
                        livingTarget.addEffect(new MobEffectInstance(
                                MobEffects.MOVEMENT_SLOWDOWN, stagger,
                                CombatConfig.CLUB_STAGGER_AMPLIFIER.get(), false, false, true));
                    }
                    applyKnockback(player, livingTarget, CombatConfig.CLUB_KNOCKBACK.get());
                }
                case HALBERD -> {
                    // The decisive halberd hit is the third two-handed swing with an empty
                    // offhand, and it uses its own stagger and knockback values.
                    boolean decisiveSwing = state.attackSwing() == HalberdCombat.TWO_HANDED_SWING_3
                            && player.getOffhandItem().isEmpty();
                    int control = decisiveSwing
                            ? CombatConfig.HALBERD_SWING_3_STAGGER_TICKS.get()
                            : CombatConfig.HALBERD_CONTROL_TICKS.get();
                    int amplifier = decisiveSwing
                            ? CombatConfig.HALBERD_SWING_3_STAGGER_AMPLIFIER.get()
                            : CombatConfig.HALBERD_CONTROL_AMPLIFIER.get();
                    if (control > 0) {
                        livingTarget.addEffect(new MobEffectInstance(
                                MobEffects.MOVEMENT_SLOWDOWN, control,
                                amplifier, false, false, true));
                    }
                    double knockback = decisiveSwing
                            ? CombatConfig.HALBERD_SWING_3_KNOCKBACK.get()
                            : CombatConfig.HALBERD_KNOCKBACK.get();
                    applyKnockback(player, livingTarget, knockback);
                }
                case WARHAMMER -> applyWarhammerKnockback(
                        player, livingTarget,
                        CombatConfig.WARHAMMER_KNOCKBACK.get() + enchantedKnockback);
                // Weapons without a heavy family give a null here; without this case, switching on
                // null would throw a NullPointerException.
                case null -> {
                }
            }
        }
        type.ifPresent(value -> {
            float dealt = target instanceof LivingEntity damaged
                    ? Math.max(0.0F, targetHealth - damaged.getHealth()) : 0.0F;
            NeoForge.EVENT_BUS.post(new CombatWeaponHitEvent(player, target, weapon, value, dealt));
        });
    }

    /**
     * Vanilla knockback pushes the target away from the given (x, z); passing the
     * player-minus-target offset drives it straight away from the player.
     */
    private static void applyKnockback(Player player, LivingEntity target, double strength) {
        if (strength > 0.0) {
            target.knockback(strength, player.getX() - target.getX(), player.getZ() - target.getZ());
        }
    }

    /**
     * Knockback like applyKnockback, but the push direction is turned by a configured angle around
     * the vertical axis.
     */
    private static void applyWarhammerKnockback(Player player, LivingEntity target, double strength) {
        if (strength <= 0.0) {
            return;
        }

        Vec3 toPlayer = new Vec3(player.getX() - target.getX(), 0.0, player.getZ() - target.getZ());
        // When the player and target stand at the same x and z, there is no direction to
        // normalize, so no knockback is applied.
        if (toPlayer.lengthSqr() < 1.0E-8) {
            return;
        }

        toPlayer = toPlayer.normalize();
        double radians = Math.toRadians(CombatConfig.WARHAMMER_KNOCKBACK_ROTATION_DEGREES.get());
        double cos = Math.cos(radians);
        double sin = Math.sin(radians);
        // Rotates the unit vector by the angle; at 90 degrees, (1, 0) becomes (0, −1).
        double rotatedZ = -toPlayer.x * sin + toPlayer.z * cos;
        double rotatedX = toPlayer.x * cos + toPlayer.z * sin;
        target.knockback(strength, rotatedX, rotatedZ);
    }

    /**
     * Runs at HIGHEST priority, so the restored bonus is present before later listeners scale the
     * amount.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void restoreFullEnchantmentDamage(LivingIncomingDamageEvent event) {
        PendingEnchantmentDamage pending = PENDING_ENCHANTMENT_DAMAGE.get();
        // Matches only the target recorded for the attack in progress, so other damage on this
        // thread is left unchanged.
        if (pending != null && event.getEntity() == pending.target()) {
            event.setAmount(event.getAmount() + pending.missingDamage());
        }
    }

    @SubscribeEvent
    public static void onKnockback(LivingKnockBackEvent event) {
        // The target marked during a rapier or warhammer hit loses its vanilla knockback, whatever
        // caused it.
        if (event.getEntity() == NO_KNOCKBACK_TARGET.get()) {
            event.setCanceled(true);
            return;
        }

        if (event.getEntity() instanceof Player player
                && GUARDED_HIT_TICKS.getOrDefault(player.getUUID(), Long.MIN_VALUE)
                == player.level().getGameTime()) {
            // A guarded hit's knockback is multiplied only when it arrives in the same game tick
            // the guard was recorded.
            event.setStrength(event.getStrength()
                    * CombatConfig.GUARD_KNOCKBACK_MULTIPLIER.get().floatValue());
        }
    }

    @SubscribeEvent
    public static void onSweepAttack(SweepAttackEvent event) {
        // Turns off sweeping for every sweep attack, not just for the mod's weapons.
        event.setSweeping(false);
    }

    /**
     * Returns true without spending when stamina is turned off by game rule; otherwise it spends
     * only if the state allows and syncs whether or not it succeeded.
     */
    public static boolean trySpend(ServerPlayer player, float amount) {
        if (!CombatGameRules.staminaEnabled(player)) {
            return true;
        }

        CombatState state = get(player);
        if (!state.spend(amount)) {
            CombatNetworking.sync(player, state);
            return false;
        }
        CombatNetworking.sync(player, state);
        return true;
    }

    /**
     * Armor piercing for rapier hits, and for warhammer hits that the held weapon makes, during an
     * active attack.
     */
    @SubscribeEvent
    public static void onRapierDamage(LivingIncomingDamageEvent event) {
        if (!(event.getEntity() instanceof LivingEntity target)
                || !(event.getSource().getEntity() instanceof ServerPlayer player)
                || (!LongswordWeapons.isRapier(player.getMainHandItem())
                && LongswordWeapons.heavyFamily(player.getMainHandItem())
                != HeavyWeaponItem.Family.WARHAMMER)
                || !get(player).attacking()) {
            return;
        }

        float originalDamage = event.getAmount();
        if (LongswordWeapons.heavyFamily(player.getMainHandItem())
                == HeavyWeaponItem.Family.WARHAMMER
                && !player.getOffhandItem().isEmpty()) {
            // A one-handed warhammer, with the offhand occupied, has its base damage scaled before
            // the armor math.
            originalDamage *= CombatConfig.WARHAMMER_ONE_HANDED_DAMAGE_MULTIPLIER
                    .get().floatValue();
        }
        float armor = target.getArmorValue();
        float toughness = (float) target.getAttributeValue(Attributes.ARMOR_TOUGHNESS);
        float normal = damageAfterArmor(originalDamage, armor, toughness);
        float effectiveness = LongswordWeapons.isRapier(player.getMainHandItem())
                ? CombatConfig.RAPIER_ARMOR_EFFECTIVENESS.get().floatValue()
                : WarhammerCombat.armorEffectiveness(armor);
        // Worked example: damage 10, armor 20, toughness 0 gives normal 4; effectiveness 0.5
        // halves the armor to 10, giving pierced 8, so the amount is set to 10 × 8 / 4 = 20.
        float pierced = damageAfterArmor(originalDamage, armor * effectiveness, toughness);

        // Skips the rescale when armor already cancels nearly all damage, to avoid dividing by a
        // value near zero.
        if (normal > 0.001F) {
            event.setAmount(originalDamage * pierced / normal);
        }
    }

    @SubscribeEvent
    public static void onComboDamage(LivingIncomingDamageEvent event) {
        if (!(event.getSource().getEntity() instanceof ServerPlayer player)) {
            return;
        }

        CombatState state = get(player);
        if (!state.attacking()) {
            return;
        }

        int swing = state.attackSwing();
        // Only longsword swings and two-handed halberd swings get combo multipliers; other swing
        // ids leave the damage as it is.
        if (!ComboCombat.isLongswordSwing(swing) && !HalberdCombat.isTwoHandedSwing(swing)) {
            return;
        }

        float multiplier = ComboCombat.damageMultiplier(swing);
        // Swing 3 with an empty offhand stacks a second multiplier on the combo multiplier.
        if (swing == ComboCombat.LONGSWORD_SWING_3 && player.getOffhandItem().isEmpty()) {
            multiplier *= CombatConfig.LONGSWORD_SWING_3_DAMAGE_MULTIPLIER.get().floatValue();
        }
        event.setAmount(event.getAmount() * multiplier);
    }

    @SubscribeEvent
    public static void onTwoHandedHalberdDamage(LivingIncomingDamageEvent event) {
        // The two-handed halberd bonus applies during any active attack with an empty offhand, not
        // just on two-handed swing ids.
        if (!(event.getSource().getEntity() instanceof ServerPlayer player)
                || LongswordWeapons.heavyFamily(player.getMainHandItem())
                != HeavyWeaponItem.Family.HALBERD
                || !player.getOffhandItem().isEmpty()
                || !get(player).attacking()) {
            return;
        }
        event.setAmount(event.getAmount()
                * CombatConfig.HALBERD_TWO_HANDED_DAMAGE_MULTIPLIER.get().floatValue());
    }

    /**
     * LOWEST priority makes this enchantment multiplier act on the amount after the other
     * listeners have changed it.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onHeavyEnchantmentDamage(LivingIncomingDamageEvent event) {
        if (!(event.getSource().getEntity() instanceof ServerPlayer player)
                || event.getSource().getDirectEntity() != player
                || !LongswordWeapons.isCombatWeapon(player.getMainHandItem())) {
            return;
        }
        event.setAmount(event.getAmount()
                * CombatEnchantments.damageMultiplier(player.getMainHandItem()));
    }

    /**
     * Armor formula: divisor 2 + toughness/4, effective armor is armor minus damage/divisor
     * clamped to between 20% of the armor and 20, and each point removes 4% of the damage.
     */
    private static float damageAfterArmor(float damage, float armor, float toughness) {
        float divisor = 2.0F + toughness / 4.0F;
        float effectiveArmor = Math.clamp(armor - damage / divisor, armor * 0.2F, 20.0F);
        return damage * (1.0F - effectiveArmor / 25.0F);
    }

    public static float maxStamina() {
        return CombatConfig.MAX_STAMINA.get().floatValue();
    }

    /**
     * Base maximum scaled by the player's enchantments; get applies it to the state on every
     * lookup.
     */
    public static float maxStamina(Player player) {
        return maxStamina() * CombatEnchantments.maximumStaminaMultiplier(player);
    }

    public static float regenerationPerTick() {
        return CombatConfig.STAMINA_REGEN_PER_TICK.get().floatValue();
    }

    public static float regenerationPerTick(Player ignored) {
        return regenerationPerTick();
    }

    public static int regenerationDelayTicks() {
        return CombatConfig.STAMINA_REGEN_DELAY.get();
    }

    public static int exhaustionRegenerationDelayTicks() {
        return CombatConfig.EXHAUSTION_REGEN_DELAY.get();
    }

    /**
     * Longer exhaustion debt delays regeneration more; for example, a base of 40 ticks, 0.5 per
     * stamina and a debt of 5 give 40 + ceil(2.5) = 43 ticks, and a negative debt adds nothing.
     */
    public static int exhaustionRegenerationDelayTicks(float exhaustionDebt) {
        double delayPerStamina = CombatConfig.EXHAUSTION_DEBT_DELAY_PER_STAMINA.get();
        return exhaustionRegenerationDelayTicks()
                + (int) Math.ceil(Math.max(0.0F, exhaustionDebt) * delayPerStamina);
    }

    public static float initialRegenerationMultiplier() {
        return CombatConfig.REGEN_INITIAL_MULTIPLIER.get().floatValue();
    }

    public static float maximumRegenerationMultiplier() {
        return CombatConfig.REGEN_MAXIMUM_MULTIPLIER.get().floatValue();
    }

    public static int regenerationRampTicks() {
        return CombatConfig.REGEN_RAMP_TICKS.get();
    }

    public static int guardRaiseTicks(Player ignored) {
        return CombatAnimationTimings.GUARD_RAISE_TICKS;
    }

    /**
     * Rounds up and returns at least 1, so even a zero or tiny duration gives a one-tick active
     * window.
     */
    private static int secondsToTicks(double seconds) {
        return Math.max(1, (int) Math.ceil(seconds * 20.0));
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            CombatNetworking.sync(player, get(player));
        }
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            CombatNetworking.sync(player, get(player));
        }
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Drops the player's state on logout; the next get after they rejoin creates a new one.
        STATES.remove(event.getEntity().getUUID());
    }

    /**
     * A target, with the enchantment damage that attack strength dropped, held during one reported
     * hit.
     */
    private record PendingEnchantmentDamage(LivingEntity target, float missingDamage) {
    }
}
