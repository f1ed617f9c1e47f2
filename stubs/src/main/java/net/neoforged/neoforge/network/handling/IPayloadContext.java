// Stand-in for NeoForge's IPayloadContext: the player that sent a payload, and the game thread to work on.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.world.entity.player.Player;

/** Where a payload came from. */
public interface IPayloadContext {
    /** Runs the task on the game thread. */
    CompletableFuture<Void> enqueueWork(Runnable task);

    /** The sending player (on the server, a ServerPlayer). */
    Player player();
}
