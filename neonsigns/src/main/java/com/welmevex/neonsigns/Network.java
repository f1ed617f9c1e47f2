/*
 * Registers one client-to-server payload, EditSignPacket, with its codec and handler. NeonSigns
 * adds register as a listener on the mod bus.
 */
package com.welmevex.neonsigns;

import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Registers the payloads the client sends to the server. */
public final class Network {

    /**
     * This is the version string the payload registrar is created with.
     */
    private static final String PROTOCOL = "1";

    public static void register(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar(PROTOCOL);
        registrar.playToServer(
                EditSignPacket.TYPE,
                EditSignPacket.STREAM_CODEC,
                EditSignPacket::handle);
    }

    private Network() {
    }
}
