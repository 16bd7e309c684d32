/*
 * Client-side hit detection for melee attacks. While the attack animation is in its active window,
 * tick builds a blade segment from the hand, or from the rendered weapon's attachment, and sweeps
 * it from the previous tick's segment into an oriented box. For each pickable, visible entity the
 * box touches, it sends an AttackHitPayload to the server. begin clears the per-attack hit set as
 * well as the sweep state, so it must run at the start of each attack to keep hits to once per
 * entity. Longsword boxes are queued in a trail that keeps testing until they expire, and the
 * third two-handed halberd swing tests a vertical cylinder around the player instead.
 */
package net.tellavia.tailstechscombat.client;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;
import net.tellavia.tailstechscombat.combat.CombatAnimationTimings;
import net.tellavia.tailstechscombat.combat.ComboCombat;
import net.tellavia.tailstechscombat.combat.HalberdCombat;
import net.tellavia.tailstechscombat.combat.LongswordWeapons;
import net.tellavia.tailstechscombat.config.CombatConfig;
import net.tellavia.tailstechscombat.init.TailstechsCombatModParticles;
import net.tellavia.tailstechscombat.item.CombatLongswordItem;
import net.tellavia.tailstechscombat.item.HeavyWeaponItem;
import net.tellavia.tailstechscombat.item.RapierItem;
import net.tellavia.tailstechscombat.item.WeaponMaterial;
import net.tellavia.tailstechscombat.network.AttackHitPayload;

/**
 * Sweeps a hitbox along the weapon's path during an attack and sends a hit packet for each entity it touches,
 * at most once per entity per attack.
 */
public final class ClientSwordSweep {
    /**
     * Reference reaches divide the configured reach when the rendered weapon length is used. For
     * example, a longsword drawn 1.7 long with a configured reach of 3.4 gives a blade end of 1.7
     * * 3.4 / 3.4 = 1.7, plus bonuses.
     */
    private static final double LONGSWORD_REFERENCE_REACH = 3.4; private static final double RAPIER_REFERENCE_REACH = 4.35; private static final double CLUB_REFERENCE_REACH = 2.85;
    private static final double WARHAMMER_REFERENCE_REACH = 3.45; private static final double HALBERD_REFERENCE_REACH = 5.0;
    /**
     * HIT_ENTITIES holds the ids already reported this attack. LONGSWORD_TRAIL holds swept boxes
     * with their expiry tick. previousSegment and previousParticleTip are the previous sample's
     * blade and tip, so each box or particle run spans one tick of motion. longswordSweepSamples
     * counts active-window samples of a longsword swing.
     */
    private static final Set<Integer> HIT_ENTITIES = new HashSet<>(); private static final List<TrailPrism> LONGSWORD_TRAIL = new ArrayList<>(); private static BladeSegment previousSegment; private static Vec3 previousParticleTip; private static int longswordSweepSamples;
    private ClientSwordSweep() { }

    /**
     * Only begin clears HIT_ENTITIES. end leaves it alone, so an entity already hit stays excluded
     * until the next begin.
     */
    public static void begin() { HIT_ENTITIES.clear(); LONGSWORD_TRAIL.clear(); previousSegment = null; previousParticleTip = null; longswordSweepSamples = 0; }
    public static void end() { LONGSWORD_TRAIL.clear(); previousSegment = null; previousParticleTip = null; longswordSweepSamples = 0; }

