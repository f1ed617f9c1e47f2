// Stand-in for Minecraft's SoundType: the sounds a block makes.
package net.minecraft.world.level.block;

/** A block's set of sounds, by name. */
public record SoundType(String name) {
    public static final SoundType GLASS = new SoundType("glass");
}
