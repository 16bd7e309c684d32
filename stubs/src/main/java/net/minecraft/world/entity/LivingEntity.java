// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity, for running the mods without the game.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;

/**
 * An entity with health, attributes, effects, equipment, an arm swing and an item in use.
 * Equipment attribute modifiers follow the held and worn items.
 */
public abstract class LivingEntity extends Entity {
    /**
     * Fixed at six ticks here, while Minecraft lengthens or shortens the swing with mining fatigue
     * and haste.
     */
    private static final int SWING_DURATION = 6;
    private final AttributeMap attributes = new AttributeMap();
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    /** The stack whose attribute modifiers are applied now, per slot. */
    private final Map<EquipmentSlot, ItemStack> appliedEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private boolean dead;
    public int hurtTime;
    public int deathTime;
    protected float lastHurt;
    private DamageSource lastDamageSource;
    private LivingEntity lastHurtByMob;

    public boolean swinging;
    public int swingTime;
    public InteractionHand swingingArm = InteractionHand.MAIN_HAND;
    /** Swing progress 0..1 this tick and the tick before (for rendering). */
    public float attackAnim;
    public float oAttackAnim;

    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;
    private InteractionHand usedItemHand = InteractionHand.MAIN_HAND;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.health = (float) attributes.getValue(Attributes.MAX_HEALTH);
    }

    // Attributes.
    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.getInstance(attribute);
    }

    /**
     * Reapplies changed equipment modifiers on each read, where Minecraft syncs them only during
     * the tick.
     */
    public double getAttributeValue(Holder<Attribute> attribute) {
        refreshEquipmentModifiers();
        return attributes.getValue(attribute);
    }

    public double getAttributeBaseValue(Holder<Attribute> attribute) {
        return attributes.getBaseValue(attribute);
    }

    public int getArmorValue() {
        return (int) Math.floor(getAttributeValue(Attributes.ARMOR));
    }

    // Health.
    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.clamp(health, 0.0F, getMaxHealth());
        if (this.health > 0.0F) {
            dead = false;
        }
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    /**
     * Posts no LivingHealEvent here, unlike NeoForge, whose heal lets listeners change or cancel
     * the amount.
     */
    public void heal(float amount) {
        if (getHealth() > 0.0F) {
            setHealth(getHealth() + amount);
        }
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && health > 0.0F;
    }

    public boolean isDeadOrDying() {
        return health <= 0.0F;
    }

    @Override
    public boolean isPickable() {
        return !isRemoved();
    }

    public AABB getHitbox() {
        return getBoundingBox();
    }

    // Damage.
    public boolean isInvulnerableTo(DamageSource source) {
        // Always false in this stub, while Minecraft's check honours removal and the invulnerable
        // flag.
        return false;
    }

    /**
     * Posts LivingIncomingDamageEvent (listeners may change or cancel), then applies the hurt
     * cooldown, armour, knockback away from the attacker and health loss. Returns whether the
     * hit landed.
     */
    public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide() || isRemoved() || isDeadOrDying() || isInvulnerableTo(source)) {
            return false;
        }
        LivingIncomingDamageEvent event = new LivingIncomingDamageEvent(this, source, amount);
        NeoForge.EVENT_BUS.post(event);
        if (event.isCanceled()) {
            return false;
        }
        amount = event.getAmount();
        if (amount <= 0.0F) {
            return false;
        }
        // Unlike Minecraft, no damage type bypasses this cooldown and shield blocking is absent.
        if (invulnerableTime > 10) {
            // Still in the cooldown of the last hit: only the part above that hit counts.
            if (amount <= lastHurt) {
                return false;
            }
            actuallyHurt(source, amount - lastHurt);
            lastHurt = amount;
        } else {
            lastHurt = amount;
            invulnerableTime = 20;
            hurtTime = 10;
            actuallyHurt(source, amount);
        }
        lastDamageSource = source;
        if (source.getEntity() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
        }
        Entity direct = source.getDirectEntity();
        if (direct != null) {
            knockback(0.4, direct.getX() - getX(), direct.getZ() - getZ());
        }
        hurtMarked = true;
        if (isDeadOrDying()) {
            die(source);
        }
        return true;
    }

    protected void actuallyHurt(DamageSource source, float amount) {
        // Only armour lowers the damage here; Minecraft also applies resistance, protection
        // enchantments and absorption, and wears the armour down.
        if (!source.is(DamageTypeTags.BYPASSES_ARMOR)) {
            amount = damageAfterArmor(amount, getArmorValue(), (float) getAttributeValue(Attributes.ARMOR_TOUGHNESS));
        }
        setHealth(getHealth() - amount);
    }

    /** Armour takes a share that grows with armour and shrinks with the hit's size, up to 80%. */
    private static float damageAfterArmor(float damage, float armor, float toughness) {
        float divisor = 2.0F + toughness / 4.0F;
        float effective = Math.clamp(armor - damage / divisor, armor * 0.2F, 20.0F);
        return damage * (1.0F - effective / 25.0F);
    }

    /** Posts LivingDeathEvent; unless a listener cancels it the entity is dead. */
    public void die(DamageSource source) {
        if (dead) {
            return;
        }
        // Unlike Minecraft, dying here drops nothing and gives no kill credit; it only sets the
        // flag.
        LivingDeathEvent event = new LivingDeathEvent(this, source);
        NeoForge.EVENT_BUS.post(event);
        if (event.isCanceled()) {
            if (getHealth() <= 0.0F) {
                setHealth(1.0F);
            }
            return;
        }
        dead = true;
    }

    /**
     * Pushes this entity away from the direction (x, z), which points toward the attacker.
     * Posts LivingKnockBackEvent first; knockback resistance scales the strength.
     */
    public void knockback(double strength, double x, double z) {
        LivingKnockBackEvent event = new LivingKnockBackEvent(this, (float) strength, x, z);
        NeoForge.EVENT_BUS.post(event);
        if (event.isCanceled()) {
            return;
        }
        double scaled = event.getStrength() * (1.0 - getAttributeValue(Attributes.KNOCKBACK_RESISTANCE));
        Vec3 away = new Vec3(event.getRatioX(), 0.0, event.getRatioZ()).normalize().scale(scaled);
        if (scaled <= 0.0 || away.lengthSqr() == 0.0) {
            return;
        }
        hasImpulse = true;
        Vec3 motion = getDeltaMovement();
        double up = onGround() ? Math.min(0.4, motion.y / 2.0 + scaled) : motion.y;
        setDeltaMovement(motion.x / 2.0 - away.x, up, motion.z / 2.0 - away.z);
    }

    // Effects.
    public boolean addEffect(MobEffectInstance instance) {
        return addEffect(instance, null);
    }

    /** Adds the effect, or merges it into the running one (higher level or longer time wins). */
    public boolean addEffect(MobEffectInstance instance, Entity source) {
        // Posts no MobEffectEvent and skips the canBeAffected check that Minecraft and NeoForge
        // run before adding.
        MobEffect effect = instance.getEffect().value();
        MobEffectInstance current = activeEffects.get(effect);
        if (current == null) {
            activeEffects.put(effect, new MobEffectInstance(instance));
            effect.addAttributeModifiers(attributes, instance.getAmplifier());
            return true;
        }
        if (current.update(instance)) {
            effect.addAttributeModifiers(attributes, current.getAmplifier());
            return true;
        }
        return false;
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        MobEffectInstance removed = activeEffects.remove(effect.value());
        if (removed == null) {
            return false;
        }
        effect.value().removeAttributeModifiers(attributes);
        return true;
    }

    public boolean removeAllEffects() {
        boolean any = !activeEffects.isEmpty();
        for (MobEffect effect : List.copyOf(activeEffects.keySet())) {
            activeEffects.remove(effect);
            effect.removeAttributeModifiers(attributes);
        }
        return any;
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return activeEffects.containsKey(effect.value());
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect.value());
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return List.copyOf(activeEffects.values());
    }

    protected void tickEffects() {
        // Counts durations down only; unlike Minecraft, no effect's per-tick action runs and no
        // expiry event is posted.
        for (Map.Entry<MobEffect, MobEffectInstance> entry : new ArrayList<>(activeEffects.entrySet())) {
            if (!entry.getValue().tick()) {
                activeEffects.remove(entry.getKey());
                entry.getKey().removeAttributeModifiers(attributes);
            }
        }
    }

    // Equipment.
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack == null ? ItemStack.EMPTY : stack);
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getOffhandItem() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(getSlotForHand(hand));
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(getSlotForHand(hand), stack);
    }

    public static EquipmentSlot getSlotForHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
    }

    /** Worn armour, feet first. */
    public Iterable<ItemStack> getArmorSlots() {
        return List.of(getItemBySlot(EquipmentSlot.FEET), getItemBySlot(EquipmentSlot.LEGS),
                getItemBySlot(EquipmentSlot.CHEST), getItemBySlot(EquipmentSlot.HEAD));
    }

    public HumanoidArm getMainArm() {
        // Fixed at the right arm here; in Minecraft this method is abstract and players read their
        // setting.
        return HumanoidArm.RIGHT;
    }

    /**
     * Moves equipment attribute modifiers in step with the items: for each slot whose stack
     * changed, the old stack's modifiers come off and the new one's go on.
     */
    protected void refreshEquipmentModifiers() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack now = getItemBySlot(slot);
            ItemStack applied = appliedEquipment.getOrDefault(slot, ItemStack.EMPTY);
            if (now == applied || (now.isEmpty() && applied.isEmpty())) {
                continue;
            }
            if (!applied.isEmpty()) {
                applied.getAttributeModifiers().forEach(slot, (attribute, modifier) ->
                        attributes.getInstance(attribute).removeModifier(modifier.id()));
            }
            if (!now.isEmpty()) {
                now.getAttributeModifiers().forEach(slot, (attribute, modifier) ->
                        attributes.getInstance(attribute).addOrUpdateTransientModifier(modifier));
            }
            appliedEquipment.put(slot, now);
        }
    }

    // Swinging.
    public void swing(InteractionHand hand) {
        swing(hand, false);
    }

    public void swing(InteractionHand hand, boolean updateSelf) {
        // Always restarts the swing and sends nothing; Minecraft restarts only past half the swing
        // and syncs it to clients.
        swinging = true;
        swingTime = 0;
        swingingArm = hand;
    }

    // Using items.
    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) {
            return;
        }
        // Posts no LivingEntityUseItemEvent.Start, so listeners cannot change the duration as
        // NeoForge allows.
        useItem = stack;
        useItemRemaining = stack.getUseDuration(this);
        usedItemHand = hand;
    }

    public boolean isUsingItem() {
        return !useItem.isEmpty();
    }

    public ItemStack getUseItem() {
        return useItem;
    }

    public InteractionHand getUsedItemHand() {
        return usedItemHand;
    }

    public int getTicksUsingItem() {
        return isUsingItem() ? useItem.getUseDuration(this) - useItemRemaining : 0;
    }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
    }

    /** Lets go of the use key: the item is told how much time was left, then use stops. */
    public void releaseUsingItem() {
        if (isUsingItem()) {
            useItem.releaseUsing(level(), this, useItemRemaining);
        }
        stopUsingItem();
    }

    protected void updateUsingItem() {
        if (!isUsingItem()) {
            return;
        }
        ItemStack inHand = getItemInHand(usedItemHand);
        if (!ItemStack.isSameItem(inHand, useItem)) {
            stopUsingItem();
            return;
        }
        // The same item may have been put back as a new stack object; follow it.
        useItem = inHand;
        // Use just stops when time runs out; unlike Minecraft, the item's finishUsingItem is never
        // called.
        if (--useItemRemaining <= 0) {
            stopUsingItem();
        }
    }

    // Sight.
    /**
     * Same dimension and within 128 blocks; there is no terrain to block the view. The dimension
     * is compared, not the level object, since the client sees the server's entities.
     */
    public boolean hasLineOfSight(Entity other) {
        return other.level().dimension().equals(level().dimension())
                && other.distanceToSqr(getEyePosition()) < 128.0 * 128.0;
    }

    @Override
    public void tick() {
        super.tick();
        refreshEquipmentModifiers();
        tickEffects();
        updateUsingItem();
        if (hurtTime > 0) {
            hurtTime--;
        }
        aiStep();
        // Death only counts ticks here; Minecraft removes the entity once deathTime reaches 20.
        if (isDeadOrDying()) {
            deathTime++;
        }
    }

    /** The per-tick living update; here it advances the arm swing. */
    public void aiStep() {
        if (swinging && ++swingTime >= SWING_DURATION) {
            swinging = false;
            swingTime = 0;
        }
        oAttackAnim = attackAnim;
        attackAnim = swinging ? (float) swingTime / SWING_DURATION : 0.0F;
    }
}
