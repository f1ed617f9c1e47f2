// Stand-in for Minecraft's VoxelShape: a block's outline as boxes in block units.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

/** A union of boxes inside one block. */
public final class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    public List<AABB> toAabbs() {
        return boxes;
    }

    /** Whether one box covers the whole block face on that side. */
    public boolean coversFace(Direction side) {
        for (AABB b : boxes) {
            boolean x = b.minX <= 0 && b.maxX >= 1, y = b.minY <= 0 && b.maxY >= 1, z = b.minZ <= 0 && b.maxZ >= 1;
            boolean reaches = switch (side) {
                case DOWN -> b.minY <= 0 && x && z;
                case UP -> b.maxY >= 1 && x && z;
                case NORTH -> b.minZ <= 0 && x && y;
                case SOUTH -> b.maxZ >= 1 && x && y;
                case WEST -> b.minX <= 0 && y && z;
                case EAST -> b.maxX >= 1 && y && z;
            };
            if (reaches) return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return boxes.toString();
    }
}
