package net.tellavia.tailstechscombat.block;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.tellavia.tailstechscombat.world.inventory.WeaponstableMenu;

/**
 * Crafting station for the combat weapons; using it opens the 3x4 weapons table menu.
 */
public class WeaponsTableBlock extends Block {
    /**
     * Translation key of the menu title; it needs an entry in the language files.
     */
    private static final Component CONTAINER_TITLE = Component.translatable("container.tailstechs_combat.weapons_table");

    public WeaponsTableBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // The menu is opened by the server only; the client just reports success so the hand
        // swings.
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }
        // The menu is tied to this level and position through ContainerLevelAccess.
        player.openMenu(new SimpleMenuProvider(
                (containerId, inventory, menuPlayer) -> new WeaponstableMenu(containerId, inventory, ContainerLevelAccess.create(level, pos)),
                CONTAINER_TITLE
        ));
        // CONSUME on the server, because the interaction is fully handled by opening the menu.
        return InteractionResult.CONSUME;
    }
}
