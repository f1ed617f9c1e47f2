/*
 * Runs a client-side editor for one neon sign: the user picks one of six shape panels, types lines
 * into edit boxes laid over that panel, and sets colour, font, brightness, flicker and background
 * before Done or Enter on the last line sends everything in an EditSignPacket. The fields lines,
 * colour, fontIdx, bright, flicker, clear and shapeIdx are the shared state: widget callbacks
 * write them, and render and save read them. init must lay out the panels before selectShape
 * places the boxes over one of them. The updating flag is raised around programmatic setValue
 * calls so the responders do not write that text back into the state.
 */
package com.welmevex.neonsigns.client;

import com.welmevex.neonsigns.EditSignPacket;
import com.welmevex.neonsigns.NeonFonts;
import com.welmevex.neonsigns.NeonShape;
import com.welmevex.neonsigns.NeonSignBlockEntity;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Neon sign editor. The six shape panels sit on the left and are selectable;
 * the chosen one holds whatever lines of text the shape allows. Each panel is
 * sized from the shape's bounding box. Client-side; edits are sent to the
 * server via {@link EditSignPacket} on Done or Enter on the last line.
 */
public class NeonSignScreen extends Screen {
    // 24 colour swatches, six per row.
    private static final int[] PALETTE = {
            0xFF2A2A, 0xFF7A18, 0xFFB000, 0xFFF01F,
            0xB6FF00, 0x39FF14, 0x00FF9C, 0x00F0FF,
            0x18B4FF, 0x2F5BFF, 0x8A2BFF, 0xBC13FE,
            0xFF00E6, 0xFF2D95, 0xFF77C8, 0xF4F4FF,
            0x00C2B2, 0xFF5E5B, 0xB8A1FF, 0xD0F7FF,
            0xFFC83D, 0x7DFFEA, 0xDC143C, 0x4B3BFF
    };
    /**
     * SWATCH is the side of a colour square and GAP the space between squares, so the pitch is 16.
     * For example, swatch 7 sits in column 1, row 1, at swatchX + 16, swatchY + 16. PITCH is both
     * the height of a line box and the vertical step between lines.
     */
    private static final int PER_ROW = 6, SWATCH = 14, GAP = 2, PITCH = 11;
    private static final int RIGHT_W = 150;

    private final boolean onBlock;
    private final BlockPos pos;
    /**
     * After the constructor every entry is non-null, and it keeps the full typed text even when
     * the current shape's limit is shorter.
     */
    private final String[] lines = new String[NeonShape.MAX_LINES];
    /**
     * colour is 24-bit RGB with no alpha, and bright stays in 1..5.
     */
    private int colour, fontIdx, bright, shapeIdx;
    private boolean flicker, clear;

    private final CentredEditBox[] boxes = new CentredEditBox[NeonShape.MAX_LINES];
    private EditBox hex;
    /**
     * True while code sets box values itself, so the responders skip writing them back.
     */
    private boolean updating;
    private Button fontButton;

    // Panel layout, computed in init from the shape dimensions
    private final int[] panX = new int[6];
    private final int[] panY = new int[6];
    private final int[] panW = new int[6];
    private final int[] panH = new int[6];
    /**
     * swatchX and swatchY are the top-left of the colour grid, rightX is the left edge of the
     * right column, sepY is the y of the separator rule, and leftCentre is the x used to centre
     * the left column's captions.
     */
    private int swatchX, swatchY, rightX, sepY, leftCentre;

    public NeonSignScreen(boolean onBlock, BlockPos pos, String[] lines, int colour, int fontIdx,
                          int bright, boolean flicker, int shapeIdx, boolean clear) {
        super(Component.literal("Neon Sign"));
        this.onBlock = onBlock;
        this.pos = pos;
        // Pads missing or null entries with "" so later length checks cannot fail, and drops any
        // entries past MAX_LINES.
        for (int i = 0; i < this.lines.length; i++) {
            this.lines[i] = (i < lines.length && lines[i] != null) ? lines[i] : "";
        }
        this.colour = colour & 0xFFFFFF;
        this.fontIdx = NeonFonts.clamp(fontIdx);
        this.bright = Math.max(1, Math.min(5, bright));
        this.flicker = flicker;
        this.clear = clear;
        // Stores the ordinal of the NeonShape that byIndex returns, so shapeIdx always indexes the
        // same shape that later byIndex calls return.
        this.shapeIdx = NeonShape.byIndex(shapeIdx).ordinal();
    }

