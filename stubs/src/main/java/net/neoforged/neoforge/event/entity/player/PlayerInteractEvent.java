// Stand-in for NeoForge's PlayerInteractEvent: a player's clicks, fired on the game bus.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/** A player's click with a hand. */
public abstract class PlayerInteractEvent extends Event {
    private final Player player;
    private final InteractionHand hand;

    protected PlayerInteractEvent(Player player, InteractionHand hand) {
        this.player = player;
        this.hand = hand;
    }

    public Player getEntity() {
        return player;
    }

    public Level getLevel() {
        return player.level();
    }

    public ItemStack getItemStack() {
        return player.getItemInHand(hand);
    }

    /** A left-click on a block; cancelling it keeps the block from being broken. */
    public static class LeftClickBlock extends PlayerInteractEvent implements ICancellableEvent {
        private final Action action;

        public LeftClickBlock(Player player, Action action) {
            super(player, InteractionHand.MAIN_HAND);
            this.action = action;
        }

        public Action getAction() {
            return action;
        }

        /** The stage of the click. */
        public enum Action {
            START, STOP, ABORT
        }
    }

    /** A left-click on nothing, on the client. */
    public static class LeftClickEmpty extends PlayerInteractEvent {
        public LeftClickEmpty(Player player) {
            super(player, InteractionHand.MAIN_HAND);
        }
    }
}
