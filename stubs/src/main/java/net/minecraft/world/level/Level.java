// Stand-in for Minecraft's Level: one side's world of blocks and block entities, with the game's block rules.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

/**
 * A world. The server's runs the block rules (placing, neighbour updates, shapes, drops); the
 * client's only mirrors the server's through {@link #syncFrom} and plays sounds.
 */
public class Level implements LevelAccessor {
    /** Skip the shape updates of neighbours. */
    public static final int UPDATE_KNOWN_SHAPE = 16;

    public final boolean isClientSide;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final RandomSource random = RandomSource.create();
    /** Sounds played here, as "sound at x y z volume pitch". */
    public final List<String> sounds = new ArrayList<>();
    /** Items dropped by destroyed blocks. */
    public final List<ItemStack> drops = new ArrayList<>();

    public Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return states.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    @Nullable
    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /** The block entities by position; the map itself. */
    public Map<BlockPos, BlockEntity> blockEntities() {
        return blockEntities;
    }

    public RandomSource getRandom() {
        return random;
    }

    /**
     * Puts a state at a position. A new block gets a new block entity; the same block keeps its
     * entity. On the server the state is told it was placed, then the neighbours are told of the
     * change ({@code flags} bit 1) and their shapes updated (unless {@link #UPDATE_KNOWN_SHAPE}):
     * a neighbour whose shape turns to air is destroyed with its drops.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (old.equals(state)) return false;
        if (state.isAir()) states.remove(pos);
        else states.put(pos, state);
        if (old.getBlock() != state.getBlock()) {
            blockEntities.remove(pos);
            if (state.getBlock() instanceof BaseEntityBlock entityBlock) {
                BlockEntity be = entityBlock.newBlockEntity(pos, state);
                if (be != null) {
                    be.setLevel(this);
                    blockEntities.put(pos, be);
                }
            }
        } else if (blockEntities.containsKey(pos)) {
            blockEntities.get(pos).setBlockState(state);
        }
        if (isClientSide) return true;
        state.onPlace(this, pos, old, false);
        if ((flags & 1) != 0) {
            for (Direction d : Direction.values()) {
                BlockPos next = pos.relative(d);
                getBlockState(next).handleNeighborChanged(this, next, state.getBlock(), pos, false);
            }
        }
        if ((flags & UPDATE_KNOWN_SHAPE) == 0) {
            for (Direction d : Direction.values()) {
                BlockPos next = pos.relative(d);
                BlockState was = getBlockState(next);
                BlockState now = was.updateShape(d.getOpposite(), getBlockState(pos), this, next, pos);
                if (now.equals(was)) continue;
                if (now.isAir()) destroyBlock(next, true);
                else setBlock(next, now, flags);
            }
        }
        return true;
    }

    /** Turns a block to air, first dropping what {@link Block#getDrops} gives when {@code drop}. */
    public boolean destroyBlock(BlockPos pos, boolean drop) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        if (drop) {
            LootParams.Builder params = new LootParams.Builder()
                    .withParameter(LootContextParams.BLOCK_ENTITY, getBlockEntity(pos));
            drops.addAll(state.getBlock().getDrops(state, params));
        }
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    /** The signal the block at {@code pos} gives toward {@code side}, seen from the block before it. */
    public int getSignal(BlockPos pos, Direction side) {
        return getBlockState(pos).getSignal(this, pos, side);
    }

    public boolean hasNeighborSignal(BlockPos pos) {
        for (Direction d : Direction.values()) {
            if (getSignal(pos.relative(d), d) > 0) return true;
        }
        return false;
    }

    /** Asks for the block to be sent to clients; the stand-in's client copies the server after every input. */
    public void sendBlockUpdated(BlockPos pos, BlockState old, BlockState now, int flags) {
    }

    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source,
                               float volume, float pitch, boolean distanceDelay) {
        sounds.add(String.format("%s at %.1f %.1f %.1f volume %.1f pitch %.1f", sound.location(), x, y, z, volume, pitch));
    }

    /**
     * Makes this (client) world a copy of the server's: its states, and each block entity's data
     * from {@link BlockEntity#getUpdatePacket()}. Block entities of unchanged blocks are kept.
     */
    public void syncFrom(Level server) {
        Set<BlockPos> all = new HashSet<>(states.keySet());
        all.addAll(server.states.keySet());
        for (BlockPos pos : all) setBlock(pos, server.getBlockState(pos), 0);
        server.blockEntities.forEach((pos, be) -> {
            BlockEntity mine = blockEntities.get(pos);
            if (mine != null && be.getUpdatePacket() instanceof ClientboundBlockEntityDataPacket packet) {
                mine.loadWithComponents(packet.getTag(), null);
            }
        });
    }
}
