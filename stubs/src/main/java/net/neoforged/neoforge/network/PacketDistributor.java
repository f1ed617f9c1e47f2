// Stand-in for NeoForge's PacketDistributor: sends payloads from the client to the game's own server.
package net.neoforged.neoforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Sends payloads. */
public final class PacketDistributor {
    private PacketDistributor() {
    }

    /** Carries the payload through its codec to its handler on the server, from the server's player. */
    public static void sendToServer(CustomPacketPayload payload) {
        var route = PayloadRegistrar.TO_SERVER.get(payload.type().id());
        if (route == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
        ServerPlayer sender = Minecraft.getInstance().getSingleplayerServer().player;
        route.accept(payload, new IPayloadContext() {
            @Override
            public CompletableFuture<Void> enqueueWork(Runnable task) {
                task.run();
                return CompletableFuture.completedFuture(null);
            }

            @Override
            public Player player() {
                return sender;
            }
        });
    }
}
