package com.welmevex.neonsigns.client;

import com.welmevex.neonsigns.NeonFonts;

import java.util.function.IntSupplier;

import net.minecraft.Util;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** {@link EditBox} whose single line of text is centred rather than
 *  left-aligned. Text and cursor are drawn at the horizontal midpoint and
 *  mouse clicks are mapped back to the nearest character boundary.
 *  <p>
 *  When wired up with an inline appearance supplier (see
 *  {@link #inline(IntSupplier, IntSupplier, IntSupplier)}) the box renders
 *  directly over what is behind it with no chrome: only the text itself
 *  glows, in its own colour and in its own chosen typeface, with a thin
 *  understroke as the sole hint that it is an input. The glow is drawn
 *  by hand with offset draws in the text colour. */
public class CentredEditBox extends EditBox {
    /** Same font the vanilla widget uses internally; we must measure
     *  and map click positions ourselves since vanilla left-aligns. */
    private final Font textFont;

    /** Inline live-text appearance; {@code null} until
     *  {@link #inline(IntSupplier, IntSupplier, IntSupplier)} is called. */
    private IntSupplier glowColour;
    private IntSupplier fontIndex;
    private IntSupplier brightness;

    public CentredEditBox(Font font, int x, int y, int w, int h, Component msg) {
        super(font, x, y, w, h, msg);
        this.textFont = font;
    }

    /** Enables the inline live-text look: the value is drawn in its own
     *  colour, chosen typeface and brightness-derived glow directly
     *  over whatever is behind the box, without any background or border.
     *  All three suppliers are read every frame, so the text tracks them
     *  live. Leave unset (the default) for a chromed box. */
    public CentredEditBox inline(IntSupplier glowColour, IntSupplier fontIndex, IntSupplier brightness) {
        this.glowColour = glowColour;
        this.fontIndex = fontIndex;
        this.brightness = brightness;
        return this;
    }

    /** The value shaped in the inline typeface (plain when unset), so
     *  measurement and drawing agree on metrics and styling. */
    private Component styled(String value) {
        if (fontIndex == null) return Component.literal(value);
        ResourceLocation id = NeonFonts.id(fontIndex.getAsInt());
        return Component.literal(value).withStyle(s -> s.withFont(id));
    }

    /** X at which the text starts so that it is centred in the box. */
    private int textStartX(String value) {
        // When the text is wider than the box, this lands left of getX() and the text overflows
        // both sides evenly.
        return getX() + (getWidth() - textFont.width(styled(value))) / 2;
    }

    @Override
    public void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        if (!visible) return;
        String value = getValue();
        // 8 is the glyph height. For a 20-pixel box the text starts 6 pixels down.
        int ty = getY() + (getHeight() - 8) / 2;
        int tx = textStartX(value);
        boolean blink = Util.getMillis() / 300L % 2L == 0L; // cursor toggles every 300 ms

        if (glowColour == null) {
            // Stock input chrome, kept for any box not wired up inline:
            // grey outline turning white on focus, opaque black fill,
            // centred text with shadow.
            int border = isFocused() ? 0xFFFFFFFF : 0xFF5A5A6A;
            g.fill(getX() - 1, getY() - 1, getX() + getWidth() + 1, getY() + getHeight() + 1, border);
            g.fill(getX(), getY(), getX() + getWidth(), getY() + getHeight(), 0xFF000000);
            g.drawString(textFont, value, tx, ty, 0xE0E0E0, true);
        } else {
            int rgb = glowColour.getAsInt() & 0x00FFFFFF;
            // Brightness 4 is neutral: 4 gives 1.0 and 5 gives 1.25.
            float bm = brightness.getAsInt() / 4.0F;

            // A single thin translucent white understroke is the only hint
            // that the box is editable; it brightens while focused.
            int guide = isFocused() ? 0x66FFFFFF : 0x30FFFFFF;
            g.fill(getX() + 2, getY() + getHeight() - 1, getX() + getWidth() - 2, getY() + getHeight(), guide);

            if (!value.isEmpty()) {
                Component text = styled(value);
                // The halo alpha is 85 at brightness 4 and 106 at 5. The 192 cap only applies from
                // brightness 10 up.
                int glowA = Math.min(192, (int) (85 * bm));
                int merged = (glowA << 24) | rgb;
                // Halo: four dim offset draws in the colour itself.
                g.drawString(textFont, text, tx - 1, ty, merged, false);
                g.drawString(textFont, text, tx + 1, ty, merged, false);
                g.drawString(textFont, text, tx, ty - 1, merged, false);
                g.drawString(textFont, text, tx, ty + 1, merged, false);
                // Core: the colour blended 55% towards white.
                int r = (rgb >> 16) & 0xFF, gr = (rgb >> 8) & 0xFF, b = rgb & 0xFF;
                // Pure red 0xFF0000 gives a core colour of 255, 140, 140.
                r += (255 - r) * 55 / 100;
                gr += (255 - gr) * 55 / 100;
                b += (255 - b) * 55 / 100;
                g.drawString(textFont, text, tx, ty, 0xFF000000 | (r << 16) | (gr << 8) | b, false);
            }
        }
        if (isFocused() && blink) {
            // Clamped so substring cannot throw if the cursor sits past the end of the text.
            int cur = Math.max(0, Math.min(value.length(), getCursorPosition()));
            int cx = tx + textFont.width(styled(value.substring(0, cur)));
            // The bar runs from one pixel above the glyph row to one pixel below it, 10 pixels
            // tall.
            g.fill(cx, ty - 1, cx + 1, ty + 9, 0xFFFFFFFF);
        }
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        String value = getValue();
        // Click position relative to the centred text start. A negative value means left of the
        // text.
        int rel = (int) Math.round(mouseX) - textStartX(value);
        // Walk the string one code unit at a time until its accumulated width
        // passes the click, then snap to the nearer edge of that character.
        int idx = 0;
        for (int i = 1; i <= value.length(); i++) {
            if (textFont.width(styled(value.substring(0, i))) - rel > 0) {
                int prev = textFont.width(styled(value.substring(0, i - 1)));
                int cw = textFont.width(styled(value.substring(0, i))) - prev;
                // A 6-pixel glyph starting at 0 and clicked at 4 gives 8 >= 6, so the cursor goes
                // after it. Clicked at 2, the cursor goes before it.
                idx = (rel - prev) * 2 >= cw ? i : i - 1;
                break;
            }
            // If the click is never passed, the cursor goes after the last character. An empty
            // value leaves it at 0.
            idx = i;
        }
        setCursorPosition(idx);
        setHighlightPos(getCursorPosition()); // collapse selection
    }
}