    /**
     * Runs once per client tick. It picks the weapon's timing, arc, reach and leniency, then
     * builds this tick's blade and tests entities against one of three shapes: the longsword
     * trail, a halberd cylinder, or a single swept prism with an optional halberd tip box.
     */
    public static void tick() {
        Minecraft minecraft = Minecraft.getInstance();
        // Nothing is swept without a living player, a level, an active non-recovering animation,
        // and a combat weapon in the main hand.
        if (minecraft.player == null || !minecraft.player.isAlive()
                || minecraft.level == null || !ClientAttackAnimation.active() || ClientAttackAnimation.recovering()
                || !LongswordWeapons.isCombatWeapon(minecraft.player.getMainHandItem())) return;
        // Swing number 3 is treated as a rapier stab. Every other swing without a heavy family
        // counts as a longsword swing.
        float elapsed = ClientAttackAnimation.elapsedSeconds(); int swing = ClientAttackAnimation.swing();
        boolean secondSwing = swing == ComboCombat.LONGSWORD_SWING_2; boolean rapierStab = swing == 3;
        boolean twoHandedHalberd = ClientAttackAnimation.twoHandedHalberd(); HeavyWeaponItem.Family heavyFamily = LongswordWeapons.heavyFamily(minecraft.player.getMainHandItem());
        boolean longswordSwing = heavyFamily == null && !rapierStab;
        boolean lowLongswordSwing = longswordSwing && (swing == ComboCombat.LONGSWORD_SWING_2 || swing == ComboCombat.LONGSWORD_SWING_3);
        // Rapier stabs use the rapier timings, other non-heavy swings start at zero, and heavy
        // weapons go through the helpers below. The third longsword swing adds an extra start
        // delay on top of that.
        float activeStart = (float) (heavyFamily == null ? rapierStab ? CombatAnimationTimings.RAPIER_ACTIVE_START_SECONDS : 0.0D : heavyActiveStart(heavyFamily, swing));
        if (longswordSwing && swing == ComboCombat.LONGSWORD_SWING_3) activeStart += (float) CombatAnimationTimings.LONGSWORD_SWING_3_ACTIVE_START_SECONDS; float activeEnd = (float) (heavyFamily == null ? rapierStab ? CombatAnimationTimings.RAPIER_ACTIVE_END_SECONDS : ComboCombat.longswordActiveEndSeconds(swing) : heavyActiveEnd(heavyFamily, swing));
        // Dropping the previous segment before the window opens makes the first active sample
        // sweep from itself rather than from a stale position.
        if (elapsed < activeStart) { previousSegment = null; previousParticleTip = null; return; }
        // After the window closes, the trail is still processed, so queued longsword boxes keep
        // hitting until they expire.
        if (elapsed > activeEnd) { previousSegment = null; previousParticleTip = null; if (longswordSwing) processLongswordTrail(minecraft, minecraft.level.getGameTime()); return; }
        // Progress maps the window onto 0..1; the 0.001 floor avoids dividing by zero when start
        // equals end. For example, start 0.1, end 0.3 and elapsed 0.2 give 0.5.
        float activeProgress = Mth.clamp((elapsed - activeStart) / Math.max(0.001F, activeEnd - activeStart), 0.0F, 1.0F); boolean suppressLongswordHit = false;
        // The counter is compared before it is incremented, so the second longsword swing
        // suppresses its first five active samples (0 to 4). Suppressed samples still store
        // previousSegment below, so the first real box sweeps from a recent blade position.
        if (longswordSwing) { int startCutoff = swing == ComboCombat.LONGSWORD_SWING_2 ? 5 : 0; suppressLongswordHit = longswordSweepSamples++ < startCutoff; }
        // The arc is in degrees and scales the side-to-side yaw sweep for each weapon.
        float arc = heavyFamily == HeavyWeaponItem.Family.CLUB ? 55.0F : heavyFamily == HeavyWeaponItem.Family.WARHAMMER ? (ClientAttackAnimation.twoHandedWarhammer() ? 45.0F : 105.0F) : heavyFamily == HeavyWeaponItem.Family.HALBERD ? 105.0F : 78.0F;
        // The yaw goes from +0.87·arc to −arc, or the reverse for the second longsword swing and
        // the second two-handed halberd swing. With arc 78 at progress 0.5, the forward sweep
        // gives 67.86 + 0.5 × (−145.86) = −5.07 degrees.
        boolean reverseSweep = secondSwing || swing == HalberdCombat.TWO_HANDED_SWING_2; float yawOffset = rapierStab ? 0.0F : reverseSweep ? Mth.lerp(activeProgress, -arc, arc * 0.87F) : Mth.lerp(activeProgress, arc * 0.87F, -arc);
        // Pitch moves between −12 and 9 degrees in the matching direction; rapier stabs keep the
        // view direction.
        float pitchOffset = rapierStab ? 0.0F : reverseSweep ? Mth.lerp(activeProgress, 9.0F, -12.0F) : Mth.lerp(activeProgress, -12.0F, 9.0F);
        Vec3 direction = Vec3.directionFromRotation(minecraft.player.getXRot() + pitchOffset, minecraft.player.getYRot() + yawOffset).normalize();
        Vec3 right = Vec3.directionFromRotation(0.0F, minecraft.player.getYRot() + 90.0F);
        // The fallback hand sits 0.48 below the eyes and 0.28 to the right of the body yaw. A
        // rendered weapon attachment replaces both the grip and the direction.
        Vec3 hand = minecraft.player.getEyePosition().add(0.0D, -0.48D, 0.0D).add(right.scale(0.28D)); ClientWeaponAttachment.Attachment attachment = ClientWeaponAttachment.current(minecraft.player);
        if (attachment != null) { hand = attachment.grip(); direction = attachment.direction(); }
        // bladeStart is the distance from the origin where the hit segment begins. Clubs and
        // warhammers start at the grip itself.
        double bladeStart = heavyFamily == null ? (rapierStab ? CombatConfig.RAPIER_THRUST_START.get() : CombatConfig.LONGSWORD_BLADE_START.get()) : heavyFamily == HeavyWeaponItem.Family.HALBERD ? CombatConfig.HALBERD_BLADE_START.get() : 0.0D;
        double configuredReach = heavyFamily == null ? (rapierStab ? CombatConfig.RAPIER_THRUST_END.get() : CombatConfig.LONGSWORD_BLADE_END.get()) : heavyReach(heavyFamily);
        double halberdReachBonus = twoHandedHalberd ? CombatConfig.HALBERD_TWO_HANDED_REACH_BONUS.get() : 0.0D; if (twoHandedHalberd && swing == HalberdCombat.TWO_HANDED_SWING_3) halberdReachBonus += CombatConfig.HALBERD_SWING_3_REACH_BONUS.get();
        double longswordReachBonus = longswordSwing && swing == ComboCombat.LONGSWORD_SWING_2 ? CombatConfig.LONGSWORD_SWING_2_REACH_BONUS.get() : longswordSwing && swing == ComboCombat.LONGSWORD_SWING_3 && minecraft.player.getOffhandItem().isEmpty() ? CombatConfig.LONGSWORD_SWING_3_REACH_BONUS.get() : 0.0D;
        if (longswordSwing && minecraft.player.getMainHandItem().getItem() instanceof CombatLongswordItem combatLongsword) longswordReachBonus += combatLongsword.reachBonus();
        double rapierReachBonus = rapierStab && minecraft.player.getMainHandItem().getItem() instanceof RapierItem rapier && rapier.isMithril() ? CombatConfig.MITHRIL_RAPIER_REACH_BONUS.get() : 0.0D;
        double clubReachBonus = heavyFamily == HeavyWeaponItem.Family.CLUB && minecraft.player.getMainHandItem().getItem() instanceof HeavyWeaponItem heavyWeapon && heavyWeapon.material() == WeaponMaterial.MITHRIL ? CombatConfig.MITHRIL_CLUB_REACH_BONUS.get() : 0.0D;
        // Without an attachment, the blade end is the configured reach plus bonuses. With one, the
        // drawn weapon length is scaled by configured over reference reach, so the hitbox follows
        // the model while the config still scales it.
        double bladeEnd = configuredReach + halberdReachBonus + longswordReachBonus + rapierReachBonus + clubReachBonus; if (attachment != null) { double visualLength = attachment.grip().distanceTo(attachment.tip()); bladeEnd = visualLength * configuredReach / referenceReach(heavyFamily, rapierStab) + halberdReachBonus + longswordReachBonus + rapierReachBonus + clubReachBonus; }
        // The longsword direction is blended toward the camera look by the alignment factor: 0
        // keeps the blade direction and 1 uses the look. A near-zero blend, such as opposite
        // vectors at 0.5, keeps the blade direction.
        Vec3 hitboxDirection = direction; if (longswordSwing) { double cameraAlignment = CombatConfig.LONGSWORD_HITBOX_CAMERA_ALIGNMENT.get(); Vec3 cameraDirection = minecraft.player.getLookAngle().normalize(); Vec3 blendedDirection = direction.scale(1.0D - cameraAlignment).add(cameraDirection.scale(cameraAlignment)); if (blendedDirection.lengthSqr() > 1.0E-8D) hitboxDirection = blendedDirection.normalize(); }
        // Longsword swings 2 and 3 move the hitbox origin up or down by the configured offset.
        Vec3 hitboxOrigin = lowLongswordSwing ? hand.add(0.0D, CombatConfig.LONGSWORD_SWING_2_3_VERTICAL_OFFSET.get(), 0.0D) : hand;
        BladeSegment visualCurrent = new BladeSegment(hitboxOrigin.add(hitboxDirection.scale(bladeStart)), hitboxOrigin.add(hitboxDirection.scale(bladeEnd)));
        // On the first sample, previous equals current, so the box has no sweep width. The stored
        // segment is the unextrapolated one, so the lead never compounds from tick to tick.
        BladeSegment previous = previousSegment == null ? visualCurrent : previousSegment; previousSegment = visualCurrent;
        // The lead pushes each end forward by its last-tick motion times the lead ticks. For
        // example, a tip that moved 0.4 with a lead of 1 is tested 0.4 further along.
        BladeSegment current = longswordSwing ? visualCurrent.extrapolateFrom(previous, CombatConfig.LONGSWORD_HITBOX_LEAD_TICKS.get()) : visualCurrent;
        // Wind particles are drawn for longsword swings and halberds. Any other weapon resets the
        // tip so a later trail does not connect to an old point.
        if (heavyFamily == null && !rapierStab || heavyFamily == HeavyWeaponItem.Family.HALBERD) {
            // The particle tip comes from the attachment, or from the hand plus 1.88 along the
            // direction, or plus bladeEnd for halberds.
            Vec3 particleTip = attachment != null ? attachment.tip() : hand.add(direction.scale(heavyFamily == HeavyWeaponItem.Family.HALBERD ? bladeEnd : 1.88D));
            spawnWindTrail(minecraft, previousParticleTip == null ? particleTip : previousParticleTip, particleTip); previousParticleTip = particleTip;
        } else previousParticleTip = null;
        double horizontalLeniency = heavyFamily == null ? (rapierStab ? CombatConfig.RAPIER_HITBOX_HORIZONTAL_LENIENCY.get() : CombatConfig.HITBOX_HORIZONTAL_LENIENCY.get()) : heavyHorizontalLeniency(heavyFamily);
        double verticalLeniency = heavyFamily == null ? (rapierStab ? CombatConfig.RAPIER_HITBOX_VERTICAL_LENIENCY.get() : CombatConfig.HITBOX_VERTICAL_LENIENCY.get()) : heavyVerticalLeniency(heavyFamily);
        // The low longsword swings also get extra vertical leniency, which becomes padding along
        // the box's sweep normal.
        if (lowLongswordSwing) verticalLeniency += CombatConfig.LONGSWORD_SWING_2_3_VERTICAL_LENIENCY_BONUS.get();
        if (longswordSwing) {
            // sin(π·progress) is 0 at both ends of the window and 1 in the middle. The leniencies
            // therefore scale from the end multiplier up to the mid multiplier; at progress 1/6
            // the factor is 0.5, halfway between them.
            double middleStrength = Math.sin(Math.PI * activeProgress);
            double sizeMultiplier = Mth.lerp(middleStrength,
                    CombatConfig.LONGSWORD_HITBOX_END_SIZE_MULTIPLIER.get(),
                    CombatConfig.LONGSWORD_HITBOX_MID_SIZE_MULTIPLIER.get());
            horizontalLeniency *= sizeMultiplier; verticalLeniency *= sizeMultiplier;
            // A suppressed sample also empties the trail, so no queued box can hit during the
            // suppressed start.
            if (suppressLongswordHit) { LONGSWORD_TRAIL.clear(); return; }
        }
        // The third two-handed halberd swing ignores the blade prism and tests a vertical cylinder
        // around the player.
        if (twoHandedHalberd && swing == HalberdCombat.TWO_HANDED_SWING_3) {
            // The radius grows with blade length plus horizontal leniency, with a floor of 0.1.
            double radius = Math.max(0.1D, bladeEnd * CombatConfig.HALBERD_SWING_3_CYLINDER_RADIUS_MULTIPLIER.get() + horizontalLeniency);
            AABB playerBounds = minecraft.player.getBoundingBox(); Vec3 facing = Vec3.directionFromRotation(0.0F, minecraft.player.getYRot()).normalize();
            // The side vector flips for a left main arm, so the hand offset always moves toward
            // the holding side.
            Vec3 mainHandSide = Vec3.directionFromRotation(0.0F, minecraft.player.getYRot() + 90.0F).scale(minecraft.player.getMainArm() == HumanoidArm.RIGHT ? 1.0D : -1.0D);
            // The centre is on the player's feet x/z, shifted toward the hand and forward; y is
            // unused by the cylinder test.
            Vec3 cylinderCenter = new Vec3(minecraft.player.getX(), 0.0D, minecraft.player.getZ()).add(mainHandSide.scale(CombatConfig.HALBERD_SWING_3_CYLINDER_HAND_OFFSET.get())).add(facing.scale(CombatConfig.HALBERD_SWING_3_CYLINDER_FORWARD_OFFSET.get()));
            // The height spans the player's own box, padded by vertical leniency at both ends.
            double bottom = playerBounds.minY - verticalLeniency; double top = playerBounds.maxY + verticalLeniency;
            AABB cylinderBounds = new AABB(cylinderCenter.x - radius, bottom, cylinderCenter.z - radius, cylinderCenter.x + radius, top, cylinderCenter.z + radius);
            ClientCombatHitboxDebug.showAttackCylinder(cylinderCenter, radius, bottom, top);
            // The square bounds give a broad query; intersectsCylinder then does the exact round
            // test.
            for (Entity entity : minecraft.level.getEntities(minecraft.player, cylinderBounds, candidate -> candidate.isPickable() && !candidate.isSpectator() && candidate != minecraft.player)) {
                // The id is recorded before sending, so later ticks of this attack skip the
                // entity. The reported hit point is the centre of the entity's box.
                if (!HIT_ENTITIES.contains(entity.getId()) && minecraft.player.hasLineOfSight(entity) && intersectsCylinder(entity.getBoundingBox(), cylinderCenter, radius, bottom, top)) { HIT_ENTITIES.add(entity.getId()); Vec3 hit = entity.getBoundingBox().getCenter(); PacketDistributor.sendToServer(new AttackHitPayload(entity.getId(), hit.x, hit.y, hit.z)); }
            } return;
        }
        // The box covers the blade from last tick to this tick, padded by both leniencies.
        SweptPrism prism = SweptPrism.create(previous, current, horizontalLeniency, verticalLeniency);
        if (longswordSwing) {
            // The new box expires a configured number of ticks after the current game time, and
            // processLongswordTrail tests it together with the older entries.
            long gameTime = minecraft.level.getGameTime(); LONGSWORD_TRAIL.add(new TrailPrism(prism, gameTime + CombatConfig.LONGSWORD_HITBOX_TRAIL_TICKS.get()));
            processLongswordTrail(minecraft, gameTime); return;
        }
        ClientCombatHitboxDebug.showAttackPrism(prism.corners());
        // The axis-aligned bounds only narrow the entity query; the exact test is the oriented
        // intersects check.
        AABB sweepBounds = prism.bounds(); SweptPrism tipPrism = null;
        if (heavyFamily == HeavyWeaponItem.Family.HALBERD) {
            // The halberd tip box shares the prism's axes and normal thickness. The query bounds
            // are widened to cover it.
            tipPrism = prism.extendFromTip(current.outer(), CombatConfig.HALBERD_TIP_OUTWARD_EXTENSION.get(), CombatConfig.HALBERD_TIP_INWARD_EXTENSION.get(), CombatConfig.HALBERD_TIP_SWEEP_EXTENSION.get());
            ClientCombatHitboxDebug.showAttackPrism(tipPrism.corners()); sweepBounds = sweepBounds.minmax(tipPrism.bounds());
        }
        for (Entity entity : minecraft.level.getEntities(minecraft.player, sweepBounds, candidate -> candidate.isPickable()
                && !candidate.isSpectator() && candidate != minecraft.player)) {
            // An entity counts if either the sweep box or the halberd tip box touches it, and only
            // if the player can see it.
            if (!HIT_ENTITIES.contains(entity.getId()) && minecraft.player.hasLineOfSight(entity)
                    && (prism.intersects(entity.getBoundingBox()) || tipPrism != null && tipPrism.intersects(entity.getBoundingBox()))) {
                HIT_ENTITIES.add(entity.getId()); Vec3 hit = entity.getBoundingBox().getCenter();
                PacketDistributor.sendToServer(new AttackHitPayload(entity.getId(), hit.x, hit.y, hit.z));
            }
        }
    }

