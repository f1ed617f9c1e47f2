// Stand-in for Minecraft's LevelReader: a readable world.
package net.minecraft.world.level;

/** A world that can be read. */
public interface LevelReader extends BlockGetter {
}
