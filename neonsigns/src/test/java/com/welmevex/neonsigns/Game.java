package com.welmevex.neonsigns;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/** A new world of the stand-in game, started as the README's start does, played by commands. */
final class Game {
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    /**
     * Autoflush is on, so all that a command prints is already in the buffer when run reads it.
     */
    private final Main main = new Main(new PrintStream(printed, true, StandardCharsets.UTF_8));

    /** Runs the commands and returns what they printed. */
    String run(String... commands) {
        // Only this call's output is returned; what earlier calls printed is dropped.
        printed.reset();
        for (String c : commands) main.run(c);
        return printed.toString(StandardCharsets.UTF_8);
    }

    static Minecraft client() {
        return Minecraft.getInstance();
    }

    static MinecraftServer server() {
        return Minecraft.getInstance().getSingleplayerServer();
    }

    /** Gives a sign carrying the given data, as the editor leaves it on the stack. */
    void giveSign(String line0, int colour, int shape, int bright) {
        run("give neonsigns:neon_sign");
        CompoundTag tag = new CompoundTag();
        tag.putString("Line0", line0);
        tag.putInt("Colour", colour);
        tag.putInt("Shape", shape);
        tag.putInt("Bright", bright);
        ItemStack stack = server().player.getMainHandItem();
        // Font, Flicker and Clear are left out, so the item's defaults apply to them.
        stack.set(DataComponents.BLOCK_ENTITY_DATA, CustomData.of(tag));
        run("hand");
    }
}
