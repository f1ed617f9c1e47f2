// Stand-in for Minecraft's ClientGamePacketListener: the client side of the game connection.
package net.minecraft.network.protocol.game;

/** Handles packets on the client. */
public interface ClientGamePacketListener {
}
