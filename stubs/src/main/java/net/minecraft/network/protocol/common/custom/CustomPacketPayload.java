// Stand-in for Minecraft's CustomPacketPayload: a mod's own packet, known by its type id.
package net.minecraft.network.protocol.common.custom;

import net.minecraft.resources.ResourceLocation;

/** A payload and its type. */
public interface CustomPacketPayload {
    Type<? extends CustomPacketPayload> type();

    /** A payload type, named by id. */
    record Type<T extends CustomPacketPayload>(ResourceLocation id) {
    }
}
