// Stand-in for NeoForge's net.neoforged.neoforge.common.ItemAbilities, for running the mods without the game.
package net.neoforged.neoforge.common;

public final class ItemAbilities {
    public static final ItemAbility SHIELD_BLOCK = ItemAbility.get("shield_block");

    private ItemAbilities() {
    }
}