    @Override
    protected void init() {
        // The shape panels grow to fill the left side; each is sized from the
        // shape's pixel bounding-box so the silhouette is the preview.
        int margin = 8;
        // Example: with a width of 480, rightX = 480 - 150 - 8 = 322, leftW = 306 and leftCentre =
        // 161.
        rightX = width - RIGHT_W - margin;
        int leftX = margin;
        int leftW = rightX - margin - leftX;
        leftCentre = leftX + leftW / 2;

        // Shrink said pixel bounding boxes so all six fit in the left area.
        int top = 12;
        int titleH = 16;
        int cellW = leftW / 3;
        NeonShape[] shapes = NeonShape.values();
        // fit is capped at 1 and is the smaller of a width ratio and a height ratio. Example:
        // cellW 102 gives 96/100 = 0.96, and a height of 240 gives avail 202 and 202/178 > 1, so
        // fit is 0.96.
        float fit = Math.min(1f, (cellW - 6) / 100f);
        float avail = height - top - titleH - 10;
        fit = Math.min(fit, avail / 178f);
        int[] rowH = new int[2];
        for (int i = 0; i < shapes.length; i++) {
            NeonShape s = shapes[i];
            int widest = 0;
            for (int m : s.max) widest = Math.max(widest, m);
            // A panel is never narrower than the widest line limit at 6 px per character plus 10
            // (a limit of 12 gives 82). It is never shorter than its lines at PITCH plus 8.
            panW[i] = Math.max(Math.round(s.w * s.guiScale * fit), widest * 6 + 10);
            panH[i] = Math.max(Math.round(s.h * s.guiScale * fit), s.lines() * PITCH + 8);
            // Indices 0 to 2 fall in row 0 and 3 to 5 in row 1, and each row takes its tallest
            // panel's height.
            rowH[i / 3] = Math.max(rowH[i / 3], panH[i]);
        }
        int rowTop0 = top + titleH + 4;
        int rowTop1 = rowTop0 + rowH[0] + 18; // room below for the panel label
        for (int i = 0; i < shapes.length; i++) {
            int col = i % 3, row = i / 3;
            int cellX = leftX + col * cellW;
            int rt = (row == 0) ? rowTop0 : rowTop1;
            // Centres each panel horizontally in its cell and vertically within its row's height.
            panX[i] = cellX + (cellW - panW[i]) / 2;
            panY[i] = rt + (rowH[row] - panH[i]) / 2;
        }

        // selectShape() decides how many boxes the shape uses: only the first
        // n are shown, the rest are hidden and inactive.
        int boxW = 60, boxH = PITCH;
        for (int i = 0; i < boxes.length; i++) {
            final int idx = i;
            // Boxes start at (0, 0) and 60 wide. selectShape sets their real place and width. The
            // inline suppliers let a box read the live colour, font and brightness.
            CentredEditBox b = new CentredEditBox(font, 0, 0, boxW, boxH, Component.literal("Line " + (i + 1)))
                    .inline(() -> colour, () -> fontIdx, () -> bright);
            b.setMaxLength(NeonSignBlockEntity.MAX_CHARS);
            b.setValue(lines[i]);
            // Edits go straight into lines, so typed text survives switching shapes.
            b.setResponder(v -> { if (!updating) lines[idx] = v; });
            boxes[i] = b;
            addRenderableWidget(b);
        }
        // Must run after the panel arrays and all boxes exist, because it reads both.
        selectShape(shapeIdx, false); // place the active shape's boxes

        // Right column: 6x4 colour grid with a hex box beneath it.
        swatchX = rightX + 28;
        swatchY = top + 16;
        // There are four swatch rows (24 / 6) at 16 px each, so the hex box sits 66 px below
        // swatchY.
        int hexY = swatchY + (PALETTE.length / PER_ROW) * (SWATCH + GAP) + 2;
        hex = new CentredEditBox(font, rightX + 37, hexY, 76, 16, Component.literal("Hex"));
        hex.setMaxLength(7);
        hex.setValue(hexString(colour));
        // Accepts text with or without a leading '#'. colour changes only when exactly six
        // characters parse as hex, so partial or invalid input leaves it unchanged.
        hex.setResponder(v -> {
            if (updating) return;
            String t = v.startsWith("#") ? v.substring(1) : v;
            if (t.length() == 6) {
                try { colour = Integer.parseInt(t, 16) & 0xFFFFFF; } catch (NumberFormatException ignored) {}
            }
        });
        addRenderableWidget(hex);

        int bw = 140, bx = rightX + 5;
        int y = hexY + 26;
        sepY = hexY + 21;
        y += 6;
        // Every button is tinted by the current neon colour.
        fontButton = new NeonButton(bx, y, bw, 20, fontLabel(), b -> {
            // Wraps back to font 0 after the last one.
            fontIdx = (fontIdx + 1) % NeonFonts.COUNT;
            b.setMessage(fontLabel());
        }, () -> colour);
        addRenderableWidget(fontButton);
        y += 24;
        // The slider's 0..1 value maps to bright 1..5. Bright 3 starts at 0.5, and a value of 0.6
        // gives round(2.4) = 2, so bright 3.
        addRenderableWidget(new NeonSlider(bx, y, bw, 20,
                (bright - 1) / 4.0,
                v -> Component.literal("Brightness: " + (1 + (int) Math.round(v * 4.0)) + "/5"),
                v -> bright = 1 + (int) Math.round(v * 4.0),
                () -> colour));
        y += 24;
        addRenderableWidget(new NeonButton(bx, y, bw, 20, flickerLabel(), b -> {
            flicker = !flicker;
            b.setMessage(flickerLabel());
        }, () -> colour));
        y += 24;
        addRenderableWidget(new NeonButton(bx, y, bw, 20, clearLabel(), b -> {
            clear = !clear;
            b.setMessage(clearLabel());
        }, () -> colour));
        y += 30;
        // Done and Cancel split the 140 px row into two 68 px halves with a 4 px gap.
        addRenderableWidget(new NeonButton(bx, y, bw / 2 - 2, 20, Component.literal("Done"), b -> save(), () -> colour));
        addRenderableWidget(new NeonButton(bx + bw / 2 + 2, y, bw / 2 - 2, 20, Component.literal("Cancel"), b -> onClose(), () -> colour));
    }

