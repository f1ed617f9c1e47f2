// Stand-in for NeoForge's PayloadRegistrar: keeps each payload's codec and handler.
package net.neoforged.neoforge.network.registration;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/** Registers payloads of one protocol version. */
public class PayloadRegistrar {
    /** Client-to-server payloads by type id: encode, decode and handle. */
    public static final Map<ResourceLocation, BiConsumer<CustomPacketPayload, IPayloadContext>> TO_SERVER = new LinkedHashMap<>();

    private final String version;

    public PayloadRegistrar(String version) {
        this.version = version;
    }

    /** A payload the client sends; on arrival it is written through the codec, read back, and handled. */
    @SuppressWarnings("unchecked")
    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        if (TO_SERVER.containsKey(type.id())) throw new IllegalStateException("Payload " + type.id() + " registered twice");
        TO_SERVER.put(type.id(), (payload, context) -> {
            FriendlyByteBuf buf = new FriendlyByteBuf();
            codec.encode(buf, (T) payload);
            handler.handle(codec.decode(buf), context);
        });
        return this;
    }

    @Override
    public String toString() {
        return "PayloadRegistrar{" + version + "}";
    }
}
