// Stand-in for Minecraft's Font: measures text at 6 px a character and records what it draws.
package net.minecraft.client.gui;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;

/** Every character is 6 px wide (5 px glyph and a 1 px gap), 8 px high. */
public class Font {
    public static final int CHAR_WIDTH = 6;

    public int width(Component text) {
        return CHAR_WIDTH * text.getString().length();
    }

    /**
     * Draws the text into the buffers: a buffer source records the string, its font, colour,
     * light and its drawn width in world units.
     */
    public int drawInBatch(Component text, float x, float y, int colour, boolean shadow, Matrix4f pose,
                           MultiBufferSource buffers, DisplayMode mode, int background, int packedLight) {
        int w = width(text);
        if (buffers instanceof MultiBufferSource.BufferSource source) {
            Vector3f a = pose.transformPosition(new Vector3f(x, y, 0));
            Vector3f b = pose.transformPosition(new Vector3f(x + w, y, 0));
            source.texts.add(String.format("\"%s\" font %s colour #%08X light 0x%X width %.3f", text.getString(),
                    text.getStyle().font(), colour, packedLight, a.distance(b)));
        }
        return (int) x + w;
    }

    /** How text is layered. */
    public enum DisplayMode {
        NORMAL
    }
}
