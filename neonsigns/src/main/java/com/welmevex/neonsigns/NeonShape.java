/*
 * Lists the sign outlines. Each shape has polygon points centred on the origin, a nominal width
 * and height, a per-line character limit whose length is the line count, and text and GUI scales.
 * The private builders produce the points. offset scales an outline, while halfWidthAt and topAt
 * sample the polygon's edges at a given height or column. byIndex turns a stored ordinal back into
 * a shape.
 */
package com.welmevex.neonsigns;

public enum NeonShape {
    /**
     * Each max entry is one line's character limit. WIDE allows 3 lines of 12, and TALL allows 7
     * lines, which matches MAX_LINES.
     */
    WIDE("Wide", rect(50f, 18f), 50, 18, new int[]{12, 12, 12}, 0.030f, 2.0f),
    TALL("Tall", rect(18f, 50f), 18, 50, new int[]{4, 4, 4, 4, 4, 4, 4}, 0.034f, 1.6f),
    SQUARE("Square", rect(32f, 32f), 32, 32, new int[]{7, 7, 7, 7}, 0.034f, 1.6f),
    ROUND("Round", circle(32f), 32, 32, new int[]{5, 7, 5}, 0.034f, 1.5f),
    HEXAGON("Hexagon", hexagon(44f, 38f), 44, 38, new int[]{6, 8, 6}, 0.034f, 1.3f),
    DIAMOND("Diamond", diamond(40f, 40f), 40, 40, new int[]{4, 8, 4}, 0.032f, 1.5f);

    /**
     * This equals the longest max array, TALL's 7.
     */
    public static final int MAX_LINES = 7;

    public final String label;
    public final float[][] pts;
    public final int w;
    public final int h;
    public final int[] max;
    public final float textScale;
    public final float guiScale;

    NeonShape(String label, float[][] pts, int w, int h, int[] max, float textScale, float guiScale) {
        this.label = label;
        this.pts = pts;
        this.w = w;
        this.h = h;
        this.max = max;
        this.textScale = textScale;
        this.guiScale = guiScale;
    }

    public int lines() {
        return max.length;
    }

    public int maxChars(int line) {
        // An index out of range returns 0, so a line beyond the shape's count accepts no
        // characters.
        return line >= 0 && line < max.length ? max[line] : 0;
    }

    public static NeonShape byIndex(int index) {
        NeonShape[] values = values();
        // Unknown indices fall back to WIDE; for example, -1 or 6 both give WIDE.
        return index >= 0 && index < values.length ? values[index] : WIDE;
    }

    /** The outline scaled about its centre so that its width and height each grow by 2·{@code pad}
     *  (or shrink, for a negative pad): every point is scaled by (w + 2·pad) / w and (h + 2·pad) / h. */
    public float[][] offset(float pad) {
        // For example, WIDE has w=50, and pad 2 gives sx = (25+2)/25 = 1.08, so the edge at x=25
        // moves to 27.
        float sx = (this.w / 2f + pad) / (this.w / 2f);
        float sy = (this.h / 2f + pad) / (this.h / 2f);
        float[][] out = new float[this.pts.length][2];
        for (int i = 0; i < this.pts.length; ++i) {
            out[i][0] = this.pts[i][0] * sx;
            out[i][1] = this.pts[i][1] * sy;
        }
        return out;
    }

    /**
     * Interpolates x on every edge that spans y and keeps the largest; a horizontal edge uses its
     * larger x. The result is clamped to at least 0 and is 0 when no edge spans y. For example,
     * DIAMOND at y=10 gets x=10 on edge (20,0)-(0,20) and x=-10 on the opposite edge, so it
     * returns 10.
     */
    public float halfWidthAt(float y) {
        float best = 0f;
        boolean hit = false;
        for (int i = 0; i < this.pts.length; ++i) {
            float[] a = this.pts[i];
            float[] b = this.pts[(i + 1) % this.pts.length];
            if ((a[1] <= y && b[1] >= y) || (b[1] <= y && a[1] >= y)) {
                float x = a[1] == b[1] ? Math.max(a[0], b[0]) : a[0] + (y - a[1]) * (b[0] - a[0]) / (b[1] - a[1]);
                if (!hit || x > best) {
                    best = x;
                    hit = true;
                }
            }
        }
        return hit ? Math.max(0f, best) : 0f;
    }

    /**
     * Works like halfWidthAt along x, keeping the largest interpolated y, but with no clamp. For
     * example, WIDE at x=0 crosses edges at y=-9 and y=9 and returns 9; it returns 0 when no edge
     * spans x.
     */
    public float topAt(float x) {
        float best = 0f;
        boolean hit = false;
        for (int i = 0; i < this.pts.length; ++i) {
            float[] a = this.pts[i];
            float[] b = this.pts[(i + 1) % this.pts.length];
            if ((a[0] <= x && b[0] >= x) || (b[0] <= x && a[0] >= x)) {
                float y = a[0] == b[0] ? Math.max(a[1], b[1]) : a[1] + (x - a[0]) * (b[1] - a[1]) / (b[0] - a[0]);
                if (!hit || y > best) {
                    best = y;
                    hit = true;
                }
            }
        }
        return best;
    }

    private static float[][] rect(float w, float h) {
        return new float[][]{{-w / 2f, -h / 2f}, {w / 2f, -h / 2f}, {w / 2f, h / 2f}, {-w / 2f, h / 2f}};
    }

    private static float[][] circle(float d) {
        // Places 28 evenly spaced points counterclockwise, starting at (d/2, 0).
        int n = 28;
        float[][] pts = new float[n][2];
        for (int i = 0; i < n; ++i) {
            double a = 2 * Math.PI * i / n;
            pts[i][0] = (float) Math.cos(a) * d / 2f;
            pts[i][1] = (float) Math.sin(a) * d / 2f;
        }
        return pts;
    }

    private static float[][] hexagon(float w, float h) {
        // Flat edges run along the top and bottom at y=±h/2, and the points sit at x=±w/2.
        return new float[][]{
                {w / 2f, 0},
                {w / 4f, h / 2f},
                {-w / 4f, h / 2f},
                {-w / 2f, 0},
                {-w / 4f, -h / 2f},
                {w / 4f, -h / 2f}
        };
    }

    private static float[][] diamond(float w, float h) {
        return new float[][]{{w / 2f, 0}, {0, h / 2f}, {-w / 2f, 0}, {0, -h / 2f}};
    }
}
