// Stand-in for Minecraft's FriendlyByteBuf: a byte buffer with the game's encodings.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import net.minecraft.core.BlockPos;

/** Bytes written at the end and read from the front. */
public class FriendlyByteBuf {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private ByteBuffer in;

    private byte next() {
        // Reads see only the bytes written before the first read, because this snapshot is taken
        // once; the game's Netty buffer also reads bytes written later.
        if (in == null) in = ByteBuffer.wrap(out.toByteArray());
        return in.get();
    }

    public FriendlyByteBuf writeBoolean(boolean b) {
        out.write(b ? 1 : 0);
        return this;
    }

    public boolean readBoolean() {
        return next() != 0;
    }

    public FriendlyByteBuf writeInt(int v) {
        for (int shift = 24; shift >= 0; shift -= 8) out.write(v >>> shift);
        return this;
    }

    public int readInt() {
        int v = 0;
        for (int i = 0; i < 4; i++) v = v << 8 | (next() & 0xFF);
        return v;
    }

    /** Seven bits a byte, low bits first; the top bit says more follow. */
    public FriendlyByteBuf writeVarInt(int v) {
        while ((v & ~0x7F) != 0) {
            out.write(v & 0x7F | 0x80);
            v >>>= 7;
        }
        out.write(v);
        return this;
    }

    public int readVarInt() {
        int v = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            byte b = next();
            v |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return v;
        }
    }

    public FriendlyByteBuf writeBlockPos(BlockPos pos) {
        // Three ints here, where the game packs the position into one long.
        return writeInt(pos.getX()).writeInt(pos.getY()).writeInt(pos.getZ());
    }

    public BlockPos readBlockPos() {
        return new BlockPos(readInt(), readInt(), readInt());
    }

    /** A string of at most {@code max} characters; longer ones are refused. */
    public FriendlyByteBuf writeUtf(String s, int max) {
        if (s.length() > max) throw new IllegalArgumentException("String too big (was " + s.length() + " characters, max " + max + ")");
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        out.write(bytes, 0, bytes.length);
        return this;
    }

    public String readUtf(int max) {
        byte[] bytes = new byte[readVarInt()];
        for (int i = 0; i < bytes.length; i++) bytes[i] = next();
        String s = new String(bytes, StandardCharsets.UTF_8);
        if (s.length() > max) throw new IllegalStateException("String too big (was " + s.length() + " characters, max " + max + ")");
        return s;
    }
}
