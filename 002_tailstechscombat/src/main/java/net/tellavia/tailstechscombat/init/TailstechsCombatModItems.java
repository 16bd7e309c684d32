package net.tellavia.tailstechscombat.init;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.tellavia.tailstechscombat.item.MithrilItem;
import net.tellavia.tailstechscombat.item.RawMithrilItem;

/**
 * Mithril materials and the ore's block item; REGISTRY must be attached to the mod event bus.
 */
public class TailstechsCombatModItems {
    /**
     * The namespace must match the mod id. This register must be attached to the mod event bus.
     */
    public static final DeferredRegister.Items REGISTRY = DeferredRegister.createItems("tailstechs_combat");

    public static final DeferredItem<Item> MITHRIL = REGISTRY.register("mithril", MithrilItem::new);
    public static final DeferredItem<Item> RAW_MITHRIL = REGISTRY.register("raw_mithril", RawMithrilItem::new);

    /**
     * Shares the "mithril_ore" id with the block, so the ore's asItem() resolves to this item.
     */
    public static final DeferredItem<Item> MITHRIL_ORE = REGISTRY.register(
            "mithril_ore",
            () -> new BlockItem(TailstechsCombatModBlocks.MITHRIL_ORE.get(), new Item.Properties())
    );
}
