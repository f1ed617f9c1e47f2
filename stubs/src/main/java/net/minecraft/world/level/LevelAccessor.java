// Stand-in for Minecraft's LevelAccessor: a world blocks can be read from and written to.
package net.minecraft.world.level;

/** A world that can be changed. */
public interface LevelAccessor extends LevelReader {
}
