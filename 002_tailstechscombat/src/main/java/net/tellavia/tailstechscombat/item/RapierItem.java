/*
 * A sword whose durability, damage value, stamina factor and backstep strength come from a
 * per-material profile, read from CombatConfig on every call so config edits apply at once.
 * Right-click performs a backstep on the client: it checks liveness, shield and cooldown, pays
 * stamina (exhaustion allowed), dashes the player backward, starts the cooldown and sends a
 * RapierDashPayload. performServerBackstep is the server counterpart; it repeats the checks,
 * clamps the efficiency, applies the same dash through performBackstep, spawns particles and
 * starts its own cooldown.
 */
package net.tellavia.tailstechscombat.item;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;
import net.tellavia.tailstechscombat.client.ClientStaminaState;
import net.tellavia.tailstechscombat.combat.LongswordWeapons;
import net.tellavia.tailstechscombat.config.CombatConfig;
import net.tellavia.tailstechscombat.network.RapierDashPayload;

public class RapierItem extends SwordItem {
    /**
     * Fixed at construction; it selects which config keys every getter below reads.
     */
    private final Profile profile;

    public RapierItem(Tier tier) {
        // Defaults to the iron profile.
        this(tier, Profile.IRON, false);
    }

    public RapierItem(Tier tier, Profile profile) {
        this(tier, profile, false);
    }

    /**
     * The tier goes to the base sword; fireResistant only changes the item Properties.
     */
    public RapierItem(Tier tier, Profile profile, boolean fireResistant) {
        super(tier, properties(tier, fireResistant));
        this.profile = profile;
    }

    /**
     * Attribute modifiers get a 0 damage bonus on top of the tier and -2.25 attack speed, so on
     * the player's base speed of 4.0 the rapier swings at 1.75 per second.
     */
    private static Properties properties(Tier tier, boolean fireResistant) {
        Properties properties = new Properties().attributes(
                SwordItem.createAttributes(tier, 0.0F, -2.25F)
        );
        return fireResistant ? properties.fireResistant() : properties;
    }

    /**
     * Overridden so the configured durability replaces the tier's uses, and a config change alters
     * max damage for existing stacks.
     */
    @Override
    public int getMaxDamage(ItemStack stack) {
        return profile.durability();
    }

    /**
     * Returns the configured damage for the profile; this is separate from the attribute modifiers
     * built in properties.
     */
    public double configuredAttackDamage() {
        return profile.attackDamage();
    }

    public float staminaMultiplier() {
        return profile.staminaMultiplier();
    }

    public double backstepStrengthMultiplier() {
        return profile.backstepStrengthMultiplier();
    }

    public boolean appliesBleed() {
        // Wooden rapiers do not apply bleed.
        return profile != Profile.WOOD;
    }

    public boolean isMithril() {
        return profile == Profile.MITHRIL;
    }

    /**
     * Each switch expression lists all eight constants with no default, so a new constant will not
     * compile until every switch has a case for it.
     */
    public enum Profile {
        WOOD,
        STONE,
        COPPER,
        IRON,
        GOLD,
        DIAMOND,
        NETHERITE,
        MITHRIL;

        public int durability() {
            return switch (this) {
                case WOOD -> CombatConfig.WOOD_RAPIER_DURABILITY.get();
                case STONE -> CombatConfig.STONE_RAPIER_DURABILITY.get();
                case COPPER -> CombatConfig.COPPER_RAPIER_DURABILITY.get();
                case IRON -> CombatConfig.IRON_RAPIER_DURABILITY.get();
                case GOLD -> CombatConfig.GOLD_RAPIER_DURABILITY.get();
                case DIAMOND -> CombatConfig.DIAMOND_RAPIER_DURABILITY.get();
                case NETHERITE -> CombatConfig.NETHERITE_RAPIER_DURABILITY.get();
                case MITHRIL -> CombatConfig.MITHRIL_RAPIER_DURABILITY.get();
            };
        }

        public double attackDamage() {
            return switch (this) {
                case WOOD -> CombatConfig.WOOD_RAPIER_DAMAGE.get();
                case STONE -> CombatConfig.STONE_RAPIER_DAMAGE.get();
                case COPPER -> CombatConfig.COPPER_RAPIER_DAMAGE.get();
                case IRON -> CombatConfig.IRON_RAPIER_DAMAGE.get();
                case GOLD -> CombatConfig.GOLD_RAPIER_DAMAGE.get();
                case DIAMOND -> CombatConfig.DIAMOND_RAPIER_DAMAGE.get();
                case NETHERITE -> CombatConfig.NETHERITE_RAPIER_DAMAGE.get();
                case MITHRIL -> CombatConfig.MITHRIL_RAPIER_DAMAGE.get();
            };
        }

        public float staminaMultiplier() {
            return switch (this) {
                case WOOD -> CombatConfig.WOOD_STAMINA_MULTIPLIER.get().floatValue();
                case STONE -> CombatConfig.STONE_STAMINA_MULTIPLIER.get().floatValue();
                case COPPER -> CombatConfig.COPPER_STAMINA_MULTIPLIER.get().floatValue();
                case IRON -> CombatConfig.IRON_STAMINA_MULTIPLIER.get().floatValue();
                case GOLD -> CombatConfig.GOLD_STAMINA_MULTIPLIER.get().floatValue();
                case DIAMOND -> CombatConfig.DIAMOND_STAMINA_MULTIPLIER.get().floatValue();
                case NETHERITE -> CombatConfig.NETHERITE_STAMINA_MULTIPLIER.get().floatValue();
                case MITHRIL -> CombatConfig.MITHRIL_STAMINA_MULTIPLIER.get().floatValue();
            };
        }

