// Stand-in for Minecraft's net.minecraft.world.item.TieredItem, for running the mods without the game.
package net.minecraft.world.item;

/** An item made of a Tier; its durability is the tier's uses. */
public class TieredItem extends Item {
    /**
     * Unlike Minecraft's TieredItem, no getTier() exposes this tier.
     */
    private final Tier tier;

    public TieredItem(Tier tier, Properties properties) {
        super(properties.durability(tier.getUses()));
        this.tier = tier;
    }
}
