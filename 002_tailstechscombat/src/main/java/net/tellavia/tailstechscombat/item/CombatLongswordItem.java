/*
 * Defines a sword that raises its blade to block on use and whose numbers depend on a profile. The
 * copper profile keeps the tier's durability and the copper stamina multiplier. Mithril and
 * excalibur take durability, damage, speed and stamina values from the mod config, and excalibur
 * alone has its own damage value and a reach bonus. Using the sword while the other hand holds a
 * shield passes the click on instead of blocking.
 */
package net.tellavia.tailstechscombat.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.tellavia.tailstechscombat.combat.LongswordWeapons;
import net.tellavia.tailstechscombat.config.CombatConfig;

public class CombatLongswordItem extends SwordItem {
    public enum Profile {
        COPPER,
        MITHRIL,
        EXCALIBUR
    }

    /**
     * Set once in the constructor. Every profile-dependent method below branches on it.
     */
    private final Profile profile;

    /**
     * Short form for a copper sword without fire resistance.
     */
    public CombatLongswordItem(Tier tier, float attackDamage, float attackSpeed) {
        this(tier, attackDamage, attackSpeed, Profile.COPPER, false);
    }

    public CombatLongswordItem(Tier tier, float attackDamage, float attackSpeed, Profile profile, boolean fireResistant) {
        super(tier, properties(tier, attackDamage, attackSpeed, fireResistant));
        this.profile = profile;
    }

    private static Properties properties(Tier tier, float attackDamage, float attackSpeed, boolean fireResistant) {
        // The tier plus the given damage and speed become the item's attribute modifiers. These
        // construction-time values are separate from the config values returned below.
        Properties properties = new Properties().attributes(SwordItem.createAttributes(tier, attackDamage, attackSpeed));
        return fireResistant ? properties.fireResistant() : properties;
    }

    @Override
    public int getMaxDamage(ItemStack stack) {
        // Mithril and excalibur share one configured durability; only copper uses the tier's
        // value.
        return profile == Profile.COPPER ? super.getMaxDamage(stack) : CombatConfig.MITHRIL_LONGSWORD_DURABILITY.get();
    }

    public float staminaMultiplier() {
        // Only copper is singled out here, so excalibur uses the mithril stamina multiplier.
        return profile == Profile.COPPER
                ? CombatConfig.COPPER_STAMINA_MULTIPLIER.get().floatValue()
                : CombatConfig.MITHRIL_STAMINA_MULTIPLIER.get().floatValue();
    }

    public boolean usesConfiguredAttributes() {
        return profile != Profile.COPPER;
    }

    public double configuredAttackDamage() {
        return profile == Profile.EXCALIBUR
                ? CombatConfig.EXCALIBUR_DAMAGE.get()
                : CombatConfig.MITHRIL_LONGSWORD_DAMAGE.get();
    }

    public double configuredAttackSpeed() {
        // Returns the mithril speed for every profile, copper included.
        return CombatConfig.MITHRIL_LONGSWORD_ATTACK_SPEED.get();
    }

    public double reachBonus() {
        return profile == Profile.EXCALIBUR ? CombatConfig.EXCALIBUR_REACH_BONUS.get() : 0.0D;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack itemstack = player.getItemInHand(hand);
        // Takes whichever hand was not used, so a sword in either hand checks the other hand.
        var offHand = hand == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        ItemStack offItem = player.getItemInHand(offHand);
        // With a shield in the other hand the sword does not start blocking. The pass result lets
        // the game go on to the other hand's use.
        if (LongswordWeapons.isShield(offItem)) {
            return InteractionResultHolder.pass(itemstack);
        }
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(itemstack);
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.BLOCK;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // 72000 ticks is the vanilla length for hold-to-use items, so the block lasts until the
        // player releases the button.
        return 72000;
    }
}
