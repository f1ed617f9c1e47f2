package com.welmevex.neonsigns;

import com.welmevex.neonsigns.client.ClientHooks;
import com.mojang.serialization.MapCodec;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A placeable neon sign. It can sit flush on a wall, stick out from a wall on an arm, hang from a
 * ceiling or stand on a floor; the {@code floor} / {@code arm} / {@code hang} properties select the
 * mount. The sign's contents live in its {@link NeonSignBlockEntity}.
 */
public class NeonSignBlock extends BaseEntityBlock {
    public static final MapCodec<NeonSignBlock> CODEC = simpleCodec(NeonSignBlock::new);
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;
    public static final BooleanProperty FLOOR = BooleanProperty.create("floor");
    public static final BooleanProperty ARM = BooleanProperty.create("arm");
    public static final BooleanProperty HANG = BooleanProperty.create("hang");
    // Live powered state, kept in step with isPowered.
    public static final BooleanProperty POWERED = BlockStateProperties.POWERED;
    /**
     * The edit packet clamps brightness to this same 1..5 range.
     */
    public static final IntegerProperty BRIGHT = IntegerProperty.create("bright", 1, 5);
    public static final int DEFAULT_BRIGHT = 4;
    /**
     * The dot product is the cosine between the reversed view ray and the face normal. Looking
     * straight at the wall gives 1.0 (flush); a ray 60 degrees off the normal gives 0.5 (arm).
     */
    public static final double FLUSH_DOT = 0.60; // facing >= this with the ray reads as a flush header

