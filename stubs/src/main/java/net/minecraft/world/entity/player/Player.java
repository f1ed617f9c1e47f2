// Stand-in for Minecraft's Player: a position, a view, two hands and the sneak key.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A player in one side's world. Eyes are 1.62 above the feet. */
public class Player {
    private final Level level;
    private Vec3 position = new Vec3(0.5, 64, 0.5);
    private float yRot;
    private float xRot;
    private boolean shiftKeyDown;
    private ItemStack mainHand = ItemStack.EMPTY;
    private ItemStack offHand = ItemStack.EMPTY;
    /** Messages shown to this player. */
    public final List<String> messages = new ArrayList<>();

    public Player(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public Vec3 position() {
        return position;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public Vec3 getEyePosition() {
        // The eye height is fixed here, even while sneaking, where the game lowers the eyes of a
        // crouching player.
        return position.add(0, 1.62, 0);
    }

    /** Turns the view toward a point. */
    public void lookAt(Vec3 target) {
        Vec3 d = target.subtract(getEyePosition());
        yRot = (float) Math.toDegrees(Math.atan2(-d.x, d.z));
        xRot = (float) -Math.toDegrees(Math.atan2(d.y, Math.sqrt(d.x * d.x + d.z * d.z)));
    }

    /** The horizontal direction the player looks toward. */
    public Direction getDirection() {
        return Direction.fromYRot(yRot);
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean down) {
        shiftKeyDown = down;
    }

    public ItemStack getMainHandItem() {
        return mainHand;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? mainHand : offHand;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) mainHand = stack;
        else offHand = stack;
    }

    /**
     * The actionBar flag is ignored and both kinds land in messages, where the game shows one
     * above the hotbar and the other in chat.
     */
    public void displayClientMessage(Component message, boolean actionBar) {
        messages.add(message.getString());
    }

    public double distanceToSqr(double x, double y, double z) {
        double dx = position.x - x, dy = position.y - y, dz = position.z - z;
        return dx * dx + dy * dy + dz * dz;
    }
}
