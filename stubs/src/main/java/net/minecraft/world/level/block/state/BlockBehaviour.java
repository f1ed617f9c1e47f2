// Stand-in for Minecraft's BlockBehaviour: the rules every block can override, and block properties.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Default block rules: a full cube that gives no signal and never changes. */
public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    protected abstract MapCodec<? extends Block> codec();

    /** The light this state gives off. */
    public int lightOf(BlockState state) {
        return properties.lightEmission.applyAsInt(state);
    }

    public void neighborChanged(BlockState state, Level level, BlockPos pos, Block block, BlockPos from, boolean moving) {
    }

    public void onPlace(BlockState state, Level level, BlockPos pos, BlockState old, boolean moving) {
    }

    public int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction side) {
        return 0;
    }

    public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        return true;
    }

    public BlockState updateShape(BlockState state, Direction dir, BlockState neighbour, LevelAccessor level,
                                  BlockPos pos, BlockPos neighbourPos) {
        return state;
    }

    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return Shapes.block();
    }

    public BlockState rotate(BlockState state, Rotation rotation) {
        return state;
    }

    public BlockState mirror(BlockState state, Mirror mirror) {
        return state;
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    /** How hard a block is, how it sounds and what light it gives. */
    public static class Properties {
        private float strength;
        private SoundType sound;
        private boolean occludes = true;
        private ToIntFunction<BlockState> lightEmission = state -> 0;

        public static Properties of() {
            return new Properties();
        }

        /**
         * Copies only the four fields this stub has, where Minecraft's copy also carries every
         * other block property.
         */
        public static Properties ofFullCopy(BlockBehaviour block) {
            Properties p = new Properties();
            p.strength = block.properties.strength;
            p.sound = block.properties.sound;
            p.occludes = block.properties.occludes;
            p.lightEmission = block.properties.lightEmission;
            return p;
        }

        /**
         * Stores one number; in Minecraft, strength sets both the destroy time and the explosion
         * resistance.
         */
        public Properties strength(float strength) {
            this.strength = strength;
            return this;
        }

        public Properties sound(SoundType sound) {
            this.sound = sound;
            return this;
        }

        public Properties noOcclusion() {
            occludes = false;
            return this;
        }

        public Properties lightLevel(ToIntFunction<BlockState> light) {
            lightEmission = light;
            return this;
        }
    }
}