    // --- Selection: re-show and re-place only the boxes the shape uses ---

    private void selectShape(int idx, boolean focus) {
        shapeIdx = idx;
        NeonShape s = NeonShape.byIndex(idx);
        // Raised so that setValue, which trims text to the new limit, does not overwrite the
        // untrimmed text held in lines.
        updating = true;
        int n = s.lines();
        for (int i = 0; i < boxes.length; i++) {
            CentredEditBox b = boxes[i];
            // Lines the shape uses get its per-line limit; unused boxes keep the default of 12.
            b.setMaxLength(i < n ? s.maxChars(i) : NeonSignBlockEntity.MAX_CHARS);
            // Re-show the stored text; the box trims anything past its limit.
            b.setValue(lines[i]);
            if (i < n) {
                // Boxes span the panel minus 6 px, but are never narrower than 30.
                int bw = Math.max(30, panW[idx] - 6);
                b.setWidth(bw);
                b.setX(panX[idx] + (panW[idx] - bw) / 2);
                // Stacks the n boxes at PITCH and centres the stack. Example: panH 60 with 3 lines
                // puts the first box (60 - 33) / 2 = 13 px down.
                b.setY(panY[idx] + (panH[idx] - n * PITCH) / 2 + i * PITCH);
                b.visible = true;
                b.active = true;
            } else {
                // Drops focus first so a hidden box cannot keep receiving keys.
                b.setFocused(false);
                b.visible = false;
                b.active = false; // hidden; must not be clickable or reachable by Tab
            }
        }
        updating = false;
        // Focus the first line only on an explicit user pick; otherwise just
        // mark it as the initial focus.
        if (focus) {
            setFocused(boxes[0]);
            boxes[0].setFocused(true);
        } else {
            setInitialFocus(boxes[0]);
        }
    }

