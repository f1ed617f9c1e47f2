package com.welmevex.neonsigns;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Text, colour, font and shape of a neon sign. The flicker runs on each client only,
 * so it is never saved or sent.
 */
public class NeonSignBlockEntity extends BlockEntity {

    public static final int LINES = 7;
    public static final int MAX_CHARS = 12;
    public static final int DEFAULT_COLOUR = 0xFF2A2A;

    private final String[] lines = {"", "", "", "", "", "", ""};
    private int colour = DEFAULT_COLOUR;
    /** Index of the sign's font; 0 is the default. */
    private int font;
    private boolean flicker = true;
    private int shape;
    private boolean clear;

    /**
     * The sign's flickers as bit strings: a '1' is lit, a '0' is dark. Each flicker plays
     * one of these, picked at random.
     */
    private static final String[] PATTERNS = {
            "00101101111111",
            "110100010110111111",
            "0110010011010010111111",
    };

    /** Ticks until the next flicker begins. Counts down on the client; never saved. */
    private int cooldown = -1;
    /** Where in the current flicker we are, in ticks, or -1 for none. */
    private int flickerPos = -1;
    /** Which of {@link #PATTERNS} is playing. */
    private int variant;

    public NeonSignBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.NEON_SIGN.get(), pos, state);
    }

    public String line(int i) {
        return lines[i];
    }

    public int colour() {
        return colour;
    }

    public NeonShape shape() {
        return NeonShape.byIndex(shape);
    }

    public int shapeIndex() {
        return shape;
    }

    public boolean clear() {
        return clear;
    }

    /** Whether this sign flickers at all. */
    public boolean flicker() {
        return flicker;
    }

    /** Whether the current flicker frame is dark. */
    public boolean flickerDark() {
        // flickerPos never reaches the pattern's length, because clientTick resets it first. The
        // patterns are 14, 18 and 22 ticks long and all end lit.
        return flickerPos >= 0 && PATTERNS[variant].charAt(flickerPos) == '0';
    }

    /** Client-side only. Plays out flickers and their buzz sound. */
    public static void clientTick(Level level, BlockPos pos, BlockState state, NeonSignBlockEntity be) {
        // Unpowering mid-flicker resets both counters, so the sign is not left dark and a fresh
        // wait is armed when power returns.
        if (!flickerAllowed(state) || !be.flicker) {
            be.flickerPos = -1;
            be.cooldown = -1;
            return;
        }
        RandomSource rnd = level.getRandom();
        // Mid-flicker: advance, and schedule the next one when it finishes.
        if (be.flickerPos >= 0) {
            if (++be.flickerPos >= PATTERNS[be.variant].length()) {
                be.flickerPos = -1;
                be.cooldown = 240 + rnd.nextInt(141); // 12 to 19 seconds before the next
            }
            return;
        }
        // Waiting: lazily arm a first wait so all signs do not flicker at once, then count down.
        if (be.cooldown < 0) {
            be.cooldown = 240 + rnd.nextInt(141);
        }
        // The decrement comes before the test. After the lazy arm of 240, the flicker starts 240
        // ticks later, counting this one.
        if (--be.cooldown > 0) return;
        // A flicker starts: pick a pattern and play its buzz.
        be.variant = rnd.nextInt(PATTERNS.length);
        be.flickerPos = 0;
        level.playLocalSound(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5,
                ModSounds.buzz(be.variant), SoundSource.BLOCKS, 0.6F, 1.0F, false);
    }

    /** Only a powered sign flickers. */
    private static boolean flickerAllowed(BlockState state) {
        // The instanceof check comes first because getValue throws on a state without POWERED.
        return state.getBlock() instanceof NeonSignBlock
                && state.getValue(NeonSignBlock.POWERED);
    }

    /** The font index, clamped on set and load. */
    public int font() {
        return font;
    }

    public void set(String[] newLines, int newColour, int newFont, boolean newFlicker,
                    int newShape, boolean newClear) {
        this.clear = newClear;
        this.flicker = newFlicker;
        // Going through byIndex stores only an index that byIndex accepts.
        this.shape = NeonShape.byIndex(newShape).ordinal();
        this.font = NeonFonts.clamp(newFont);
        // newLines needs at least LINES entries. Entries past that are ignored.
        for (int i = 0; i < LINES; i++) {
            lines[i] = newLines[i];
        }
        // Bits above 24, including any alpha byte, are dropped.
        this.colour = newColour & 0xFFFFFF;
        setChanged();
        // Before the entity is in a level, the change is only marked.
        if (level != null) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
    }

    public void writeData(CompoundTag tag) {
        for (int i = 0; i < LINES; i++) {
            tag.putString("Line" + i, lines[i]);
        }
        tag.putInt("Colour", colour);
        tag.putInt("Font", font);
        tag.putBoolean("Flicker", flicker);
        tag.putInt("Shape", shape);
        tag.putBoolean("Clear", clear);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        writeData(tag);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        for (int i = 0; i < LINES; i++) {
            lines[i] = tag.getString("Line" + i);
        }
        font = NeonFonts.clamp(tag.getInt("Font"));
        shape = NeonShape.byIndex(tag.getInt("Shape")).ordinal();
        clear = tag.getBoolean("Clear");
        // A sign saved without a Flicker tag loads as flickering, which matches the field's
        // default.
        flicker = !tag.contains("Flicker") || tag.getBoolean("Flicker");
        // Only the low 24 bits are kept, so 0xFF123456 loads as 0x123456. A missing tag gives
        // DEFAULT_COLOUR rather than 0.
        colour = tag.contains("Colour") ? tag.getInt("Colour") & 0xFFFFFF : DEFAULT_COLOUR;
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Clients get the same fields as the save and read them back through loadAdditional.
        return saveWithoutMetadata(registries);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
