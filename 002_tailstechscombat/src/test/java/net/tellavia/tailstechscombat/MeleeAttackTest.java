package net.tellavia.tailstechscombat;

import static net.tellavia.tailstechscombat.config.CombatConfig.*;
import static net.tellavia.tailstechscombat.init.CombatItems.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.tellavia.tailstechscombat.api.event.CombatWeaponHitEvent;
import net.tellavia.tailstechscombat.client.ClientAttackAnimation;
import net.tellavia.tailstechscombat.combat.CombatEnchantments;
import net.tellavia.tailstechscombat.network.*;
import org.junit.jupiter.api.*;
import standin.*;

/** Melee attacks from the attack key through the sweep and payloads to the server's damage. */
class MeleeAttackTest extends PlayBase {
    /**
     * Static lists fed by listeners added once for the class; target and swingOnce clear them.
     */
    private static final List<CombatWeaponHitEvent> HITS = new ArrayList<>();
    private static final List<LivingKnockBackEvent> KNOCKBACKS = new ArrayList<>();

    @BeforeAll
    static void listen() {
        Host.load();
        NeoForge.EVENT_BUS.addListener(CombatWeaponHitEvent.class, HITS::add);
        NeoForge.EVENT_BUS.addListener(LivingKnockBackEvent.class, KNOCKBACKS::add);
    }

    /** 100 health; stays put, though knockback is still posted. */
    private Zombie target(double distance, double armor) {
        Zombie zombie = zombie(distance);
        // Full resistance keeps the zombie at its distance so later swings still reach it. The
        // knockback event is still posted and recorded.
        zombie.getAttribute(Attributes.KNOCKBACK_RESISTANCE).setBaseValue(1.0);
        // 100 health keeps a zombie alive through every hit in a test.
        zombie.getAttribute(Attributes.MAX_HEALTH).setBaseValue(100.0);
        zombie.getAttribute(Attributes.ARMOR).setBaseValue(armor);
        zombie.setHealth(100.0F);
        HITS.clear();
        return zombie;
    }

    private static List<Integer> intents() {
        return sent(AttackIntentPayload.class).map(AttackIntentPayload::swing).toList();
    }

    /**
     * Holds attack for the given ticks, then gives the last swing 20 ticks to finish.
     */
    private void combo(Item off, int ticks) {
        Network.SENT.clear();
        hold(MITHRIL_LONGSWORD.get(), off);
        key(attack, true);
        Host.tick(ticks);
        key(attack, false);
        Host.tick(20);
    }

    @Test
    void longswordComboChainsWhileTheKeyIsHeld() {
        Zombie zombie = target(2.0, 0.0);
        combo(Items.AIR, 40);
        // Swings 1, 2 and 3 (id 11), each reporting the zombie once, each report one hit.
        assertEquals(List.of(1, 2, 11), intents());
        assertEquals(3, sent(AttackHitPayload.class).count());
        assertEquals(3, HITS.size());
        // The damage the events report adds up to the health the zombie lost.
        assertEquals(100.0F - zombie.getHealth(), HITS.stream().mapToDouble(CombatWeaponHitEvent::damageDealt).sum(), 1.0E-4);
        // With an off-hand item the chain loops to swing 1 instead.
        combo(Items.STICK, 30);
        // Only the first three intents are checked; 30 held ticks may start more.
        assertEquals(List.of(1, 2, 1), intents().subList(0, 3));
    }

