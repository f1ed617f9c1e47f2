/*
 * Draws a button whose frame colour comes from a supplier read on each render, so it follows a
 * changing accent live. Hover or focus picks the brighter frame, lighter fill and white text;
 * inactive buttons always get grey text.
 */
package com.welmevex.neonsigns.client;

import java.util.function.IntSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/** Flat themed button: dark slab framed in the accent colour, dimmed when
 *  idle and at full strength with a soft outer glow on hover or focus. */
public class NeonButton extends Button {
    /**
     * Read every frame, and its alpha byte is masked off, so only the RGB bits count.
     */
    private final IntSupplier accent;

    public NeonButton(int x, int y, int w, int h, Component msg, OnPress onPress, IntSupplier accent) {
        super(x, y, w, h, msg, onPress, DEFAULT_NARRATION);
        this.accent = accent;
    }

    /**
     * Multiplies each channel by k, truncating and clamping to 255, and returns RGB with zero
     * alpha; e.g. 0xFF8040 at 0.55 gives 140, 70, 35 = 0x8C4623.
     */
    static int scale(int rgb, float k) {
        int r = (int) (((rgb >> 16) & 0xFF) * k);
        int g = (int) (((rgb >> 8) & 0xFF) * k);
        int b = (int) ((rgb & 0xFF) * k);
        return (Math.min(255, r) << 16) | (Math.min(255, g) << 8) | Math.min(255, b);
    }

    @Override
    public void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int rgb = accent.getAsInt() & 0x00FFFFFF;
        boolean hot = isHoveredOrFocused();
        int x0 = getX(), y0 = getY(), x1 = x0 + getWidth(), y1 = y0 + getHeight();
        if (hot) g.fill(x0 - 1, y0 - 1, x1 + 1, y1 + 1, 0x44000000 | rgb); // soft outer glow
        // The accent rectangle, overdrawn by a dark fill inset one pixel, leaves a 1 px accent
        // frame.
        g.fill(x0, y0, x1, y1, 0xFF000000 | (hot ? rgb : scale(rgb, 0.55f)));
        g.fill(x0 + 1, y0 + 1, x1 - 1, y1 - 1, hot ? 0xFF22222E : 0xFF12121A);
        // Inactive wins over hover, so a disabled button stays grey even under the mouse.
        int col = !active ? 0xFF777777 : hot ? 0xFFFFFFFF : 0xFFDDDDDD;
        g.drawCenteredString(Minecraft.getInstance().font, getMessage(),
                x0 + getWidth() / 2, y0 + (getHeight() - 8) / 2, col);
    }
}
