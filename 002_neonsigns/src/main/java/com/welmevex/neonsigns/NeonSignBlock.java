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

public class NeonSignBlock extends BaseEntityBlock {

    public static final MapCodec<NeonSignBlock> CODEC = simpleCodec(NeonSignBlock::new);

    public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;
    public static final BooleanProperty FLOOR = BooleanProperty.create("floor");
    public static final BooleanProperty ARM = BooleanProperty.create("arm");
    public static final BooleanProperty HANG = BooleanProperty.create("hang");
    public static final BooleanProperty POWERED = BlockStateProperties.POWERED;
    public static final IntegerProperty BRIGHT = IntegerProperty.create("bright", 1, 5);

    public static final int DEFAULT_BRIGHT = 4;

    // Minimum cosine between the sight line and the wall's normal for a sign on a
    // wall to lie flush; more oblique aims make it stick out.
    public static final double FLUSH_DOT = 0.6;

    public NeonSignBlock(BlockBehaviour.Properties props) {
        super(props);
        registerDefaultState(stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(FLOOR, false)
                .setValue(ARM, false)
                .setValue(HANG, false)
                .setValue(POWERED, false)
                .setValue(BRIGHT, DEFAULT_BRIGHT));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, FLOOR, ARM, HANG, POWERED, BRIGHT);
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new NeonSignBlockEntity(pos, state);
    }

    // ------------------------------------------------------------ placement

    // How a sign is mounted, worked out from the clicked face, the hit point and the
    // player's view before any state is built.
    public record Placement(boolean floor, boolean arm, boolean hang, Direction facing) {}

    @Nullable
    public static Placement decide(Direction face, Vec3 hit, @Nullable Player player) {
        if (face == Direction.DOWN) {
            Direction look = player != null ? player.getDirection() : Direction.NORTH;
            return new Placement(false, false, true, look.getOpposite());
        }
        if (face == Direction.UP) {
            Direction look = player != null ? player.getDirection() : Direction.NORTH;
            return new Placement(true, false, false, look.getOpposite());
        }

        boolean flush = true;
        if (player != null) {
            Vec3 dir = hit.subtract(player.getEyePosition());
            if (dir.lengthSqr() > 1.0E-6) {
                dir = dir.normalize();
                double dot = -(dir.x * face.getStepX()
                        + dir.y * face.getStepY()
                        + dir.z * face.getStepZ());
                flush = dot >= FLUSH_DOT;
            }
            // Sneaking inverts the flush / sticking-out choice.
            if (player.isShiftKeyDown()) {
                flush = !flush;
            }
        }
        return new Placement(false, !flush, false, face);
    }

    public BlockState stateFor(Placement placement) {
        return defaultBlockState()
                .setValue(FLOOR, placement.floor())
                .setValue(ARM, placement.arm())
                .setValue(HANG, placement.hang())
                .setValue(FACING, placement.facing());
    }

    // Flush and floor signs take power from any neighbour; arm and hanging signs only
    // from the block that holds them.
    public static boolean isPowered(Level level, BlockPos pos, BlockState state) {
        if (!state.getValue(ARM) && !state.getValue(HANG)) {
            return level.hasNeighborSignal(pos);
        }
        Direction dir = supportDir(state);
        return level.getSignal(pos.relative(dir), dir) > 0;
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        Placement placement = decide(ctx.getClickedFace(), ctx.getClickLocation(), ctx.getPlayer());
        if (placement == null) {
            return null;
        }
        BlockState state = stateFor(placement);
        state = state
                .setValue(POWERED, isPowered(ctx.getLevel(), ctx.getClickedPos(), state))
                .setValue(BRIGHT, NeonSignItem.bright(ctx.getItemInHand()));
        return state.canSurvive(ctx.getLevel(), ctx.getClickedPos()) ? state : null;
    }

    // ------------------------------------------------------------ support

    // The direction from the block out toward whatever holds the sign. A flush sign's
    // FACING is the out-direction, so its support is the opposite.
    public static Direction supportDir(BlockState state) {
        return state.getValue(HANG) ? Direction.UP
                : state.getValue(FLOOR) ? Direction.DOWN
                : state.getValue(FACING).getOpposite();
    }

    @Override
    public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        Direction dir = supportDir(state);
        BlockPos supportPos = pos.relative(dir);
        return level.getBlockState(supportPos).isFaceSturdy(level, supportPos, dir.getOpposite());
    }

    @Override
    public BlockState updateShape(BlockState state, Direction dir, BlockState neighbour, LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
        if (dir == supportDir(state) && !state.canSurvive(level, pos)) {
            return Blocks.AIR.defaultBlockState();
        }
        return super.updateShape(state, dir, neighbour, level, pos, neighbourPos);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        return level.isClientSide
                ? createTickerHelper(type, ModBlockEntities.NEON_SIGN.get(),
                        (tickLevel, tickPos, tickState, blockEntity) ->
                                NeonSignBlockEntity.clientTick(tickLevel, tickPos, tickState, blockEntity))
                : null;
    }

    // ------------------------------------------------------------ power

    @Override
    public void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moving) {
        if (!level.isClientSide && !oldState.is(this)) {
            boolean powered = isPowered(level, pos, state);
            if (powered != state.getValue(POWERED)) {
                level.setBlock(pos, state.setValue(POWERED, powered), Block.UPDATE_ALL);
            }
        }
    }

    @Override
    public void neighborChanged(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean moving) {
        if (!level.isClientSide) {
            boolean powered = isPowered(level, pos, state);
            if (powered != state.getValue(POWERED)) {
                level.setBlock(pos, state.setValue(POWERED, powered), Block.UPDATE_ALL);
            }
        }
    }

    // ------------------------------------------------------------ shape

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        Direction facing = state.getValue(FACING);
        if (state.getValue(HANG)) {
            return facing.getAxis() == Direction.Axis.Z
                    ? Shapes.or(Block.box(7, 12, 7, 9, 16, 9), Block.box(0, 0, 7, 16, 12, 9))
                    : Shapes.or(Block.box(7, 12, 7, 9, 16, 9), Block.box(7, 0, 0, 9, 12, 16));
        }
        if (state.getValue(FLOOR)) {
            VoxelShape post = Block.box(7, 0, 7, 9, 5, 9);
            VoxelShape plate = facing.getAxis() == Direction.Axis.Z
                    ? Block.box(0, 5, 7, 16, 16, 9)
                    : Block.box(7, 5, 0, 9, 16, 16);
            return Shapes.or(post, plate);
        }
        if (state.getValue(ARM)) {
            return facing.getAxis() == Direction.Axis.X
                    ? Block.box(0, 6, 6, 16, 10, 10)
                    : Block.box(6, 6, 0, 10, 10, 16);
        }
        return switch (facing) {
            case NORTH -> Block.box(0, 0, 14, 16, 16, 16);
            case SOUTH -> Block.box(0, 0, 0, 16, 16, 2);
            case EAST -> Block.box(0, 0, 0, 2, 16, 16);
            default -> Block.box(14, 0, 0, 16, 16, 16);
        };
    }

    @Override
    public BlockState rotate(BlockState state, Rotation rot) {
        return state.setValue(FACING, rot.rotate(state.getValue(FACING)));
    }

    @Override
    public BlockState mirror(BlockState state, Mirror mirror) {
        return state.rotate(mirror.getRotation(state.getValue(FACING)));
    }

    // ------------------------------------------------------------ interaction

    // Sneak-right-click with an empty main hand opens the editor on the client.
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (player.isShiftKeyDown() && player.getMainHandItem().isEmpty()) {
            if (level.isClientSide) {
                ClientHooks.openBlockEditor(pos);
            }
            return InteractionResult.sidedSuccess(level.isClientSide);
        }
        return InteractionResult.PASS;
    }

    // ------------------------------------------------------------ drops

    // Bright rides on the block state and the text rides on the block entity, and the
    // vanilla drop would keep neither - breaking a sign would hand back a blank one.
    private static ItemStack withData(Block block, BlockState state, @Nullable BlockEntity be) {
        ItemStack stack = new ItemStack(block);
        if (be instanceof NeonSignBlockEntity sign) {
            CompoundTag tag = new CompoundTag();
            tag.putString("id", ModBlockEntities.NEON_SIGN.getId().toString());
            sign.writeData(tag);
            tag.putInt("Bright", state.getValue(BRIGHT));
            stack.set(DataComponents.BLOCK_ENTITY_DATA, CustomData.of(tag));
        }
        return stack;
    }

    @Override
    public List<ItemStack> getDrops(BlockState state, LootParams.Builder builder) {
        return List.of(withData(this, state,
                builder.getOptionalParameter(LootContextParams.BLOCK_ENTITY)));
    }

    @Override
    public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state) {
        return withData(this, state, level.getBlockEntity(pos));
    }
}
