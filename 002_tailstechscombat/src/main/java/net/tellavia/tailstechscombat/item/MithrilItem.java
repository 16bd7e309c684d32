/*
 * A plain fire-resistant item of rare rarity with no behaviour of its own.
 */
package net.tellavia.tailstechscombat.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class MithrilItem extends Item {
    public MithrilItem() {
        super(new Item.Properties().fireResistant().rarity(Rarity.RARE));
    }
}
