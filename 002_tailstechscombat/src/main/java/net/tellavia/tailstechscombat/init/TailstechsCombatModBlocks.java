/*
 * Keeps a second deferred block register for the same namespace, holding only the mithril ore
 * block, which MithrilOreBlock's no-argument constructor builds at registration.
 */
package net.tellavia.tailstechscombat.init;

import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.tellavia.tailstechscombat.block.MithrilOreBlock;

public class TailstechsCombatModBlocks {
    public static final DeferredRegister.Blocks REGISTRY = DeferredRegister.createBlocks("tailstechs_combat");

    public static final DeferredBlock<Block> MITHRIL_ORE = REGISTRY.register("mithril_ore", MithrilOreBlock::new);
}
