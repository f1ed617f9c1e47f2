// Stand-in for Minecraft's integrated server: the server's world and its player.
package net.minecraft.server;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

/** The server side of the game. */
public class MinecraftServer {
    public final Level level = new Level(false);
    public final ServerPlayer player = new ServerPlayer(level);
}