    public NeonSignBlock(BlockBehaviour.Properties props) {
        super(props);
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH)
                .setValue(FLOOR, false).setValue(ARM, false).setValue(HANG, false).setValue(POWERED, false).setValue(BRIGHT, DEFAULT_BRIGHT));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, FLOOR, ARM, HANG, POWERED, BRIGHT);
    }

    /** Each sign block keeps its own {@link NeonSignBlockEntity}. */
    @Override
    @Nullable
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new NeonSignBlockEntity(pos, state);
    }

    /** The orientation of a sign as derived from a targeted face + hit point + player look. */
    public record Placement(boolean floor, boolean arm, boolean hang, Direction facing) {
    }

    /**
     * Derive the sign orientation from a targeted face, the precise hit location and the player's
     * look. Ceiling/floor faces yield hanging/standing mounts; on side faces the angle between the
     * view ray and the face picks a flush header or a support arm.
     */
    @Nullable
    public static Placement decide(Direction face, Vec3 hit, @Nullable Player player) {
        // Ceiling / floor: the header faces back toward the player.
        if (face == Direction.DOWN) {
            // With no player, NORTH is assumed, so the sign faces SOUTH.
            Direction view = player != null ? player.getDirection() : Direction.NORTH;
            return new Placement(false, false, true, view.getOpposite());
        }
        if (face == Direction.UP) {
            Direction view = player != null ? player.getDirection() : Direction.NORTH;
            return new Placement(true, false, false, view.getOpposite());
        }
        boolean flush = true;
        if (player != null) {
            Vec3 ray = hit.subtract(player.getEyePosition());
            // Normalizing a near-zero ray would blow up, so that case keeps the flush default.
            if (ray.lengthSqr() > 1e-6) {
                ray = ray.normalize();
                // Negated because the ray points into the face, against its outward normal.
                double dot = -(ray.x * face.getStepX() + ray.y * face.getStepY() + ray.z * face.getStepZ());
                flush = dot >= FLUSH_DOT;
            }
            if (player.isShiftKeyDown()) flush = !flush; // sneak-place inverts the flush/arm pick
        }
        // On a side face, facing is the clicked face, which points away from the supporting block.
        return new Placement(false, !flush, false, face);
    }

    public BlockState stateFor(Placement placement) {
        return defaultBlockState().setValue(FLOOR, placement.floor()).setValue(ARM, placement.arm())
                .setValue(HANG, placement.hang()).setValue(FACING, placement.facing());
    }

    /** Whether {@code pos} should currently be lit: the {@link NeonPower#EXTERNAL_POWER} hook (server
     *  only), otherwise redstone. Flush and floor signs take a signal from any neighbour; arm and
     *  hanging signs only from their support block. */
    public static boolean isPowered(Level level, BlockPos pos, BlockState state) {
        // The external hook turns the sign on regardless of redstone.
        if (!level.isClientSide && NeonPower.EXTERNAL_POWER.test(level, pos)) return true;
        if (!state.getValue(ARM) && !state.getValue(HANG)) return level.hasNeighborSignal(pos);
        Direction support = supportDir(state);
        // Only the support block's signal counts, so nearby redstone does not light a sign that
        // sticks out.
        return level.getSignal(pos.relative(support), support) > 0;
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        Placement placement = decide(ctx.getClickedFace(), ctx.getClickLocation(), ctx.getPlayer());
        if (placement == null) return null;
        BlockState state = stateFor(placement);
        // POWERED is computed before the block exists so a placed sign starts in its correct lit
        // state. BRIGHT comes from the item being placed.
        state = state.setValue(POWERED, isPowered(ctx.getLevel(), ctx.getClickedPos(), state))
                .setValue(BRIGHT, NeonSignItem.bright(ctx.getItemInHand()));
        // Returning null cancels the placement when there is no sturdy support.
        return state.canSurvive(ctx.getLevel(), ctx.getClickedPos()) ? state : null;
    }

    /** The direction this sign's supporting block sits in: UP for hanging, DOWN for a floor sign,
     *  and the side behind it (facing opposite) for a wall sign. */
    public static Direction supportDir(BlockState state) {
        return state.getValue(HANG) ? Direction.UP : state.getValue(FLOOR) ? Direction.DOWN : state.getValue(FACING).getOpposite();
    }

    @Override
    public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // The supporting block needs a sturdy face toward the sign.
        Direction dir = supportDir(state);
        BlockPos support = pos.relative(dir);
        return level.getBlockState(support).isFaceSturdy(level, support, dir.getOpposite());
    }

    @Override
    public BlockState updateShape(BlockState state, Direction dir, BlockState neighbour, LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
        // Only a change on the support side can break the mount. Turning into air removes the
        // sign.
        if (dir == supportDir(state) && !state.canSurvive(level, pos)) return Blocks.AIR.defaultBlockState();
        return super.updateShape(state, dir, neighbour, level, pos, neighbourPos);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Only the client ticks the block entity; the server has no ticker.
        return level.isClientSide ? createTickerHelper(type, ModBlockEntities.NEON_SIGN.get(),
                NeonSignBlockEntity::clientTick) : null;
    }

    @Override
    public void onPlace(BlockState state, Level level, BlockPos pos, BlockState old, boolean moving) {
        // Runs only on the server, and only when a different block was replaced. The POWERED write
        // below replaces this same block, so it does not re-run this check.
        if (!level.isClientSide && !old.is(this)) {
            boolean shouldPower = isPowered(level, pos, state);
            if (shouldPower != state.getValue(POWERED)) {
                level.setBlock(pos, state.setValue(POWERED, shouldPower), Block.UPDATE_ALL);
            }
        }
    }

    /** Re-checks power whenever a neighbour changes. */
    @Override
    public void neighborChanged(BlockState state, Level level, BlockPos pos, Block block, BlockPos from, boolean moving) {
        if (!level.isClientSide) {
            // The state is rewritten only when power actually changes, so steady neighbour updates
            // cost no block update.
            boolean shouldPower = isPowered(level, pos, state);
            if (shouldPower != state.getValue(POWERED)) {
                level.setBlock(pos, state.setValue(POWERED, shouldPower), Block.UPDATE_ALL);
            }
        }
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // Box coordinates are in pixels, 0 to 16 across the block.
        Direction facing = state.getValue(FACING); // the header's glow direction
        if (state.getValue(HANG)) {
            // Hanging: a short rod up to the ceiling above a plate lying across the facing axis.
            return facing.getAxis() == Direction.Axis.Z
                    ? Shapes.or(Block.box(7, 12, 7, 9, 16, 9), Block.box(0, 0, 7, 16, 12, 9))
                    : Shapes.or(Block.box(7, 12, 7, 9, 16, 9), Block.box(7, 0, 0, 9, 12, 16));
        }
        if (state.getValue(FLOOR)) {
            // Floor: a post standing on the ground carrying a plate lying across the facing axis.
            VoxelShape post = Block.box(7, 0, 7, 9, 5, 9);
            VoxelShape cap = facing.getAxis() == Direction.Axis.Z
                    ? Block.box(0, 5, 7, 16, 16, 9) : Block.box(7, 5, 0, 9, 16, 16);
            return Shapes.or(post, cap);
        }
        if (state.getValue(ARM)) {
            // Wall arm: a horizontal bar along the facing axis.
            return facing.getAxis() == Direction.Axis.X
                    ? Block.box(0, 6, 6, 16, 10, 10) : Block.box(6, 6, 0, 10, 10, 16);
        }
        // Flush: a thin slab against the supporting wall.
        return switch (facing) {
            // Facing NORTH means the wall is to the south, so the slab sits at z 14 to 16.
            case NORTH -> Block.box(0, 0, 14, 16, 16, 16);
            case EAST -> Block.box(0, 0, 0, 2, 16, 16);
            case WEST -> Block.box(14, 0, 0, 16, 16, 16);
            default -> Block.box(0, 0, 0, 16, 16, 2); // SOUTH
        };
    }

    @Override
    public BlockState rotate(BlockState state, Rotation rot) {
        return state.setValue(FACING, rot.rotate(state.getValue(FACING)));
    }

    @Override
    public BlockState mirror(BlockState state, Mirror mirror) {
        // Mirroring is done as the equivalent rotation of FACING; the mount flags stay unchanged.
        return state.rotate(mirror.getRotation(state.getValue(FACING)));
    }

    /** Sneak-use with an empty main hand opens the sign editor on the client. */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Requiring an empty main hand lets sneak-use with an item still reach that item.
        if (player.isShiftKeyDown() && player.getMainHandItem().isEmpty()) {
            if (level.isClientSide) ClientHooks.openBlockEditor(pos);
            // On the client this counts as success and swings the arm. On the server it is
            // consumed without a swing.
            return InteractionResult.sidedSuccess(level.isClientSide);
        }
        return InteractionResult.PASS;
    }

    /** Stamps the sign's current data and Bright onto the stack; shared by block drops and
     *  pick-block. */
    private static ItemStack withData(Block block, BlockState state, @Nullable BlockEntity be) {
        ItemStack stack = new ItemStack(block);
        if (be instanceof NeonSignBlockEntity sign) {
            CompoundTag tag = new CompoundTag();
            tag.putString("id", ModBlockEntities.NEON_SIGN.getId().toString());
            sign.writeData(tag);
            // Bright is written after writeData, so the live block state wins over any Bright key
            // the block entity writes.
            tag.putInt("Bright", state.getValue(BRIGHT)); // Bright mirrors the live block state
            stack.set(DataComponents.BLOCK_ENTITY_DATA, CustomData.of(tag));
        }
        return stack;
    }

    @Override
    public List<ItemStack> getDrops(BlockState state, LootParams.Builder builder) {
        // Always drops exactly one sign. With no block entity in the loot context, the sign drops
        // without any stored data.
        return List.of(withData(this, state, builder.getOptionalParameter(LootContextParams.BLOCK_ENTITY)));
    }

    @Override
    public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state) {
        // Pick-block gives a copy carrying the same text and settings as a broken sign's drop.
        return withData(this, state, level.getBlockEntity(pos));
    }
}
