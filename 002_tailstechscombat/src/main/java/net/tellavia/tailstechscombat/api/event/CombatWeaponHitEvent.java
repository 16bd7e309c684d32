/*
 * Carries the details of one combat weapon hit to event listeners: who struck whom, with which
 * weapon and family, and how much damage resulted. Every field is fixed at construction, so
 * listeners can only read it.
 */
package net.tellavia.tailstechscombat.api.event;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;
import net.tellavia.tailstechscombat.api.CombatWeaponType;

/**
 * Informational event describing a combat weapon hit and the damage it dealt.
 */
public final class CombatWeaponHitEvent extends Event {
    private final ServerPlayer attacker;
    private final Entity target;
    private final ItemStack weapon;
    private final CombatWeaponType weaponType;
    private final float damageDealt;

    public CombatWeaponHitEvent(
            ServerPlayer attacker,
            Entity target,
            ItemStack weapon,
            CombatWeaponType weaponType,
            float damageDealt) {
        this.attacker = attacker;
        this.target = target;
        // Stores a copy so later changes to the caller's stack do not alter what listeners see.
        this.weapon = weapon.copy();
        this.weaponType = weaponType;
        this.damageDealt = damageDealt;
    }

    public ServerPlayer attacker() {
        return attacker;
    }

    public Entity target() {
        return target;
    }

    public ItemStack weapon() {
        // Returns a fresh copy on each call, so a listener that edits the returned stack cannot
        // change the stored one or what other listeners see.
        return weapon.copy();
    }

    public CombatWeaponType weaponType() {
        return weaponType;
    }

    public float damageDealt() {
        return damageDealt;
    }
}
