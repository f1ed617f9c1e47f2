// Stand-in for Minecraft's BlockItem: an item that places its block.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Places a block. */
public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    /**
     * Places the block where the context says, if that spot can be built into and the block's
     * placement state can stand there; the new block entity takes the stack's BLOCK_ENTITY_DATA,
     * and the stack shrinks by one.
     */
    public InteractionResult place(BlockPlaceContext ctx) {
        if (!ctx.canPlace()) return InteractionResult.FAIL;
        Level level = ctx.getLevel();
        BlockPos pos = ctx.getClickedPos();
        BlockState state = block.getStateForPlacement(ctx);
        if (state == null || !state.canSurvive(level, pos)) return InteractionResult.FAIL;
        level.setBlock(pos, state, Block.UPDATE_ALL);
        ItemStack stack = ctx.getItemInHand();
        CustomData data = stack.get(DataComponents.BLOCK_ENTITY_DATA);
        BlockEntity be = level.getBlockEntity(pos);
        if (data != null && be != null) be.loadWithComponents(data.copyTag(), null);
        stack.shrink(1);
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
