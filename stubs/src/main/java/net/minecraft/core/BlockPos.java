// Stand-in for Minecraft's BlockPos: whole-number block coordinates.
package net.minecraft.core;

/** A block position; equal when the coordinates are. */
public record BlockPos(int x, int y, int z) {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public BlockPos relative(Direction d) {
        return new BlockPos(x + d.getStepX(), y + d.getStepY(), z + d.getStepZ());
    }

    /**
     * Prints "1 2 3", unlike Minecraft's BlockPos{x=1, y=2, z=3}.
     */
    @Override
    public String toString() {
        return x + " " + y + " " + z;
    }
}
