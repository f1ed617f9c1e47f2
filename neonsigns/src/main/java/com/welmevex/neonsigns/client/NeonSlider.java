/*
 * Draws a slider tinted with an accent colour that a supplier gives afresh on every frame, leaving
 * the label text and the reaction to changes to functions the caller supplies. The base slider
 * keeps value in 0..1. updateMessage rebuilds the label from it, applyValue forwards it to
 * onChange, and renderWidget draws a frame, a fill up to the value and a thin white handle.
 */
package com.welmevex.neonsigns.client;

import java.util.function.DoubleConsumer;
import java.util.function.Function;
import java.util.function.IntSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.network.chat.Component;

/** A slider tinted with the current neon colour. */
public class NeonSlider extends AbstractSliderButton {
    private final IntSupplier accent;
    private final Function<Double, Component> label;
    private final DoubleConsumer onChange;

    public NeonSlider(int x, int y, int w, int h, double initial,
                      Function<Double, Component> label, DoubleConsumer onChange, IntSupplier accent) {
        super(x, y, w, h, label.apply(initial), initial);
        this.label = label;
        this.onChange = onChange;
        this.accent = accent;
    }

    @Override
    protected void updateMessage() {
        setMessage(label.apply(value));
    }

    @Override
    protected void applyValue() {
        onChange.accept(value);
    }

    @Override
    public void renderWidget(GuiGraphics g, int mx, int my, float pt) {
        int rgb = accent.getAsInt() & 0xFFFFFF;
        boolean hot = isHoveredOrFocused();
        int x0 = getX(), y0 = getY(), x1 = x0 + getWidth(), y1 = y0 + getHeight();

        if (hot) g.fill(x0 - 1, y0 - 1, x1 + 1, y1 + 1, 0x44000000 | rgb);
        g.fill(x0, y0, x1, y1, 0xFF000000 | (hot ? rgb : NeonButton.scale(rgb, 0.55f)));
        g.fill(x0 + 1, y0 + 1, x1 - 1, y1 - 1, 0xFF12121A);

        // Accent fill up to the current value
        int fillX = x0 + 1 + (int) ((getWidth() - 2) * value);
        g.fill(x0 + 1, y0 + 1, fillX, y1 - 1, 0x70000000 | rgb);
        // The 2 px handle is clamped so it stays inside the frame at values 0 and 1.
        g.fill(Math.max(x0 + 1, fillX - 1), y0, Math.min(x1 - 1, fillX + 1), y1, 0xFFFFFFFF);

        g.drawCenteredString(Minecraft.getInstance().font, getMessage(),
                x0 + getWidth() / 2, y0 + (getHeight() - 8) / 2, 0xFFFFFFFF);
    }
}
