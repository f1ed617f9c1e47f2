// Stand-in for Minecraft's Packet: something sent to one side, handled by listener type T.
package net.minecraft.network.protocol;

/** A packet for listeners of type T. */
public interface Packet<T> {
}
