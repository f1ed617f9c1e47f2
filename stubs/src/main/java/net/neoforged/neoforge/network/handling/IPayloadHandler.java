// Stand-in for NeoForge's IPayloadHandler: handles an arrived payload.
package net.neoforged.neoforge.network.handling;

/** Handles payloads of type T. */
@FunctionalInterface
public interface IPayloadHandler<T> {
    void handle(T payload, IPayloadContext context);
}
