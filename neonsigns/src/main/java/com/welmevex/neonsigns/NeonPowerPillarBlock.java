/*
 * Has the same power behaviour as NeonPowerBlock but extends RotatedPillarBlock, so its state also
 * carries the pillar axis alongside POWERED. Placement keeps the parent's axis choice and adds the
 * current input state. onPlace and neighborChanged call NeonPower.update, and getSignal calls
 * NeonPower.signalTo.
 */
package com.welmevex.neonsigns;

import com.mojang.serialization.MapCodec;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

public class NeonPowerPillarBlock extends RotatedPillarBlock {
    public static final MapCodec<NeonPowerPillarBlock> CODEC = simpleCodec(NeonPowerPillarBlock::new);

    public NeonPowerPillarBlock(BlockBehaviour.Properties props) {
        super(props);
        // Starts from defaultBlockState() rather than stateDefinition.any(), so the axis default
        // set by the parent constructor is kept while POWERED is forced off.
        registerDefaultState(defaultBlockState().setValue(NeonPower.POWERED, false));
    }

    @Override
    public MapCodec<NeonPowerPillarBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // The super call adds the axis property that the parent's placement and rotation read;
        // POWERED is added on top of it.
        super.createBlockStateDefinition(builder);
        builder.add(NeonPower.POWERED);
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        BlockState state = super.getStateForPlacement(ctx);
        // The parent may refuse placement by returning null, which is passed through unchanged.
        return state == null ? null : state.setValue(NeonPower.POWERED, NeonPower.inputPowered(ctx.getLevel(), ctx.getClickedPos()));
    }

    @Override
    public void neighborChanged(BlockState state, Level level, BlockPos pos, Block block, BlockPos from, boolean moving) {
        NeonPower.update(state, level, pos);
    }

    @Override
    public void onPlace(BlockState state, Level level, BlockPos pos, BlockState old, boolean moving) {
        NeonPower.update(state, level, pos);
    }

    @Override
    public int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction side) {
        return NeonPower.signalTo(state, level, pos, side);
    }
}
