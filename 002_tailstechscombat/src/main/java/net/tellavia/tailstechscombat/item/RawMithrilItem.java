/*
 * A plain item, fire resistant and shown with rare rarity, without behavior.
 */
package net.tellavia.tailstechscombat.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class RawMithrilItem extends Item {
    public RawMithrilItem() {
        super(new Properties().fireResistant().rarity(Rarity.RARE));
    }
}
