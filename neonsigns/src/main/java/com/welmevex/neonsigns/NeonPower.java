/*
 * Works out whether a neon power block should be lit and what signal it gives out, and both power
 * block classes hand their placement, neighbour-change and getSignal hooks to these static
 * methods. update reads the inputs through inputPowered and writes POWERED back to the level only
 * when it changes. signalTo reads that stored POWERED value to decide what goes out, so the output
 * follows the input one state write later. EXTERNAL_POWER is a single shared hook that can be
 * swapped at runtime, and inputPowered reads it.
 */
package com.welmevex.neonsigns;

import java.util.function.BiPredicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/** Shared power logic for the neon power blocks: they pick up redstone from non-neon neighbours
 *  (or from {@link #EXTERNAL_POWER}) and pass a full signal on to adjacent neon signs. */
public final class NeonPower {
    public static final BooleanProperty POWERED = BlockStateProperties.POWERED;

    /** Extra, non-redstone power source. Defaults to off; only consulted server-side. */
    public static volatile BiPredicate<Level, BlockPos> EXTERNAL_POWER = (level, pos) -> false;

    private NeonPower() {}

    public static boolean isPowerBlock(Block block) {
        return block instanceof NeonPowerBlock || block instanceof NeonPowerPillarBlock;
    }

    /**
     * Checks all six neighbours. Power blocks and signs are skipped, so only signals from other
     * blocks count. The external hook is tested only after no neighbour gives a signal, and never
     * on the client.
     */
    public static boolean inputPowered(Level level, BlockPos pos) {
        for (Direction dir : Direction.values()) {
            BlockPos neighbour = pos.relative(dir);
            Block neighbourBlock = level.getBlockState(neighbour).getBlock();
            if (isPowerBlock(neighbourBlock) || neighbourBlock instanceof NeonSignBlock) continue;
            if (level.getSignal(neighbour, dir) > 0) return true;
        }
        return !level.isClientSide && EXTERNAL_POWER.test(level, pos);
    }

    /**
     * side points from the asking block to this one, so pos.relative(side.getOpposite()) is the
     * asker. For example, with a sign at x=0 and a powered block at x=1, the sign asks with side
     * EAST, this looks back at x=0, finds the sign and returns 15.
     */
    public static int signalTo(BlockState state, BlockGetter level, BlockPos pos, Direction side) {
        if (!state.getValue(POWERED)) return 0;
        return level.getBlockState(pos.relative(side.getOpposite())).getBlock() instanceof NeonSignBlock ? 15 : 0;
    }

    /**
     * Writes only on a change, so a neighbour update that changes nothing does not start another
     * UPDATE_ALL notification.
     */
    public static void update(BlockState state, Level level, BlockPos pos) {
        if (level.isClientSide) return;
        boolean shouldPower = inputPowered(level, pos);
        if (shouldPower != state.getValue(POWERED)) {
            level.setBlock(pos, state.setValue(POWERED, shouldPower), Block.UPDATE_ALL);
        }
    }
}
