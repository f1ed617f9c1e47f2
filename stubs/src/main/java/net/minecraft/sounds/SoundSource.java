// Stand-in for Minecraft's SoundSource: the volume channel a sound plays on.
package net.minecraft.sounds;

/** Sound channels. */
public enum SoundSource {
    BLOCKS
}
