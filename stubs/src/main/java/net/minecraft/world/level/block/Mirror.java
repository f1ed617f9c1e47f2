// Stand-in for Minecraft's Mirror: flipping a structure left-right or front-back.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

/** A flip across the X axis (north and south swap) or the Z axis (east and west swap). */
public enum Mirror {
    NONE, LEFT_RIGHT, FRONT_BACK;

    /** The turn that does this flip to something facing {@code d}. */
    public Rotation getRotation(Direction d) {
        boolean flips = this == LEFT_RIGHT && d.getAxis() == Direction.Axis.Z
                || this == FRONT_BACK && d.getAxis() == Direction.Axis.X;
        return flips ? Rotation.CLOCKWISE_180 : Rotation.NONE;
    }
}
