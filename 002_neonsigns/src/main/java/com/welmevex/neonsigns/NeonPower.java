package com.welmevex.neonsigns;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

// The shared power rule for the neon power blocks: they are lit by outside signals
// and pass that power on only to neighbouring signs.
public final class NeonPower {

    public static final BooleanProperty POWERED = BlockStateProperties.POWERED;

    private NeonPower() {}

    public static boolean isPowerBlock(Block block) {
        return block instanceof NeonPowerBlock || block instanceof NeonPowerPillarBlock;
    }

    // True when a neighbour that is neither a neon power block nor a sign sends a
    // signal into this position.
    public static boolean inputPowered(Level level, BlockPos pos) {
        for (Direction dir : Direction.values()) {
            BlockPos source = pos.relative(dir);
            Block block = level.getBlockState(source).getBlock();
            if (isPowerBlock(block) || block instanceof NeonSignBlock) {
                continue;
            }
            if (level.getSignal(source, dir) > 0) {
                return true;
            }
        }
        return false;
    }

    // A lit power block signals 15 only into a neighbouring sign, and 0 everywhere else.
    public static int signalTo(BlockState state, BlockGetter level, BlockPos pos, Direction side) {
        if (!state.getValue(POWERED)) {
            return 0;
        }
        return level.getBlockState(pos.relative(side.getOpposite())).getBlock() instanceof NeonSignBlock ? 15 : 0;
    }

    // Brings POWERED in line with the inputs, on the server only; nothing is written
    // when it already matches.
    public static void update(BlockState state, Level level, BlockPos pos) {
        if (level.isClientSide) {
            return;
        }
        boolean powered = inputPowered(level, pos);
        if (powered != state.getValue(POWERED)) {
            level.setBlock(pos, state.setValue(POWERED, powered), Block.UPDATE_ALL);
        }
    }
}