    @Test
    void eachFamilySwingsAndLeavesItsMark() {
        // Rapier (3): its own knockback (none unenchanted) replaces vanilla's.
        swingOnce(IRON_RAPIER.get(), Items.STICK, 3);
        assertTrue(KNOCKBACKS.isEmpty());
        // Club (4): stagger, extra knockback.
        Zombie zombie = swingOnce(IRON_CLUB.get(), Items.AIR, 4);
        assertEquals(CLUB_STAGGER_AMPLIFIER.get(), zombie.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
        // The club's knockback is posted at the configured strength, not only scaled from
        // vanilla's.
        assertTrue(KNOCKBACKS.stream().anyMatch(k -> k.getStrength() == f(CLUB_KNOCKBACK)));
        // Two-handed warhammer (5): only its own knockback, turned from straight back.
        swingOnce(IRON_WARHAMMER.get(), Items.AIR, 5);
        // Knockback ratios turned from (0, −1) by the rotation: at 30° they are (−0.5, −0.866).
        double turn = Math.toRadians(WARHAMMER_KNOCKBACK_ROTATION_DEGREES.get());
        assertEquals(1, KNOCKBACKS.size());
        assertEquals(-Math.sin(turn), KNOCKBACKS.get(0).getRatioX(), 1.0E-6);
        assertEquals(-Math.cos(turn), KNOCKBACKS.get(0).getRatioZ(), 1.0E-6);
        // One-handed halberd (6): control slowness.
        zombie = swingOnce(IRON_HALBERD.get(), Items.STICK, 6);
        assertEquals(HALBERD_CONTROL_AMPLIFIER.get(), zombie.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
        // Two-handed halberd (7): unchained, its recovery follows, sending nothing.
        swingOnce(IRON_HALBERD.get(), Items.AIR, 7);
        // Waits for the recovery to start. It is still on 6 ticks later and over 2 ticks after
        // that.
        while (!ClientAttackAnimation.recovering()) {
            Host.tick();
        }
        Network.SENT.clear();
        Host.tick(6);
        // During recovery only server-to-client payloads are sent.
        assertTrue(ClientAttackAnimation.recovering() && Network.SENT.stream().allMatch(Network.Sent::toClient));
        Host.tick(2);
        assertFalse(ClientAttackAnimation.active());
    }

    /** One click at a fresh zombie; ticks until that swing's one hit lands. */
    private Zombie swingOnce(Item weapon, Item off, int swing) {
        // Removes earlier zombies within 9 blocks so the new one is the only thing the swing can
        // hit.
        player.level().getEntitiesOfClass(Zombie.class, player.getBoundingBox().inflate(9.0), z -> true).forEach(Zombie::discard);
        Zombie zombie = target(2.0, 0.0);
        hold(new ItemStack(weapon), off);
        Network.SENT.clear();
        KNOCKBACKS.clear();
        click(attack);
        // Stops at the first hit, within 40 ticks.
        for (int tick = 0; tick < 40 && HITS.isEmpty(); tick++) {
            Host.tick();
        }
        assertEquals(1, HITS.size());
        // The first intent is the swing id this weapon and hand give.
        assertEquals(swing, intents().get(0));
        return zombie;
    }

    @Test
    void serverChecksAndDamageListeners() {
        Zombie bare = target(2.0, 0.0);
        Zombie armoured = target(-2.0, 10.0);
        ItemStack longsword = new ItemStack(MITHRIL_LONGSWORD.get());
        float combo = f(COMBO_DAMAGE_BONUS_PER_STEP);
        // Combo steps; the finisher (11) needs an empty off hand, where the stance adds too (its
        // share is measured here; StanceTest checks its value).
        float damage = strike(longsword, Items.STICK, 1, bare);
        assertEquals(attackDamage(), damage, 1.0E-4);
        // The stance's share: the same swing with an empty off hand, divided by the plain damage.
        float twoHanded = strike(longsword, Items.AIR, 1, bare) / damage;
        // Each combo step adds its bonus. With 0.1 per step, swing 2 deals 1.1 × the damage.
        assertEquals(damage * (1 + combo), strike(longsword, Items.STICK, 2, bare), 1.0E-4);
        assertEquals(damage * (1 + 2 * combo) * f(LONGSWORD_SWING_3_DAMAGE_MULTIPLIER) * twoHanded,
                strike(longsword, Items.AIR, 11, bare), 1.0E-4);
        // With the off hand full, id 11 gets neither the steps, the swing-3 multiplier nor the
        // stance.
        assertEquals(damage, strike(longsword, Items.STICK, 11, bare), 1.0E-4);
        // Sharpness V adds its full bonus; Heavy multiplies.
        Registry<Enchantment> registry = new Registry<>(Registries.ENCHANTMENT);
        Enchantments.bootstrap(registry);
        ItemStack sharp = longsword.copy();
        sharp.enchant(registry.wrapAsHolder(registry.get(Enchantments.SHARPNESS.location())), 5);
        assertEquals(damage + 3.0F, strike(sharp, Items.STICK, 1, bare), 1.0E-4);
        assertEquals(damage * 1.25F, strike(enchanted(MITHRIL_LONGSWORD.get(), CombatEnchantments.HEAVY, 1), Items.STICK, 1, bare), 1.0E-4);
        // Rapier: armour counts at 70% (hit scaled by pierced / normal before armour).
        float rapier = strike(new ItemStack(IRON_RAPIER.get()), Items.STICK, 3, armoured);
        // Damage after the armour the rapier leaves: 10 × its effectiveness, e.g. 7 at 70%.
        float pierced = afterArmor(attackDamage(), 10.0F * f(RAPIER_ARMOR_EFFECTIVENESS));
        // The rapier's hit is scaled by pierced ÷ normal before the zombie's full 10 armour
        // applies.
        assertEquals(afterArmor(attackDamage() * pierced / afterArmor(attackDamage(), 10.0F), 10.0F), rapier, 1.0E-4);
        // One-handed warhammer less; two-handed halberd its multiplier and the stance.
        float warhammer = strike(new ItemStack(IRON_WARHAMMER.get()), Items.STICK, 5, bare);
        assertEquals(attackDamage() * f(WARHAMMER_ONE_HANDED_DAMAGE_MULTIPLIER), warhammer, 1.0E-4);
        ItemStack halberd = new ItemStack(IRON_HALBERD.get());
        float halberdDamage = strike(halberd, Items.AIR, 7, bare);
        assertEquals(attackDamage() * f(HALBERD_TWO_HANDED_DAMAGE_MULTIPLIER) * twoHanded, halberdDamage, 1.0E-4);
        // The decisive two-handed halberd swing staggers harder.
        strike(halberd, Items.AIR, 9, bare);
        assertEquals(HALBERD_SWING_3_STAGGER_AMPLIFIER.get(), bare.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
        // A plain vanilla click with a combat weapon has no permit.
        bare.setHealth(100.0F);
        // A vanilla click skips the intent and hit payloads, so the server deals no damage.
        minecraft.gameMode.attack(minecraft.player, bare);
        assertEquals(100.0F, bare.getHealth());
        // No hit out of reach or without a combat weapon.
        assertEquals(0.0F, strike(longsword, Items.STICK, 1, target(8.0, 0.0)));
        assertEquals(0.0F, strike(new ItemStack(Items.STICK), Items.AIR, 1, bare));
        // A second report within the hurt cooldown is ignored; after it, it lands.
        float first = strike(longsword, Items.STICK, 1, bare);
        report(bare);
        // One tick short of the hurt cooldown, so the second report must not land.
        Host.tick(COMBAT_WEAPON_HURT_COOLDOWN_TICKS.get() - 1);
        report(bare);
        assertEquals(100.0F - first, bare.getHealth());
        Host.tick();
        report(bare);
        assertTrue(bare.getHealth() < 100.0F - first);
        // HITS was last cleared in strike, so its first entry is still the first report.
        assertEquals(first, HITS.get(0).damageDealt());
    }

    /** Health one reported hit takes, via the intent and hit payloads, at full strength. */
    private float strike(ItemStack main, Item off, int swing, Zombie zombie) {
        hold(main, off);
        // 30 ticks bring the attack back to full strength before the reported hit.
        Host.tick(30);
        zombie.setHealth(100.0F);
        HITS.clear();
        // The intent goes first so the server knows the swing before the hit report.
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

    /**
     * Vanilla armour without toughness: damage × (1 − clamp(armor − damage/2, armor/5, 20)/25).
     * Damage 6 against armour 10 gives 6 × (1 − 7/25) = 4.32.
     */
    private static float afterArmor(float damage, float armor) {
        return damage * (1.0F - Math.clamp(armor - damage / 2.0F, armor * 0.2F, 20.0F) / 25.0F);
    }
}