    // --- Labels & preview styling ---

    private static String hexString(int c) { return String.format("#%06X", c & 0xFFFFFF); }

    private Component fontLabel() { return Component.literal("Font: " + NeonFonts.NAMES[fontIdx]); }
    private Component brightLabel() { return Component.literal("Brightness: " + bright + "/5"); }
    private Component clearLabel() { return Component.literal("Background: " + (clear ? "Clear" : "Solid")); }
    private Component flickerLabel() { return Component.literal("Flicker: " + (flicker ? "On" : "Off")); }

    /**
     * Applies the currently chosen font to the text, as used for the ghost previews.
     */
    private Component styled(String s) {
        ResourceLocation id = NeonFonts.id(fontIdx);
        return Component.literal(s).withStyle(style -> style.withFont(id));
    }

    /**
     * Clamps each of the MAX_LINES entries with the current shape's maxChars, because lines may
     * still hold longer text typed under another shape. It then sends the packet and closes the
     * screen.
     */
    private void save() {
        NeonShape s = NeonShape.byIndex(shapeIdx);
        String[] out = new String[NeonShape.MAX_LINES];
        for (int i = 0; i < out.length; i++) {
            String v = lines[i] == null ? "" : lines[i];
            int max = s.maxChars(i); // clamp to the shape's per-line limit
            out[i] = v.length() > max ? v.substring(0, max) : v;
        }
        PacketDistributor.sendToServer(new EditSignPacket(onBlock, pos, out, colour, fontIdx, bright, flicker, shapeIdx, clear));
        onClose();
    }

    // --- Input: click shape panels / colour swatches, Enter to advance ---

    private boolean inPanel(int i, double mx, double my) {
        // The hit area is the panel plus 6 px on each side and 18 px below for the label, matching
        // the frame drawThumb draws.
        return mx >= panX[i] - 6 && mx < panX[i] + panW[i] + 6
                && my >= panY[i] - 6 && my < panY[i] + panH[i] + 18;
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        if (button == 0) {
            if (inPanel(shapeIdx, mx, my)) {
                // Already selected: let the click reach its text boxes.
                return super.mouseClicked(mx, my, button);
            }
            for (int i = 0; i < 6; i++) {
                // Hits on the already-selected panel were handled above, so only a different shape
                // is picked here.
                if (i != shapeIdx && inPanel(i, mx, my)) {
                    selectShape(i, true); // a deliberate pick: take the user to type
                    return true;
                }
            }
            for (int i = 0; i < PALETTE.length; i++) {
                int x = swatchX + (i % PER_ROW) * (SWATCH + GAP), y = swatchY + (i / PER_ROW) * (SWATCH + GAP);
                if (mx >= x && mx < x + SWATCH && my >= y && my < y + SWATCH) {
                    colour = PALETTE[i];
                    // Updating the hex text this way stops its responder from re-parsing the value
                    // it was just given.
                    updating = true;
                    hex.setValue(hexString(colour));
                    updating = false;
                    return true;
                }
            }
        }
        return super.mouseClicked(mx, my, button);
    }

    @Override
    public boolean keyPressed(int key, int scan, int mods) {
        if (key == 257 || key == 335) { // Enter / numpad Enter
            // Only the boxes the current shape uses are checked. If none of them has focus, Enter
            // falls through to the default handling.
            int n = NeonShape.byIndex(shapeIdx).lines();
            for (int i = 0; i < n; i++) {
                if (boxes[i].isFocused()) {
                    if (i + 1 < n) {
                        boxes[i].setFocused(false);
                        setFocused(boxes[i + 1]);
                        boxes[i + 1].setFocused(true);
                    } else {
                        save();
                    }
                    return true;
                }
            }
        }
        return super.keyPressed(key, scan, mods);
    }

    // --- Rendering ---

