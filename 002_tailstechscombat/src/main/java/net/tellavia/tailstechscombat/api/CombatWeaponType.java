package net.tellavia.tailstechscombat.api;

/** Combat weapon families currently exported by Tail's Combat. */
public enum CombatWeaponType {
    /**
     * Declaration order is public API; reordering changes ordinal values seen by callers.
     */
    LONGSWORD,
    RAPIER,
    CLUB,
    WARHAMMER,
    HALBERD
}