    /**
     * Entries whose expiry tick is earlier than the game time are removed, so an entry still tests
     * on its own expiry tick. Overlapping boxes cannot hit twice because all of them share
     * HIT_ENTITIES.
     */
    private static void processLongswordTrail(Minecraft minecraft, long gameTime) {
        LONGSWORD_TRAIL.removeIf(entry -> entry.expiresAtTick() < gameTime);
        for (TrailPrism entry : LONGSWORD_TRAIL) {
            SweptPrism prism = entry.prism(); ClientCombatHitboxDebug.showAttackPrism(prism.corners());
            for (Entity entity : minecraft.level.getEntities(minecraft.player, prism.bounds(), candidate -> candidate.isPickable()
                    && !candidate.isSpectator() && candidate != minecraft.player)) {
                if (!HIT_ENTITIES.contains(entity.getId()) && minecraft.player.hasLineOfSight(entity) && prism.intersects(entity.getBoundingBox())) {
                    HIT_ENTITIES.add(entity.getId()); Vec3 hit = entity.getBoundingBox().getCenter();
                    PacketDistributor.sendToServer(new AttackHitPayload(entity.getId(), hit.x, hit.y, hit.z));
                }
            }
        }
    }

    /**
     * The boxes must overlap in height. Then the point of the box's x/z rectangle closest to the
     * centre must be within the radius. For example, centre (0,0) and a box spanning x 1..2, z
     * −0.5..0.5 give closest (1,0), a hit when the radius is at least 1.
     */
    private static boolean intersectsCylinder(AABB box, Vec3 center, double radius, double bottom, double top) {
        if (box.maxY < bottom || box.minY > top) return false;
        double closestX = Mth.clamp(center.x, box.minX, box.maxX); double closestZ = Mth.clamp(center.z, box.minZ, box.maxZ);
        double offsetX = closestX - center.x; double offsetZ = closestZ - center.z; return offsetX * offsetX + offsetZ * offsetZ <= radius * radius;
    }
    private static void spawnWindTrail(Minecraft minecraft, Vec3 previous, Vec3 current) {
        // Tip movement under 0.075 per tick spawns nothing.
        Vec3 motion = current.subtract(previous); double speed = motion.length(); if (speed < 0.075D) return;
        // For example, speed 0.6 gives ceil(0.525 × 5) = 3 particles, at 1/3, 2/3 and the full way
        // along; the count is clamped to 1..6.
        int particles = Mth.clamp((int) Math.ceil((speed - 0.075D) * 5.0D), 1, 6);
        // Starting at index 1 skips the previous point, which was the last particle of the prior
        // tick's run.
        for (int index = 1; index <= particles; index++) {
            double progress = (double) index / particles; Vec3 point = previous.lerp(current, progress);
            // Each particle drifts with 4% of the tick's motion.
            minecraft.level.addParticle(TailstechsCombatModParticles.WIND_SWOOSH.get(), point.x, point.y, point.z, motion.x * 0.04D, motion.y * 0.04D, motion.z * 0.04D);
        }
    }
    /**
     * inner and outer are the world positions of the blade's near and far ends for one sample.
     */
    private record BladeSegment(Vec3 inner, Vec3 outer) {
        /**
         * Each end moves past its current position by its change since previous, times amount.
         */
        private BladeSegment extrapolateFrom(BladeSegment previous, double amount) {
            return new BladeSegment(inner.add(inner.subtract(previous.inner).scale(amount)), outer.add(outer.subtract(previous.outer).scale(amount)));
        }
    }
    /**
     * A swept box kept in the longsword trail until the game time passes expiresAtTick.
     */
    private record TrailPrism(SweptPrism prism, long expiresAtTick) { }
    /**
     * An oriented box: centre, three unit axes that create keeps orthogonal, and a half extent
     * along each. U runs along the blade, V along the sweep, and N is normal to the swept surface.
     */
    private record SweptPrism(Vec3 center, Vec3 axisU, Vec3 axisV, Vec3 axisN, double halfU, double halfV, double halfN) {
        /**
         * The new box runs along the blade axis from inwardExtension behind the tip to
         * outwardExtension past it. For example, 1 outward and 0.5 inward give half length 0.75,
         * with the centre 0.25 past the tip.
         */
        private SweptPrism extendFromTip(Vec3 tip, double outwardExtension, double inwardExtension, double sweepExtensionEachSide) {
            double halfLength = (outwardExtension + inwardExtension) * 0.5D;
            double centerOffset = (outwardExtension - inwardExtension) * 0.5D;
            return new SweptPrism(tip.add(axisU.scale(centerOffset)), axisU, axisV, axisN, halfLength, sweepExtensionEachSide, halfN);
        }
        private static SweptPrism create(BladeSegment previous, BladeSegment current, double faceExpansion, double normalExtension) {
            Vec3 previousBlade = previous.outer.subtract(previous.inner); Vec3 currentBlade = current.outer.subtract(current.inner);
            // U averages the two blade directions. If they cancel, it falls back to the current
            // blade and then to world up, so it is never zero before normalising.
            Vec3 axisU = previousBlade.add(currentBlade); if (axisU.lengthSqr() < 1.0E-8D) axisU = currentBlade.lengthSqr() > 1.0E-8D ? currentBlade : new Vec3(0.0D, 1.0D, 0.0D); axisU = axisU.normalize();
            // The sweep direction is the midpoint's motion with its component along U removed.
            Vec3 previousMiddle = previous.inner.add(previous.outer).scale(0.5D); Vec3 currentMiddle = current.inner.add(current.outer).scale(0.5D); Vec3 acrossSweep = currentMiddle.subtract(previousMiddle); acrossSweep = acrossSweep.subtract(axisU.scale(acrossSweep.dot(axisU))); Vec3 axisN; Vec3 axisV;
            // With no sideways motion, a reference not nearly parallel to U (world up, or world x
            // when U is near vertical) builds the other axes.
            if (acrossSweep.lengthSqr() < 1.0E-8D) { Vec3 reference = Math.abs(axisU.y) < 0.9D ? new Vec3(0.0D, 1.0D, 0.0D) : new Vec3(1.0D, 0.0D, 0.0D); axisN = axisU.cross(reference).normalize(); axisV = axisN.cross(axisU).normalize(); }
            else { axisV = acrossSweep.normalize(); axisN = axisU.cross(axisV).normalize(); axisV = axisN.cross(axisU).normalize(); }
            // The four corners of the swept surface are projected onto each axis to find the tight
            // extents.
            Vec3[] surface = {previous.inner, previous.outer, current.outer, current.inner}; double minU = Double.POSITIVE_INFINITY, minV = Double.POSITIVE_INFINITY, minN = Double.POSITIVE_INFINITY; double maxU = Double.NEGATIVE_INFINITY, maxV = Double.NEGATIVE_INFINITY, maxN = Double.NEGATIVE_INFINITY;
            for (Vec3 point : surface) { double u = point.dot(axisU), v = point.dot(axisV), n = point.dot(axisN); minU = Math.min(minU, u); maxU = Math.max(maxU, u); minV = Math.min(minV, v); maxV = Math.max(maxV, v); minN = Math.min(minN, n); maxN = Math.max(maxN, n); }
            // U and V are padded by faceExpansion. N is padded by both values, so the vertical
            // leniency passed in thickens the box off the swept surface.
            minU -= faceExpansion; maxU += faceExpansion; minV -= faceExpansion; maxV += faceExpansion; double normalPadding = normalExtension + faceExpansion; minN -= normalPadding; maxN += normalPadding;
            // Because the axes are orthonormal, the sum of the axis-scaled midpoints rebuilds the
            // world-space centre.
            Vec3 center = axisU.scale((minU + maxU) * 0.5D).add(axisV.scale((minV + maxV) * 0.5D)).add(axisN.scale((minN + maxN) * 0.5D));
            return new SweptPrism(center, axisU, axisV, axisN, (maxU - minU) * 0.5D, (maxV - minV) * 0.5D, (maxN - minN) * 0.5D);
        }
        /**
         * The first four corners lie on the −N face and the last four on the +N face, each face
         * ordered around its rectangle.
         */
        private Vec3[] corners() { Vec3 u = axisU.scale(halfU), v = axisV.scale(halfV), n = axisN.scale(halfN); return new Vec3[] {center.subtract(u).subtract(v).subtract(n), center.add(u).subtract(v).subtract(n), center.add(u).add(v).subtract(n), center.subtract(u).add(v).subtract(n), center.subtract(u).subtract(v).add(n), center.add(u).subtract(v).add(n), center.add(u).add(v).add(n), center.subtract(u).add(v).add(n)}; }
        /**
         * This gives the world-aligned box enclosing all eight corners, used to query nearby
         * entities.
         */
        private AABB bounds() { Vec3[] corners = corners(); double minX = Double.POSITIVE_INFINITY, minY = Double.POSITIVE_INFINITY, minZ = Double.POSITIVE_INFINITY; double maxX = Double.NEGATIVE_INFINITY, maxY = Double.NEGATIVE_INFINITY, maxZ = Double.NEGATIVE_INFINITY; for (Vec3 corner : corners) { minX = Math.min(minX, corner.x); minY = Math.min(minY, corner.y); minZ = Math.min(minZ, corner.z); maxX = Math.max(maxX, corner.x); maxY = Math.max(maxY, corner.y); maxZ = Math.max(maxZ, corner.z); } return new AABB(minX, minY, minZ, maxX, maxY, maxZ); }
        /**
         * Separating-axis test between this oriented box and a world-aligned box. rotation[i][j]
         * is world component j of prism axis i, and t is the centre offset in prism coordinates.
         * The 1e-8 added to each absolute entry keeps near-parallel cross axes from reporting a
         * false gap.
         */
        private boolean intersects(AABB box) {
            Vec3 boxCenter = box.getCenter(); Vec3 difference = boxCenter.subtract(center); double[] a = {halfU, halfV, halfN}; double[] b = {(box.maxX - box.minX) * 0.5D, (box.maxY - box.minY) * 0.5D, (box.maxZ - box.minZ) * 0.5D}; Vec3[] axes = {axisU, axisV, axisN}; double[] t = {difference.dot(axisU), difference.dot(axisV), difference.dot(axisN)}; double[][] rotation = new double[3][3]; double[][] absolute = new double[3][3];
            for (int i = 0; i < 3; i++) { rotation[i][0] = axes[i].x; rotation[i][1] = axes[i].y; rotation[i][2] = axes[i].z; for (int j = 0; j < 3; j++) absolute[i][j] = Math.abs(rotation[i][j]) + 1.0E-8D; }
            // Separation along the three prism axes.
            for (int i = 0; i < 3; i++) { double radius = b[0] * absolute[i][0] + b[1] * absolute[i][1] + b[2] * absolute[i][2]; if (Math.abs(t[i]) > a[i] + radius) return false; }
            double[] worldDifference = {difference.x, difference.y, difference.z};
            // Separation along the three world axes.
            for (int j = 0; j < 3; j++) { double radius = a[0] * absolute[0][j] + a[1] * absolute[1][j] + a[2] * absolute[2][j]; if (Math.abs(worldDifference[j]) > b[j] + radius) return false; }
            // Separation along the nine cross products of a prism axis and a world axis. If none
            // separates, the boxes overlap.
            for (int i = 0; i < 3; i++) for (int j = 0; j < 3; j++) { double radiusA = a[(i + 1) % 3] * absolute[(i + 2) % 3][j] + a[(i + 2) % 3] * absolute[(i + 1) % 3][j]; double radiusB = b[(j + 1) % 3] * absolute[i][(j + 2) % 3] + b[(j + 2) % 3] * absolute[i][(j + 1) % 3]; double distance = Math.abs(t[(i + 2) % 3] * rotation[(i + 1) % 3][j] - t[(i + 1) % 3] * rotation[(i + 2) % 3][j]); if (distance > radiusA + radiusB) return false; }
            return true;
        }
    }