        public double backstepStrengthMultiplier() {
            return switch (this) {
                case WOOD -> CombatConfig.WOOD_BACKSTEP_MULTIPLIER.get();
                case STONE -> CombatConfig.STONE_BACKSTEP_MULTIPLIER.get();
                case COPPER -> CombatConfig.COPPER_BACKSTEP_MULTIPLIER.get();
                case IRON -> CombatConfig.IRON_BACKSTEP_MULTIPLIER.get();
                case GOLD -> CombatConfig.GOLD_BACKSTEP_MULTIPLIER.get();
                case DIAMOND -> CombatConfig.DIAMOND_BACKSTEP_MULTIPLIER.get();
                case NETHERITE -> CombatConfig.NETHERITE_BACKSTEP_MULTIPLIER.get();
                case MITHRIL -> CombatConfig.MITHRIL_BACKSTEP_MULTIPLIER.get();
            };
        }
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // A dead player or one holding a shield gets pass, leaving the hand to other handling and
        // spending nothing.
        if (!player.isAlive() || LongswordWeapons.hasShieldEquipped(player)) {
            return InteractionResultHolder.pass(stack);
        }

        if (player.getCooldowns().isOnCooldown(this)) {
            return InteractionResultHolder.pass(stack);
        }

        // On the server, use only reports success without acting; the server-side dash is done by
        // performServerBackstep.
        if (!level.isClientSide) {
            return InteractionResultHolder.sidedSuccess(stack, false);
        }

        // The backstep may be paid partly from exhaustion; a partial payment
        // scales the dash down toward the configured minimum efficiency.
        float paidFraction = ClientStaminaState.spendAllowExhaustion(LongswordWeapons.rapierBackstepCost(player, stack), true);
        // Nothing could be paid, so there is no dash, no cooldown and no payload.
        if (paidFraction <= 0.0F) {
            return InteractionResultHolder.fail(stack);
        }

        // Full payment gives 1; otherwise efficiency rises linearly from the minimum, e.g. minimum
        // 0.4 and paidFraction 0.5 give 0.4 + 0.6 * 0.5 = 0.7.
        float efficiency = paidFraction >= 1.0F
                ? 1.0F
                : (float) (CombatConfig.BACKSTEP_MINIMUM_EXHAUSTED_EFFICIENCY.get()
                + ((1.0 - CombatConfig.BACKSTEP_MINIMUM_EXHAUSTED_EFFICIENCY.get()) * paidFraction));
        // The dash is applied locally right away so movement does not wait for the server.
        performBackstep(player, this, efficiency);
        LongswordWeapons.addRapierCooldown(player, CombatConfig.BACKSTEP_COOLDOWN_TICKS.get());
        // The payload carries the efficiency and an off-hand flag so the server can read the same
        // hand's stack.
        PacketDistributor.sendToServer(new RapierDashPayload(efficiency, hand == InteractionHand.OFF_HAND));
        return InteractionResultHolder.sidedSuccess(stack, true);
    }

    public static void performServerBackstep(ServerPlayer player, float requestedEfficiency, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // The stack in the named hand must itself be a rapier; the bound rapier supplies both the
        // cooldown item and the strength multiplier.
        if (!player.isAlive() || LongswordWeapons.hasShieldEquipped(player)
                || !(stack.getItem() instanceof RapierItem rapier)
                || player.getCooldowns().isOnCooldown(rapier)) {
            return;
        }

        // The requested efficiency comes over the network, so it is kept within 0 to 1 before it
        // scales the dash; a NaN or infinite value counts as 0.
        float efficiency = Float.isFinite(requestedEfficiency) ? Math.clamp(requestedEfficiency, 0.0F, 1.0F) : 0.0F;
        performBackstep(player, rapier, efficiency);

        double originX = player.getX();
        // Particles start 0.10 blocks above the player's feet.
        double originY = player.getY() + 0.10D;
        double originZ = player.getZ();
        if (player.level() instanceof ServerLevel serverLevel) {
            // Spread is 0.35 horizontally and 0.20 vertically, with particle speed 0.03.
            serverLevel.sendParticles(
                    ParticleTypes.POOF,
                    originX,
                    originY,
                    originZ,
                    CombatConfig.BACKSTEP_PARTICLE_COUNT.get(),
                    0.35D,
                    0.20D,
                    0.35D,
                    0.03D
            );
        }
        // The server sets its own cooldown, so the cooldown check above rejects a repeat request
        // until it expires.
        LongswordWeapons.addRapierCooldown(player, CombatConfig.BACKSTEP_COOLDOWN_TICKS.get());
    }

    private static void performBackstep(Player player, RapierItem rapier, float efficiency) {
        Vec3 look = player.getLookAngle();
        Vec3 horizontal = new Vec3(look.x, 0.0D, look.z);
        // When looking almost straight up or down the horizontal look is near zero (length at most
        // 0.001), and normalizing it gives no usable direction, so no dash happens.
        if (horizontal.lengthSqr() <= 1.0E-6D) {
            return;
        }

        // The negative scale points opposite the look direction; e.g. strength 1.0, multiplier 1.2
        // and efficiency 0.7 give a backward speed of 0.84.
        Vec3 dash = horizontal.normalize().scale(-CombatConfig.BACKSTEP_STRENGTH.get() * rapier.backstepStrengthMultiplier() * efficiency);
        // Horizontal motion is replaced, but vertical keeps the larger of current upward speed and
        // the configured lift, so a rising player is not slowed.
        player.setDeltaMovement(
                dash.x,
                Math.max(player.getDeltaMovement().y, CombatConfig.BACKSTEP_VERTICAL_MOTION.get()),
                dash.z
        );
        // On the server this flags the velocity change so it is sent to the client.
        player.hurtMarked = true;
    }
}
