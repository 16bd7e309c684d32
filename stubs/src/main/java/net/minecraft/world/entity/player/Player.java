// Stand-in for Minecraft's net.minecraft.world.entity.player.Player, for running the mods without the game.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;
import java.util.UUID;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.SweepAttackEvent;

/**
 * A player: inventory (its hands and armour are the equipment slots), food, item cooldowns,
 * abilities, the attack-strength timer and the attack itself.
 */
public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final FoodData foodData = new FoodData();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final Abilities abilities = new Abilities();
    private HumanoidArm mainArm = HumanoidArm.RIGHT;
    private boolean spectator;
    protected int attackStrengthTicker;
    /** The open menu, or null when only the player's own inventory is shown. */
    public AbstractContainerMenu containerMenu;

    protected Player(Level level, UUID uuid, String name) {
        super(EntityType.PLAYER, level);
        this.uuid = uuid;
        this.name = name;
        getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(1.0);
        getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.1);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public boolean isCreative() {
        return abilities.instabuild;
    }

    @Override
    public boolean isSpectator() {
        return spectator;
    }

    @Override
    public boolean isPickable() {
        return !spectator && super.isPickable();
    }

    @Override
    public HumanoidArm getMainArm() {
        return mainArm;
    }

    public void setMainArm(HumanoidArm mainArm) {
        this.mainArm = mainArm;
    }

    // Equipment lives in the inventory.
    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            case FEET -> inventory.armor.get(0);
            case LEGS -> inventory.armor.get(1);
            case CHEST -> inventory.armor.get(2);
            case HEAD -> inventory.armor.get(3);
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        ItemStack value = stack == null ? ItemStack.EMPTY : stack;
        switch (slot) {
            case MAINHAND -> inventory.items.set(inventory.selected, value);
            case OFFHAND -> inventory.offhand.set(0, value);
            case FEET -> inventory.armor.set(0, value);
            case LEGS -> inventory.armor.set(1, value);
            case CHEST -> inventory.armor.set(2, value);
            case HEAD -> inventory.armor.set(3, value);
        }
    }

    /** Opening menus is the server player's job; elsewhere nothing opens. */
    public OptionalInt openMenu(MenuProvider provider) {
        return OptionalInt.empty();
    }

    /** Closes the open menu, which hands back what it held. */
    public void closeContainer() {
        if (containerMenu != null) {
            containerMenu.removed(this);
            // The game falls back to the player's inventory menu; this stub uses null.
            containerMenu = null;
        }
    }

    /** Throws the stack out in front of the player as an ItemEntity added to the level. */
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        if (stack.isEmpty()) {
            return null;
        }
        // The game adds random spread, a pickup delay and, if asked, the thrower; this stub
        // ignores includeThrowerName.
        ItemEntity entity = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        entity.setDeltaMovement(getLookAngle().scale(0.3));
        level().addFreshEntity(entity);
        return entity;
    }

    // Attack strength.
    /** Ticks for the attack to recharge fully: 20 / attack speed. */
    public float getCurrentItemAttackStrengthDelay() {
        return (float) (20.0 / getAttributeValue(Attributes.ATTACK_SPEED));
    }

    /** How recharged the attack is, 0..1. */
    public float getAttackStrengthScale(float adjustTicks) {
        return Math.clamp((attackStrengthTicker + adjustTicks) / getCurrentItemAttackStrengthDelay(), 0.0F, 1.0F);
    }

    public void resetAttackStrengthTicker() {
        attackStrengthTicker = 0;
    }

    /** Whether the target's box is within the interaction range (plus extra) of the eyes. */
    public boolean canInteractWithEntity(Entity target, double extra) {
        double range = getAttributeValue(Attributes.ENTITY_INTERACTION_RANGE) + extra;
        return target.getBoundingBox().distanceToSqr(getEyePosition()) < range * range;
    }

    /**
     * Attacks the target: AttackEntityEvent (cancel stops it), damage from the attack damage
     * attribute plus the weapon's enchantment bonus, both scaled by the attack strength, a
     * SweepAttackEvent for a charged sword hit on the ground, then the hit, extra knockback,
     * sweep hits and post-attack enchantment effects.
     */
    public void attack(Entity target) {
        if (NeoForge.EVENT_BUS.post(new AttackEntityEvent(this, target)).isCanceled()) {
            return;
        }
        ItemStack weapon = getMainHandItem();
        DamageSource source = damageSources().playerAttack(this);
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
        float bonus = 0.0F;
        if (level() instanceof ServerLevel serverLevel) {
            bonus = EnchantmentHelper.modifyDamage(serverLevel, weapon, target, source, damage) - damage;
        }
        float strength = getAttackStrengthScale(0.5F);
        // No critical hits here; the game multiplies damage by 1.5 on a charged falling hit.
        damage *= 0.2F + strength * strength * 0.8F;
        bonus *= strength;
        resetAttackStrengthTicker();

        // The game also requires no critical hit and a slow walk, and checks the item's sweep
        // action, not SwordItem.
        boolean sweep = strength > 0.9F && onGround() && !isSprinting() && weapon.getItem() instanceof SwordItem;
        SweepAttackEvent sweepEvent = new SweepAttackEvent(this, target, sweep);
        NeoForge.EVENT_BUS.post(sweepEvent);

        if (!target.hurt(source, damage + bonus)) {
            return;
        }
        double knockback = getAttributeValue(Attributes.ATTACK_KNOCKBACK) + (isSprinting() && strength > 0.9F ? 1.0 : 0.0);
        if (knockback > 0.0 && target instanceof LivingEntity living) {
            double yaw = Math.toRadians(getYRot());
            living.knockback(knockback * 0.5, Math.sin(yaw), -Math.cos(yaw));
            setSprinting(false);
        }
        if (sweepEvent.isSweeping()) {
            for (LivingEntity nearby : level().getEntitiesOfClass(LivingEntity.class, target.getBoundingBox().inflate(1.0, 0.25, 1.0),
                    entity -> entity != this && entity != target && entity.isAlive() && distanceToSqr(entity) < 9.0)) {
                double yaw = Math.toRadians(getYRot());
                nearby.knockback(0.4, Math.sin(yaw), -Math.cos(yaw));
                // Fixed at 1 here; the game adds the sweeping damage ratio times the damage.
                nearby.hurt(source, 1.0F);
            }
        }
        if (level() instanceof ServerLevel serverLevel) {
            EnchantmentHelper.doPostAttackEffects(serverLevel, target, source);
        }
        foodData.addExhaustion(0.1F);
    }

    @Override
    public void tick() {
        attackStrengthTicker++;
        super.tick();
        cooldowns.tick();
        foodData.tick();
    }
}
