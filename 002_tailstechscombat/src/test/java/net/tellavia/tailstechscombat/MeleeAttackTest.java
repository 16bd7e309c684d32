package net.tellavia.tailstechscombat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.tellavia.tailstechscombat.api.event.CombatWeaponHitEvent;
import net.tellavia.tailstechscombat.client.ClientAttackAnimation;
import net.tellavia.tailstechscombat.combat.CombatEnchantments;
import net.tellavia.tailstechscombat.config.CombatConfig;
import net.tellavia.tailstechscombat.init.CombatItems;
import net.tellavia.tailstechscombat.init.TailstechsCombatModMobEffects;
import net.tellavia.tailstechscombat.network.AttackHitPayload;
import net.tellavia.tailstechscombat.network.AttackIntentPayload;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.Network;

/** C3: melee attacks from the attack key through the sweep, the payloads and the server's damage. */
class MeleeAttackTest {
    private static final List<CombatWeaponHitEvent> HITS = new ArrayList<>();
    private static final List<LivingKnockBackEvent> KNOCKBACKS = new ArrayList<>();
    private static int players;
    private ServerPlayer player;
    private Minecraft minecraft;

    @BeforeAll
    static void listen() {
        Host.load();
        NeoForge.EVENT_BUS.addListener(CombatWeaponHitEvent.class, HITS::add);
        NeoForge.EVENT_BUS.addListener(LivingKnockBackEvent.class, KNOCKBACKS::add);
    }

    @BeforeEach
    void start() {
        Host.startServer();
        player = Host.join("Melee" + ++players);
        minecraft = Minecraft.getInstance();
        KeyMapping.set(minecraft.options.keyAttack.getKey(), false);
        Host.tick(2);
        Network.SENT.clear();
        HITS.clear();
        KNOCKBACKS.clear();
    }

    /** A zombie straight ahead that stays put (knockback is still posted) with 100 health and no armour. */
    private Zombie target(double distance, double armor) {
        Zombie zombie = new Zombie(player.level());
        zombie.getAttribute(Attributes.KNOCKBACK_RESISTANCE).setBaseValue(1.0);
        zombie.getAttribute(Attributes.MAX_HEALTH).setBaseValue(100.0);
        zombie.getAttribute(Attributes.ARMOR).setBaseValue(armor);
        zombie.setHealth(100.0F);
        zombie.moveTo(0.0, 0.0, distance, 180.0F, 0.0F);
        player.level().addFreshEntity(zombie);
        return zombie;
    }