    /**
     * A one-handed warhammer uses a fixed window of 0.26 to 0.53 seconds, paired with
     * heavyActiveEnd. Two-handed halberd swings take their per-swing timing from HalberdCombat,
     * and everything else uses the family timings.
     */
    private static double heavyActiveStart(HeavyWeaponItem.Family family, int swing) {
        if (family == HeavyWeaponItem.Family.WARHAMMER && !ClientAttackAnimation.twoHandedWarhammer()) {
            return 0.26D;
        }
        if (family == HeavyWeaponItem.Family.HALBERD && ClientAttackAnimation.isTwoHandedHalberdSwing(swing)) {
            return HalberdCombat.activeStart(swing);
        }
        return switch (family) {
            case CLUB -> CombatAnimationTimings.CLUB_ACTIVE_START_SECONDS;
            case WARHAMMER -> CombatAnimationTimings.WARHAMMER_ACTIVE_START_SECONDS;
            case HALBERD -> CombatAnimationTimings.HALBERD_ACTIVE_START_SECONDS;
        };
    }

    /**
     * Mirrors heavyActiveStart, so both ends of a window always come from the same branch.
     */
    private static double heavyActiveEnd(HeavyWeaponItem.Family family, int swing) {
        if (family == HeavyWeaponItem.Family.WARHAMMER && !ClientAttackAnimation.twoHandedWarhammer()) {
            return 0.53D;
        }
        if (family == HeavyWeaponItem.Family.HALBERD && ClientAttackAnimation.isTwoHandedHalberdSwing(swing)) {
            return HalberdCombat.activeEnd(swing);
        }
        return switch (family) {
            case CLUB -> CombatAnimationTimings.CLUB_ACTIVE_END_SECONDS;
            case WARHAMMER -> CombatAnimationTimings.WARHAMMER_ACTIVE_END_SECONDS;
            case HALBERD -> CombatAnimationTimings.HALBERD_ACTIVE_END_SECONDS;
        };
    }private static double heavyReach(HeavyWeaponItem.Family family) { return switch(family){case CLUB->CombatConfig.CLUB_REACH.get();case WARHAMMER->CombatConfig.WARHAMMER_REACH.get();case HALBERD->CombatConfig.HALBERD_REACH.get();}; }
    /**
     * Non-heavy weapons take the rapier or longsword reference; heavy families switch on family.
     * heavyHorizontalLeniency maps each heavy family to its configured horizontal padding.
     */
    private static double referenceReach(HeavyWeaponItem.Family family,boolean rapier){if(family==null)return rapier?RAPIER_REFERENCE_REACH:LONGSWORD_REFERENCE_REACH;return switch(family){case CLUB->CLUB_REFERENCE_REACH;case WARHAMMER->WARHAMMER_REFERENCE_REACH;case HALBERD->HALBERD_REFERENCE_REACH;};}private static double heavyHorizontalLeniency(HeavyWeaponItem.Family family){return switch(family){case CLUB->CombatConfig.CLUB_HITBOX_HORIZONTAL_LENIENCY.get();case WARHAMMER->CombatConfig.WARHAMMER_HITBOX_HORIZONTAL_LENIENCY.get();case HALBERD->CombatConfig.HALBERD_HITBOX_HORIZONTAL_LENIENCY.get();};}
    /**
     * Maps each heavy family to its configured vertical padding, which pads the prism's normal
     * axis and the cylinder's height.
     */
    private static double heavyVerticalLeniency(HeavyWeaponItem.Family family){return switch(family){case CLUB->CombatConfig.CLUB_HITBOX_VERTICAL_LENIENCY.get();case WARHAMMER->CombatConfig.WARHAMMER_HITBOX_VERTICAL_LENIENCY.get();case HALBERD->CombatConfig.HALBERD_HITBOX_VERTICAL_LENIENCY.get();};}}
