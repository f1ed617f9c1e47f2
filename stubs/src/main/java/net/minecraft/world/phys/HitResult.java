// Stand-in for Minecraft's HitResult: what the player's view ray hit.
package net.minecraft.world.phys;

/** The point hit and what kind of thing it was. */
public abstract class HitResult {
    protected final Vec3 location;

    protected HitResult(Vec3 location) {
        this.location = location;
    }

    public abstract Type getType();

    public Vec3 getLocation() {
        return location;
    }

    /** Kinds of hit. */
    public enum Type {
        MISS, BLOCK
    }
}