    private void hold(ItemStack main, Item off) {
        player.setItemInHand(InteractionHand.MAIN_HAND, main);
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(off));
        Host.tick();
    }

    private void attackKey(boolean held) {
        KeyMapping.set(minecraft.options.keyAttack.getKey(), held);
        if (held) {
            KeyMapping.click(minecraft.options.keyAttack.getKey());
        }
    }

    private static List<Integer> intents() {
        return Network.SENT.stream().filter(s -> s.payload() instanceof AttackIntentPayload)
                .map(s -> ((AttackIntentPayload) s.payload()).swing()).toList();
    }

    private static long hitReports() {
        return Network.SENT.stream().filter(s -> s.payload() instanceof AttackHitPayload).count();
    }

    @Test
    void longswordComboChainsWhileTheKeyIsHeld() {
        Zombie zombie = target(2.0, 0.0);
        hold(new ItemStack(CombatItems.MITHRIL_LONGSWORD.get()), Items.AIR);
        attackKey(true);
        Host.tick(40);
        attackKey(false);
        Host.tick(20);
        // Swings 1, 2 and 3 (id 11), each sweep reporting the zombie once, each report one hit.
        assertEquals(List.of(1, 2, 11), intents());
        assertEquals(3, hitReports());
        assertEquals(3, HITS.size());
        float dealt = (float) HITS.stream().mapToDouble(CombatWeaponHitEvent::damageDealt).sum();
        assertEquals(100.0F - zombie.getHealth(), dealt, 1.0E-4);
        assertTrue(HITS.get(2).damageDealt() > HITS.get(0).damageDealt());

        // With an off-hand item the third swing is skipped and the chain loops to swing 1.
        Network.SENT.clear();
        hold(new ItemStack(CombatItems.MITHRIL_LONGSWORD.get()), Items.STICK);
        attackKey(true);
        Host.tick(30);
        attackKey(false);
        Host.tick(20);
        assertEquals(List.of(1, 2, 1), intents().subList(0, 3));
    }

    @Test
    void eachFamilySwingsItsOwnWayAndLeavesItsMark() {
        // Rapier stab (3): bleed, and its own knockback (none without the enchantment) in place of vanilla's.
        Zombie zombie = target(2.0, 0.0);
        hold(new ItemStack(CombatItems.IRON_RAPIER.get()), Items.STICK);
        attackKey(true);
        attackKey(false);
        Host.tick(30);
        assertEquals(List.of(3), intents());
        assertEquals(0, zombie.getEffect(TailstechsCombatModMobEffects.BLEED).getAmplifier());
        assertTrue(KNOCKBACKS.isEmpty());

        // Club (4): stagger slowness and extra knockback; the stagger wears off.
        zombie = swingOnce(CombatItems.IRON_CLUB.get(), Items.AIR, 4);
        assertEquals(CombatConfig.CLUB_STAGGER_AMPLIFIER.get(), zombie.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
        assertTrue(KNOCKBACKS.stream().anyMatch(k -> k.getStrength() == CombatConfig.CLUB_KNOCKBACK.get().floatValue()));
        Host.tick(CombatConfig.CLUB_STAGGER_TICKS.get());
        assertTrue(!zombie.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));

        // Two-handed warhammer (5): only its own knockback, turned 60 degrees from straight back.
        swingOnce(CombatItems.IRON_WARHAMMER.get(), Items.AIR, 5);
        assertEquals(1, KNOCKBACKS.size());
        double turn = Math.toRadians(CombatConfig.WARHAMMER_KNOCKBACK_ROTATION_DEGREES.get());
        assertEquals(-Math.sin(turn), KNOCKBACKS.get(0).getRatioX(), 1.0E-6);
        assertEquals(-Math.cos(turn), KNOCKBACKS.get(0).getRatioZ(), 1.0E-6);

        // One-handed halberd (6): control slowness.
        zombie = swingOnce(CombatItems.IRON_HALBERD.get(), Items.STICK, 6);
        assertEquals(CombatConfig.HALBERD_CONTROL_AMPLIFIER.get(), zombie.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());

        // Two-handed halberd (7): without the key held it goes into its recovery, which sends nothing.
        swingOnce(CombatItems.IRON_HALBERD.get(), Items.AIR, 7);
        while (!ClientAttackAnimation.recovering()) {
            Host.tick();
        }
        long reports = Network.SENT.size();
        Host.tick(6);
        assertTrue(ClientAttackAnimation.recovering() && ClientAttackAnimation.active());
        assertEquals(reports, Network.SENT.size());
        Host.tick(2);
        assertTrue(!ClientAttackAnimation.active());
    }

    /** A fresh zombie, one click with the weapon, ticks until the hit lands (at most 40). */
    private Zombie swingOnce(Item weapon, Item off, int swing) {
        player.level().getEntitiesOfClass(Zombie.class, player.getBoundingBox().inflate(9.0), z -> true).forEach(Zombie::discard);
        Zombie zombie = target(2.0, 0.0);
        hold(new ItemStack(weapon), off);
        Network.SENT.clear();
        KNOCKBACKS.clear();
        HITS.clear();
        attackKey(true);
        attackKey(false);
        for (int tick = 0; tick < 40 && HITS.isEmpty(); tick++) {
            Host.tick();
        }
        assertEquals(1, HITS.size());
        assertEquals(swing, intents().get(0));
        return zombie;
    }

    @Test
    void damageListenersShapeEachReportedHit() {
        Zombie bare = target(2.0, 0.0);
        Zombie armoured = target(-2.0, 10.0);
        ItemStack longsword = new ItemStack(CombatItems.MITHRIL_LONGSWORD.get());
        float combo = CombatConfig.COMBO_DAMAGE_BONUS_PER_STEP.get().floatValue();
        float twoHanded = CombatConfig.STANCE_TWO_HANDED_DAMAGE_MULTIPLIER.get().floatValue();
        // Combo steps; the finisher (swing 3, id 11) only with an empty off hand, where the stance adds too.
        float damage = strike(longsword, Items.STICK, 1, bare);
        assertEquals(attackDamage(), damage, 1.0E-4);
        assertEquals(attackDamage() * (1 + combo), strike(longsword, Items.STICK, 2, bare), 1.0E-4);
        assertEquals(damage * (1 + 2 * combo) * CombatConfig.LONGSWORD_SWING_3_DAMAGE_MULTIPLIER.get().floatValue() * twoHanded,
                strike(longsword, Items.AIR, 11, bare), 1.0E-4);
        assertEquals(damage, strike(longsword, Items.STICK, 11, bare), 1.0E-4);
        // Sharpness V adds its full bonus; Heavy multiplies.
        Registry<Enchantment> registry = new Registry<>(Registries.ENCHANTMENT);
        Enchantments.bootstrap(registry);
        ItemStack sharp = longsword.copy();
        sharp.enchant(registry.wrapAsHolder(registry.get(Enchantments.SHARPNESS.location())), 5);
        assertEquals(damage + 3.0F, strike(sharp, Items.STICK, 1, bare), 1.0E-4);
        ItemStack heavy = longsword.copy();
        heavy.enchant(new Holder.Reference<>(CombatEnchantments.HEAVY, new Enchantment(1, stack -> true, 0.0F, 0.0F)), 1);
        assertEquals(damage * 1.25F, strike(heavy, Items.STICK, 1, bare), 1.0E-4);
        // Against a rapier armour counts at 70% (the hit is scaled by pierced / normal before armour);
        // a one-handed warhammer deals less; a two-handed halberd gets the stance.
        float rapier = strike(new ItemStack(CombatItems.IRON_RAPIER.get()), Items.STICK, 3, armoured);
        float pierced = afterArmor(attackDamage(), 10.0F * CombatConfig.RAPIER_ARMOR_EFFECTIVENESS.get().floatValue());
        assertEquals(afterArmor(attackDamage() * pierced / afterArmor(attackDamage(), 10.0F), 10.0F), rapier, 1.0E-4);
        float warhammer = strike(new ItemStack(CombatItems.IRON_WARHAMMER.get()), Items.STICK, 5, bare);
        assertEquals(attackDamage() * CombatConfig.WARHAMMER_ONE_HANDED_DAMAGE_MULTIPLIER.get().floatValue(), warhammer, 1.0E-4);
        ItemStack halberd = new ItemStack(CombatItems.IRON_HALBERD.get());
        float halberdTwoHanded = strike(halberd, Items.AIR, 7, bare);
        assertEquals(attackDamage() * CombatConfig.HALBERD_TWO_HANDED_DAMAGE_MULTIPLIER.get().floatValue() * twoHanded,
                halberdTwoHanded, 1.0E-4);
        // The decisive third two-handed halberd swing staggers harder.
        strike(halberd, Items.AIR, 9, bare);
        assertEquals(CombatConfig.HALBERD_SWING_3_STAGGER_AMPLIFIER.get(), bare.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
        // A plain vanilla click with a combat weapon is refused for want of a permit.
        bare.setHealth(100.0F);
        minecraft.gameMode.attack(minecraft.player, bare);
        assertEquals(100.0F, bare.getHealth());
    }

    @Test
    void serverRefusesFarRepeatedAndWeaponlessReports() {
        Zombie far = target(8.0, 0.0);
        Zombie near = target(2.0, 0.0);
        ItemStack longsword = new ItemStack(CombatItems.MITHRIL_LONGSWORD.get());
        assertEquals(0.0F, strike(longsword, Items.STICK, 1, far));
        assertEquals(0.0F, strike(new ItemStack(Items.STICK), Items.AIR, 1, near));
        // Within the hurt cooldown a second report is ignored; after it, it lands.
        float first = strike(longsword, Items.STICK, 1, near);
        report(near);
        Host.tick(CombatConfig.COMBAT_WEAPON_HURT_COOLDOWN_TICKS.get() - 1);
        report(near);
        assertEquals(100.0F - first, near.getHealth());
        Host.tick();
        report(near);
        assertTrue(near.getHealth() < 100.0F - first);
        assertEquals(2, HITS.size());
        assertEquals(first, HITS.get(0).damageDealt());
    }

    /** The health one reported hit of this swing takes, through the intent and hit payloads, at full attack strength. */
    private float strike(ItemStack main, Item off, int swing, Zombie zombie) {
        hold(main, off);
        Host.tick(30);
        zombie.setHealth(100.0F);
        HITS.clear();
        PacketDistributor.sendToServer(new AttackIntentPayload(swing));
        report(zombie);
        return 100.0F - zombie.getHealth();
    }

    private static void report(Zombie zombie) {
        PacketDistributor.sendToServer(new AttackHitPayload(zombie.getId(), zombie.getX(), zombie.getY() + 1.0, zombie.getZ()));
    }

    private float attackDamage() {
        return (float) player.getAttributeValue(Attributes.ATTACK_DAMAGE);
    }

    private static float afterArmor(float damage, float armor) {
        return damage * (1.0F - Math.clamp(armor - damage / 2.0F, armor * 0.2F, 20.0F) / 25.0F);
    }
}
