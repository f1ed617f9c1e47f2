// Stand-in for Minecraft's GuiGraphics: paints screens into an image, text as one 5x7 block a character.
package net.minecraft.client.gui;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/** An ARGB canvas in GUI pixels. */
public class GuiGraphics {
    private final BufferedImage image;
    /** Strings drawn, with their position and colour. */
    public final List<String> texts = new ArrayList<>();

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    public BufferedImage image() {
        return image;
    }

    /** Blends an ARGB colour over the rectangle. */
    public void fill(int x0, int y0, int x1, int y1, int argb) {
        int a = argb >>> 24;
        for (int y = Math.max(0, Math.min(y0, y1)); y < Math.min(image.getHeight(), Math.max(y0, y1)); y++) {
            for (int x = Math.max(0, Math.min(x0, x1)); x < Math.min(image.getWidth(), Math.max(x0, x1)); x++) {
                int under = image.getRGB(x, y), out = 0xFF000000;
                for (int shift = 0; shift < 24; shift += 8) {
                    int c = (argb >> shift & 0xFF) * a + (under >> shift & 0xFF) * (255 - a);
                    out |= c / 255 << shift;
                }
                image.setRGB(x, y, out);
            }
        }
    }

    /** A fill from {@code top} colour at y0 to {@code bottom} colour at y1. */
    public void fillGradient(int x0, int y0, int x1, int y1, int top, int bottom) {
        for (int y = y0; y < y1; y++) {
            float t = y1 - y0 <= 1 ? 0 : (y - y0) / (float) (y1 - y0 - 1);
            int c = 0;
            for (int shift = 0; shift < 32; shift += 8) {
                c |= Math.round((top >>> shift & 0xFF) * (1 - t) + (bottom >>> shift & 0xFF) * t) << shift;
            }
            fill(x0, y, x1, y + 1, c);
        }
    }

    public int drawString(Font font, String text, int x, int y, int colour, boolean shadow) {
        return drawString(font, Component.literal(text), x, y, colour, shadow);
    }

    /** Draws text; a colour with no alpha is opaque. Returns the x after it. */
    public int drawString(Font font, Component text, int x, int y, int colour, boolean shadow) {
        int argb = (colour & 0xFC000000) == 0 ? colour | 0xFF000000 : colour;
        String s = text.getString();
        texts.add(String.format("\"%s\" at %d %d colour #%08X", s, x, y, argb));
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == ' ') continue;
            int cx = x + i * Font.CHAR_WIDTH;
            if (shadow) fill(cx + 1, y + 1, cx + 6, y + 8, argb & 0xFF000000 | (argb & 0xFCFCFC) >> 2);
            fill(cx, y, cx + 5, y + 7, argb);
        }
        return x + font.width(text);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int colour) {
        drawCenteredString(font, Component.literal(text), x, y, colour);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int colour) {
        drawString(font, text, x - font.width(text) / 2, y, colour, true);
    }
}
