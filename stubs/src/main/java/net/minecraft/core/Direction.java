// Stand-in for Minecraft's Direction: the six block faces.
package net.minecraft.core;

/** The six directions, with their unit steps. */
public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final int x, y, z;

    Direction(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getStepX() {
        return x;
    }

    public int getStepY() {
        return y;
    }

    public int getStepZ() {
        return z;
    }

    public Axis getAxis() {
        return x != 0 ? Axis.X : y != 0 ? Axis.Y : Axis.Z;
    }

    public Direction getOpposite() {
        for (Direction d : values()) if (d.x == -x && d.y == -y && d.z == -z) return d;
        throw new IllegalStateException();
    }

    /** The next horizontal direction turning clockwise seen from above (north to east). */
    public Direction getClockWise() {
        if (y != 0) throw new IllegalStateException("No clockwise of " + this);
        for (Direction d : values()) if (d.x == -z && d.z == x && d.y == 0) return d;
        throw new IllegalStateException();
    }

    /** The yaw that looks this way: south 0, west 90, north 180, east 270. */
    public float toYRot() {
        // Up and down give 0 here; Minecraft gives 270 for them.
        return y != 0 ? 0 : (float) Math.toDegrees(Math.atan2(-x, z) + (x > 0 ? 2 * Math.PI : 0));
    }

    /** The horizontal direction a yaw in degrees looks toward. */
    public static Direction fromYRot(double yRot) {
        Direction[] byQuarter = {SOUTH, WEST, NORTH, EAST};
        return byQuarter[Math.floorMod((int) Math.floor(yRot / 90.0 + 0.5), 4)];
    }

    public String getName() {
        return name().toLowerCase();
    }

    /** The three axes. */
    public enum Axis {
        X, Y, Z
    }
}
