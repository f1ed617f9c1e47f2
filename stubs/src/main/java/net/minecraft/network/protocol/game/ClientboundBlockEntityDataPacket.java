// Stand-in for Minecraft's ClientboundBlockEntityDataPacket: a block entity's data sent to the client.
package net.minecraft.network.protocol.game;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;

/** The update tag of a block entity. */
public final class ClientboundBlockEntityDataPacket implements Packet<ClientGamePacketListener> {
    private final CompoundTag tag;

    private ClientboundBlockEntityDataPacket(CompoundTag tag) {
        this.tag = tag;
    }

    /** Carries the entity's {@link BlockEntity#getUpdateTag}. */
    public static ClientboundBlockEntityDataPacket create(BlockEntity be) {
        return new ClientboundBlockEntityDataPacket(be.getUpdateTag(null));
    }

    public CompoundTag getTag() {
        return tag;
    }
}
