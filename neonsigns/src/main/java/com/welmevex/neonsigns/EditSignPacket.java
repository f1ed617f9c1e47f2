/*
 * Carries a sign edit from client to server and applies it there. encode and decode move the
 * fields through the buffer in one fixed order, and STREAM_CODEC joins the two. handle defers its
 * work to the server thread and cleans every value. It then either updates the placed sign's block
 * entity and its BRIGHT state, or bakes the values into the held item's BLOCK_ENTITY_DATA.
 */
package com.welmevex.neonsigns;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Client -> server: save the sign's text and settings, on a placed sign or the held item. */
public record EditSignPacket(boolean onBlock, BlockPos pos, String[] lines,
                             int colour, int font, int bright, boolean flicker,
                             int shape, boolean clear)
        implements CustomPacketPayload {

    public static final Type<EditSignPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("neonsigns", "edit_sign"));

    public static final StreamCodec<FriendlyByteBuf, EditSignPacket> STREAM_CODEC = StreamCodec.of(
            EditSignPacket::encode, EditSignPacket::decode);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * Field order must match decode exactly. Exactly NeonSignBlockEntity.LINES lines are written,
     * so lines needs at least that many entries, and each must fit in 64 characters or writeUtf
     * fails.
     */
    public static void encode(FriendlyByteBuf b, EditSignPacket p) {
        b.writeBoolean(p.onBlock);
        b.writeBlockPos(p.pos);
        for (int i = 0; i < NeonSignBlockEntity.LINES; i++) b.writeUtf(p.lines[i], 64);
        b.writeInt(p.colour);
        b.writeVarInt(p.font);
        b.writeVarInt(p.bright);
        b.writeBoolean(p.flicker);
        b.writeVarInt(p.shape);
        b.writeBoolean(p.clear);
    }

    public static EditSignPacket decode(FriendlyByteBuf b) {
        boolean onBlock = b.readBoolean();
        BlockPos pos = b.readBlockPos();
        String[] l = new String[NeonSignBlockEntity.LINES];
        // readUtf(64) rejects a longer line from the wire before any cleaning happens.
        for (int i = 0; i < l.length; i++) l[i] = b.readUtf(64);
        int col = b.readInt();
        int font = b.readVarInt();
        int bright = b.readVarInt();
        boolean fl = b.readBoolean();
        int shape = b.readVarInt();
        boolean clr = b.readBoolean();
        return new EditSignPacket(onBlock, pos, l, col, font, bright, fl, shape, clr);
    }

    /**
     * Keeps only printable characters, dropping codes below 32, DEL and the § formatting prefix,
     * then cuts the result to max. With max 3, "A\tB§cC" filters to "ABcC" and is cut to "ABc".
     */
    private static String clean(String s, int max) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) if (c >= 32 && c != 127 && c != '§') sb.append(c);
        String out = sb.toString();
        return out.length() > max ? out.substring(0, max) : out;
    }

    public static void handle(EditSignPacket p, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            if (!(ctx.player() instanceof ServerPlayer player)) return;
            NeonShape shape = NeonShape.byIndex(p.shape);
            String[] lines = new String[NeonSignBlockEntity.LINES];
            // Each line is cleaned against the limit the chosen shape gives for that line index.
            for (int i = 0; i < lines.length; i++) lines[i] = clean(p.lines[i], shape.maxChars(i));
            // Keeps only the low 24 bits, so 0xFF123456 becomes 0x123456.
            int colour = p.colour & 0xFFFFFF;
            int font = NeonFonts.clamp(p.font);
            // Clamps brightness to 1..5, so 9 becomes 5 and 0 becomes 1.
            int bright = Math.max(1, Math.min(5, p.bright));

            if (p.onBlock) {
                // Drops the edit silently when the squared distance to the block centre is 64 or
                // more, that is 8 blocks or farther.
                if (player.distanceToSqr(p.pos.getX() + 0.5, p.pos.getY() + 0.5, p.pos.getZ() + 0.5) >= 64.0) return;
                BlockEntity block = player.level().getBlockEntity(p.pos);
                if (block instanceof NeonSignBlockEntity be) {
                    be.set(lines, colour, font, p.flicker, shape.ordinal(), p.clear);
                    // brightness lives in the block state
                    BlockState bs = be.getBlockState();
                    // Writes the state only when the value changed; the block check is needed
                    // because getValue throws for a state without BRIGHT.
                    if (bs.getBlock() instanceof NeonSignBlock
                            && bs.getValue(NeonSignBlock.BRIGHT) != bright) {
                        // UPDATE_ALL notifies neighbours and syncs clients, and the new BRIGHT
                        // also changes the light level set in ModBlocks.
                        player.level().setBlock(p.pos, bs.setValue(NeonSignBlock.BRIGHT, bright), Block.UPDATE_ALL);
                    }
                }
            } else {
                // Editing the sign in hand before it's placed: bake the choices into
                // the item stack's BLOCK_ENTITY_DATA.
                ItemStack stack = player.getMainHandItem();
                // Only the main-hand item is edited; any other item leaves the packet without
                // effect.
                if (stack.getItem() instanceof NeonSignItem) {
                    CompoundTag tag = new CompoundTag();
                    // The id names the block entity type, which the game needs to apply this data
                    // when the item is placed.
                    tag.putString("id", ModBlockEntities.NEON_SIGN.getId().toString());
                    for (int i = 0; i < lines.length; i++) tag.putString("Line" + i, lines[i]);
                    tag.putInt("Colour", colour);
                    tag.putInt("Font", font);
                    tag.putInt("Bright", bright);
                    tag.putBoolean("Flicker", p.flicker);
                    tag.putInt("Shape", shape.ordinal());
                    tag.putBoolean("Clear", p.clear);
                    // Replaces any earlier BLOCK_ENTITY_DATA on the stack as a whole.
                    stack.set(DataComponents.BLOCK_ENTITY_DATA, CustomData.of(tag));
                }
            }
        });
    }
}