    @Override
    public void render(GuiGraphics g, int mx, int my, float pt) {
        // This is the only backdrop, since renderBackground draws nothing.
        g.fillGradient(0, 0, width, height, 0xF004040A, 0xF00B0B16);

        panel(g, 4, 4, rightX - 8, height - 4);
        panel(g, rightX - 4, 4, width - 4, height - 4);
        g.drawCenteredString(font, "SHAPE  -  click one, then type your text on it", leftCentre, 11, 0xFFFFFF);
        g.drawCenteredString(font, "COLOUR", rightX + 75, 11, 0xFFFFFF);
        g.fill(rightX + 8, sepY, rightX + RIGHT_W - 8, sepY + 1, 0x40FFFFFF);
        g.drawCenteredString(font, "Enter = next line   Tab = next box", leftCentre, height - 15, 0x777788);

        // bm runs from 0.25 at bright 1 to 1.25 at bright 5.
        float bm = bright / 4f;
        for (int i = 0; i < 6; i++) {
            drawThumb(g, i, i == shapeIdx, inPanel(i, mx, my), bm);
        }

        // Thumbnails are drawn before the widgets so the edit boxes sit on top of the selected
        // panel. Swatches are drawn after them.
        super.render(g, mx, my, pt); // editboxes and sliders

        for (int i = 0; i < PALETTE.length; i++) {
            int x = swatchX + (i % PER_ROW) * (SWATCH + GAP), y = swatchY + (i / PER_ROW) * (SWATCH + GAP);
            // Only an exact palette match gets the white border, so a colour typed into the hex
            // box that is not in the palette marks no swatch.
            boolean sel = PALETTE[i] == colour;
            g.fill(x - 1, y - 1, x + SWATCH + 1, y + SWATCH + 1, sel ? 0xFFFFFFFF : 0xFF000000);
            g.fill(x, y, x + SWATCH, y + SWATCH, 0xFF000000 | PALETTE[i]);
            if (mx >= x && mx < x + SWATCH && my >= y && my < y + SWATCH && !sel) {
                g.fill(x - 1, y - 1, x + SWATCH + 1, y + SWATCH + 1, 0x66FFFFFF);
            }
        }
    }

    /**
     * Draws a translucent tinted halo, then a 45% tinted outline, then a dark interior.
     */
    private void panel(GuiGraphics g, int x0, int y0, int x1, int y1) {
        // Tint the panel with the current neon colour
        g.fill(x0 - 1, y0 - 1, x1 + 1, y1 + 1, 0x30000000 | colour);
        g.fill(x0, y0, x1, y1, 0xFF000000 | NeonButton.scale(colour, 0.45f));
        g.fill(x0 + 1, y0 + 1, x1 - 1, y1 - 1, 0xF00E0E18);
    }

