/*
 * Defines an ore block with destroy time 5 and blast resistance 10 that drops items only when
 * mined with the correct tool.
 */
package net.tellavia.tailstechscombat.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class MithrilOreBlock extends Block {
    public MithrilOreBlock() {
        super(BlockBehaviour.Properties.of().strength(5.0F, 10.0F).requiresCorrectToolForDrops());
    }
}
