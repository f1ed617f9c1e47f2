// Stand-in for Minecraft's Vec3: a point or direction in the world.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

/** Three doubles. */
public class Vec3 {
    public final double x;
    public final double y;
    public final double z;

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static Vec3 atCenterOf(BlockPos pos) {
        return new Vec3(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
    }

    public Vec3 add(double dx, double dy, double dz) {
        return new Vec3(x + dx, y + dy, z + dz);
    }

    public Vec3 subtract(Vec3 o) {
        return new Vec3(x - o.x, y - o.y, z - o.z);
    }

    public double lengthSqr() {
        return x * x + y * y + z * z;
    }

    public Vec3 normalize() {
        double len = Math.sqrt(lengthSqr());
        return len < 1e-4 ? new Vec3(0, 0, 0) : new Vec3(x / len, y / len, z / len);
    }

    @Override
    public String toString() {
        // This stub rounds to three decimals, unlike Minecraft's Vec3, which prints each full
        // double value.
        return String.format("(%.3f, %.3f, %.3f)", x, y, z);
    }
}
