/*
 * Registers the weapons table block under the mod namespace through a deferred register, which
 * creates the block only when registration runs.
 */
package net.tellavia.tailstechscombat.init;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.tellavia.tailstechscombat.block.WeaponsTableBlock;

public final class CombatBlocks {
    public static final DeferredRegister.Blocks REGISTRY = DeferredRegister.createBlocks("tailstechs_combat");

    public static final DeferredBlock<Block> WEAPONS_TABLE = REGISTRY.register(
            "weapons_table",
            () -> new WeaponsTableBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.CRAFTING_TABLE).noOcclusion())
    );

    private CombatBlocks() {
    }
}