    /**
     * One shape panel: the pixel preview (sized to the shape's geometry), its label,
     * and, unless selected, a ghost of the text already on that shape.
     */
    private void drawThumb(GuiGraphics g, int i, boolean selected, boolean hover, float bm) {
        NeonShape s = NeonShape.byIndex(i);
        int x = panX[i], y = panY[i], w = panW[i], h = panH[i];
        float cx = x + w / 2f, cy = y + h / 2f;
        // kx and ky convert shape units to pixels in this panel.
        float kx = w / (float) s.w, ky = h / (float) s.h;

        int fx0 = x - 6, fy0 = y - 6, fx1 = x + w + 6, fy1 = y + h + 18;
        if (selected) {
            g.fill(fx0, fy0, fx1, fy1, 0x22000000 | colour);
            g.fill(fx0, fy0, fx1, fy0 + 1, 0xFF000000 | colour);
            g.fill(fx0, fy1 - 1, fx1, fy1, 0xFF000000 | colour);
            g.fill(fx0, fy0, fx0 + 1, fy1, 0xFF000000 | colour);
            g.fill(fx1 - 1, fy0, fx1, fy1, 0xFF000000 | colour);
        } else if (hover) {
            g.fill(fx0, fy0, fx1, fy1, 0x18FFFFFF);
        }

        // The silhouette scaled to the panel, one row per pixel.
        for (int row = 0; row < h; row++) {
            // wy is the shape-space y at the centre of this pixel row, with y pointing up.
            // Example: with h 40, row 0 gives (20 - 0.5) / ky.
            float wy = (h / 2f - row - 0.5f) / ky;
            float hw = s.halfWidthAt(wy) * kx;
            if (hw > 0) {
                g.fill(Math.round(cx - hw), y + row, Math.round(cx + hw), y + row + 1,
                        clear ? 0x28FFFFFF : 0xFF0C0C14);
            }
        }
        // The points are treated as a closed loop: the last edge joins back to index 0 through the
        // modulo below.
        float[][] o = s.offset(-1.5f);
        // Three passes trace the outline with squares of 6, 4 and 2 px. The two outer passes are
        // translucent and scale with brightness, and the last is opaque. At bright 5, pass 0 gets
        // alpha 0x1C × 1.25 = 35.
        for (int pass = 0; pass < 3; pass++) {
            int size = pass == 0 ? 6 : pass == 1 ? 4 : 2;
            int alpha = pass == 0 ? Math.min(0x50, (int) (0x1C * bm))
                    : pass == 1 ? Math.min(0x90, (int) (0x38 * bm)) : 0xFF;
            int col = pass == 2 ? 0xFF000000 | colour : (alpha << 24) | colour;
            for (int e = 0; e < o.length; e++) {
                float ax = cx + o[e][0] * kx, ay = cy - o[e][1] * ky;
                float bx = cx + o[(e + 1) % o.length][0] * kx, by = cy - o[(e + 1) % o.length][1] * ky;
                float len = (float) Math.sqrt((bx - ax) * (bx - ax) + (by - ay) * (by - ay));
                // One step per pixel of edge length, and at least one so a zero-length edge still
                // draws. t runs to steps inclusive, so both endpoints get a square.
                int steps = Math.max(1, (int) Math.ceil(len));
                for (int t = 0; t <= steps; t++) {
                    int px = Math.round(ax + (bx - ax) * t / steps) - size / 2;
                    int py = Math.round(ay + (by - ay) * t / steps) - size / 2;
                    g.fill(px, py, px + size, py + size, col);
                }
            }
        }
        g.drawCenteredString(font, s.label, Math.round(cx), y + h + 5,
                selected ? 0xFFFFFF : 0xAAAAAA);

        // A ghost of the text already on this shape.
        if (!selected) {
            int n = s.lines();
            for (int j = 0; j < n; j++) {
                String v = lines[j] == null ? "" : lines[j];
                int max = s.maxChars(j); // it could never fit anyway
                if (v.length() > max) v = v.substring(0, max);
                if (v.isEmpty()) continue;
                Component c = styled(v);
                int tx = Math.round(cx) - font.width(c) / 2;
                // Uses the same vertical stacking as selectShape, one pixel lower.
                int ty = y + (h - n * PITCH) / 2 + j * PITCH + 1;
                // Example: at bright 3, bm is 0.75, so the alpha is 0x55 × 0.75 = 63.
                int halo = (Math.min(0xC0, (int) (0x55 * bm)) << 24) | colour;
                // Two halo copies, one pixel left and one pixel right, then the brightened core on
                // top.
                g.drawString(font, c, tx - 1, ty, halo, false);
                g.drawString(font, c, tx + 1, ty, halo, false);
                g.drawString(font, c, tx, ty, 0xFF000000 | brighten(colour), false);
            }
        }
    }

    /**
     * Moves each channel 55% of the way toward 255 using integer division. Channel 0 becomes 140,
     * and 255 stays 255.
     */
    private static int brighten(int c) {
        int r = (c >> 16) & 0xFF, gg = (c >> 8) & 0xFF, b = c & 0xFF;
        r += (0xFF - r) * 55 / 100;
        gg += (0xFF - gg) * 55 / 100;
        b += (0xFF - b) * 55 / 100;
        return (r << 16) | (gg << 8) | b;
    }

    @Override
    public void renderBackground(GuiGraphics g, int mx, int my, float pt) {
        // intentionally empty: render() draws its own backdrop
    }

    /**
     * Returning false keeps a single-player game running while the editor is open.
     */
    @Override
    public boolean isPauseScreen() { return false; }
}
