// Stand-in for Minecraft's BlockState: a block with values for its properties.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.VoxelShape;

/** An immutable block state; equal when block and values are. */
public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public Block getBlock() {
        return block;
    }

    public boolean is(Block other) {
        return block == other;
    }

    public boolean isAir() {
        return block == Blocks.AIR;
    }

    public <T extends Comparable<T>> T getValue(Property<T> p) {
        Comparable<?> v = values.get(p);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + p + " as it does not exist in " + this);
        @SuppressWarnings("unchecked") T t = (T) v;
        return t;
    }

    /**
     * Builds a new state on each call; Minecraft returns a shared, precomputed state from a table.
     */
    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> p, V value) {
        if (!values.containsKey(p)) throw new IllegalArgumentException("Cannot set property " + p + " as it does not exist in " + this);
        if (!p.getPossibleValues().contains(value)) throw new IllegalArgumentException(value + " is not a value of " + p);
        Map<Property<?>, Comparable<?>> next = new LinkedHashMap<>(values);
        next.put(p, value);
        return new BlockState(block, next);
    }

    /** The light it gives off, from its block's properties. */
    public int getLightEmission() {
        return block.lightOf(this);
    }

    public boolean canSurvive(LevelReader level, BlockPos pos) {
        return block.canSurvive(this, level, pos);
    }

    /** Air can be built into; everything else holds its place. */
    public boolean canBeReplaced() {
        // Minecraft asks the block, so water, short grass and other replaceable blocks count too;
        // here only air does.
        return isAir();
    }

    /** A face is sturdy where the block's shape covers all of it. */
    public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction side) {
        return !isAir() && getShape(level, pos).coversFace(side);
    }

    public VoxelShape getShape(BlockGetter level, BlockPos pos) {
        // Passes null as the collision context, where Minecraft passes an empty context.
        return block.getShape(this, level, pos, null);
    }

    public BlockState rotate(Rotation rotation) {
        return block.rotate(this, rotation);
    }

    public int getSignal(BlockGetter level, BlockPos pos, Direction side) {
        return block.getSignal(this, level, pos, side);
    }

    public void onPlace(Level level, BlockPos pos, BlockState old, boolean moving) {
        block.onPlace(this, level, pos, old, moving);
    }

    public void handleNeighborChanged(Level level, BlockPos pos, Block from, BlockPos fromPos, boolean moving) {
        block.neighborChanged(this, level, pos, from, fromPos, moving);
    }

    public BlockState updateShape(Direction dir, BlockState neighbour, LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
        return block.updateShape(this, dir, neighbour, level, pos, neighbourPos);
    }

    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
        return block.useWithoutItem(this, level, hit.getBlockPos(), player, hit);
    }

    @Override
    public boolean equals(Object o) {
        // Compares block and values; Minecraft compares states by identity, since each state
        // exists only once.
        return o instanceof BlockState s && s.block == block && s.values.equals(values);
    }

    @Override
    public int hashCode() {
        return Objects.hash(System.identityHashCode(block), values);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(String.valueOf(BuiltInRegistries.BLOCK.getKey(block)));
        if (!values.isEmpty()) {
            StringBuilder props = new StringBuilder();
            values.forEach((p, v) -> props.append(props.length() > 0 ? "," : "").append(p.getName()).append('=')
                    .append(v instanceof Enum<?> e ? e.name().toLowerCase() : v));
            sb.append('[').append(props).append(']');
        }
        return sb.toString();
    }
}
