// Stand-in for Minecraft's BlockPlaceContext: where and how a block item is being placed.
package net.minecraft.world.item.context;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** A placement: the clicked block if it can be built into, else the block across the clicked face. */
public class BlockPlaceContext {
    private final Level level;
    @Nullable
    private final Player player;
    private final InteractionHand hand;
    private final ItemStack stack;
    private final BlockHitResult hit;
    private final boolean replaceClicked;

    public BlockPlaceContext(Level level, @Nullable Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
        this.level = level;
        this.player = player;
        this.hand = hand;
        this.stack = stack;
        this.hit = hit;
        // Uses the state's context-free check, where the game passes the placement context so the
        // held item can decide, as a slab does when merging into a slab.
        this.replaceClicked = level.getBlockState(hit.getBlockPos()).canBeReplaced();
    }

    public BlockPos getClickedPos() {
        return replaceClicked ? hit.getBlockPos() : hit.getBlockPos().relative(hit.getDirection());
    }

    public boolean canPlace() {
        return level.getBlockState(getClickedPos()).canBeReplaced();
    }

    public Direction getClickedFace() {
        return hit.getDirection();
    }

    public Vec3 getClickLocation() {
        return hit.getLocation();
    }

    public Level getLevel() {
        return level;
    }

    @Nullable
    public Player getPlayer() {
        return player;
    }

    public ItemStack getItemInHand() {
        return stack;
    }

    public InteractionHand getHand() {
        return hand;
    }
}
