package com.welmevex.neonsigns.client;

import com.welmevex.neonsigns.NeonFonts;
import com.welmevex.neonsigns.NeonShape;
import com.welmevex.neonsigns.NeonSignBlock;
import com.welmevex.neonsigns.NeonSignBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import org.joml.Matrix4f;

/**
 * Renders a neon sign from quads:
 *
 * - a dark solid backing plate and tube body, plus the mount hardware for the
 *   bent types: stand for floor, rods for hang, bracket rods for the wall arm;
 * - the tube itself as emissive strips along the sign outline, with layered
 *   coloured halos and a whitened core when powered;
 * - the text lines, centred on the sign and shrunk to fit between the tube.
 *
 * Thick mounts (floor, arm, hang) are drawn on both the front and the back.
 */
public class NeonSignRenderer implements BlockEntityRenderer<NeonSignBlockEntity> {

    /**
     * A plain texture, so quads show only their vertex colour.
     */
    private static final ResourceLocation WHITE =
            ResourceLocation.fromNamespaceAndPath("neonsigns", "textures/misc/white.png");
    /**
     * Packed light with block and sky light both at 15.
     */
    private static final int FULL_BRIGHT = 0xF000F0;
    private static final float PX = 0.0625f;
    /**
     * Font units between text rows, scaled by the shape's textScale.
     */
    private static final float LINE_PITCH_UNITS = 10f;

    private final Font font;

    public NeonSignRenderer(BlockEntityRendererProvider.Context ctx) {
        this.font = ctx.getFont();
    }

    @Override
    public void render(NeonSignBlockEntity be, float partial, PoseStack pose,
                       MultiBufferSource buffers, int light, int overlay) {
        BlockState state = be.getBlockState();
        // The block can change before its block entity is gone. Nothing is rendered then.
        if (!(state.getBlock() instanceof NeonSignBlock)) return;

        NeonShape shape = be.shape();
        boolean floor = state.getValue(NeonSignBlock.FLOOR);
        boolean arm = state.getValue(NeonSignBlock.ARM);
        boolean hang = state.getValue(NeonSignBlock.HANG);
        // Free-standing mounts are visible from both sides.
        boolean thick = floor || arm || hang;
        // A flicker dark phase renders the sign as unpowered for a moment.
        boolean powered = state.getValue(NeonSignBlock.POWERED) && !be.flickerDark();
        int colour = be.colour();
        // Brightness 4 is neutral: 4 gives 1.0 and 5 gives 1.25.
        float bright = state.getValue(NeonSignBlock.BRIGHT) / 4f;
        float r = ((colour >> 16) & 0xFF) / 255f;
        float g = ((colour >> 8) & 0xFF) / 255f;
        float b = (colour & 0xFF) / 255f;

        pose.pushPose();
        // Working from the block centre makes the facing rotation turn about it.
        pose.translate(0.5, 0.5, 0.5);
        // Rotate to the facing; the arm sign is turned a quarter further so it
        // sticks out of the wall.
        Direction facing = state.getValue(NeonSignBlock.FACING);
        pose.mulPose(Axis.YP.rotationDegrees(-(arm ? facing.getClockWise() : facing).toYRot()));
        float armShift = 0f;
        if (arm) {
            // Move the sign along the arm by its half width.
            armShift = -0.3125f + shape.w / 32f;
            pose.translate(armShift, 0f, 0f);
        }

        float cy, zFront, zBack;
        if (floor) {
            // A floor shape 8 pixels tall gives (5 + 4)/16 - 0.5 = 0.0625.
            cy = (5f + shape.h / 2f) * PX - 0.5f;
            zFront = +PX;
            zBack = -PX;
        } else if (hang) {
            // A hanging shape 8 pixels tall gives (12 - 4)/16 - 0.5 = 0.
            cy = (12f - shape.h / 2f) * PX - 0.5f;
            zFront = +PX;
            zBack = -PX;
        } else if (arm) {
            cy = 0f;
            zFront = +PX;
            zBack = -PX;
        } else {
            cy = 0f;
            zFront = -6f * PX;
            zBack = -8f * PX;
        }
        // Without a backing plate the wall sign sits closer to the wall.
        boolean clear = be.clear();
        // The face moves to 7.2 pixels, 0.8 pixels in front of the back at 8 pixels.
        if (clear && !thick) zFront = -7.2f * PX;

        PoseStack.Pose cell = pose.last();
        // No culling, so quads show from both sides whatever their winding.
        VertexConsumer solid = buffers.getBuffer(RenderType.entityCutoutNoCull(WHITE));
        // The plate extends 2 pixels outside the outline.
        float[][] plate = shape.offset(2f);
        float[][] outline = shape.offset(0f);

        // Backing plate and the dark tube body; clear signs skip both.
        if (!clear) {
            prism(solid, cell, plate, cy, zBack, zFront, 0.14f, 0.14f, 0.18f, light);
            // The body reaches 0.005 past the plate's front, and past its back on thick mounts, so
            // the faces do not z-fight.
            prism(solid, cell, outline, cy, zBack - (thick ? 0.005f : 0f), zFront + 0.005f,
                    0.05f, 0.05f, 0.08f, light);
        }

        // Stand (floor): rod up to the sign and a flat base plate.
        if (floor) {
            // Without a plate, the rod rises 1.5 pixels further, into the shape.
            float tip = cy + minY(outline) * PX + (clear ? 1.5f * PX : 0f);
            box(solid, cell, -PX, -0.5f, -PX, PX, tip, PX, 0.12f, 0.12f, 0.15f, light);
            box(solid, cell, -0.17f, -0.5f, -0.17f, 0.17f, -0.45f,
                    0.17f, 0.12f, 0.12f, 0.15f, light);
        }
        // Hanging: two rods from the ceiling to the tube top, each with a ceiling plate.
        if (hang) {
            for (float side : new float[]{-shape.w * 0.3f, shape.w * 0.3f}) {
                // Each rod starts at the tube top directly above its own x.
                float top = cy + shape.topAt(side) * PX;
                box(solid, cell, side * PX - 0.02f, top, -0.02f,
                        side * PX + 0.02f, 0.5f, 0.02f, 0.16f, 0.16f, 0.2f, light);
                box(solid, cell, side * PX - 0.05f, 0.47f, -0.05f,
                        side * PX + 0.05f, 0.50f, 0.05f, 0.12f, 0.12f, 0.15f, light);
            }
        }
        // Wall arm: rods above and below the sign, each with a wall plate.
        if (arm) {
            // The wall plane in the shifted frame: the arm shift is taken off -0.5.
            float wallX = -0.5f - armShift;
            // The rods sit half a pixel beyond the outline's top and bottom.
            float hi = cy + maxY(outline) * PX + 0.5f * PX;
            float lo = cy + minY(outline) * PX - 0.5f * PX;
            for (float hp : new float[]{hi, lo}) {
                box(solid, cell, wallX, hp - 0.03f, -0.035f,
                        0f, hp + 0.03f, 0.035f, 0.16f, 0.16f, 0.2f, light);
                box(solid, cell, wallX, hp - 0.08f, -0.08f,
                        wallX + 0.03f, hp + 0.08f, 0.08f, 0.12f, 0.12f, 0.15f, light);
            }
        }

        // --- glow ---------------------------------------------------------------
        VertexConsumer glow = buffers.getBuffer(RenderType.entityTranslucentEmissive(WHITE));
        float[][] halo = shape.offset(-1.5f); // tube path, inset from the outline
        float hFront = zFront + 0.03f; // just in front of the face

        if (powered) {
            // Halo layers: wider and fainter further out, scaled by brightness.
            for (int k = 3; k >= 1; k--) {
                // The outermost layer is drawn first. At brightness 4, k=3 gives ring 0.112 and
                // alpha 0.053; k=1 gives ring 0.052 and alpha 0.16.
                float ring = 0.022f + 0.03f * k * (0.7f + 0.3f * bright);
                float alpha = Math.min(0.5f, 0.16f / k * bright);
                tubeLoop(glow, cell, halo, cy, zFront, hFront + 0.02f * k, ring, r, g, b, alpha, false);
            }
            // The lit tube.
            tubeLoop(glow, cell, halo, cy, zFront, hFront, 0.022f, r, g, b,
                    Math.min(1f, 0.9f * (0.55f + 0.45f * bright)), true);
            // Whitened core along the middle of the tube.
            float wr = r + (1f - r) * 0.6f;
            float wg = g + (1f - g) * 0.6f;
            float wb = b + (1f - b) * 0.6f;
            // The core is 60% toward white, so a red tube's core is 1, 0.6, 0.6. It sits 0.004 in
            // front of the tube.
            tubeLoop(glow, cell, halo, cy, zFront, hFront + 0.004f, 0.01f, wr, wg, wb, 1f, false);

            // Thick mounts repeat the lit tube on the back, reaching 0.03 outward.
            if (thick)
                tubeLoop(glow, cell, halo, cy, zBack, zBack - 0.03f, 0.022f, r, g, b, 0.9f, true);
        } else {
            // Unpowered, the tube shows at 28% of its colour and is still full bright.
            tubeLoop(glow, cell, halo, cy, zFront, hFront, 0.022f,
                    r * 0.28f, g * 0.28f, b * 0.28f, 1f, true);
            if (thick)
                tubeLoop(glow, cell, halo, cy, zBack, zBack - 0.03f, 0.022f,
                        r * 0.28f, g * 0.28f, b * 0.28f, 1f, true);
        }

        // --- text ---------------------------------------------------------------
        // The back text is turned around so it reads correctly from behind.
        drawText(be, shape, pose, buffers, cy, zFront, false, powered, colour, light, bright);
        if (thick)
            drawText(be, shape, pose, buffers, cy, zBack, true, powered, colour, light, bright);

        pose.popPose();
    }

    @Override
    public AABB getRenderBoundingBox(NeonSignBlockEntity be) {
        // The arm shift and halos reach past the block. Widening the bounds 3.5 blocks each way
        // keeps the sign from being culled.
        return new AABB(be.getBlockPos()).inflate(3.5);
    }

    private static float maxY(float[][] pts) {
        float m = -Float.MAX_VALUE;
        for (float[] p : pts) m = Math.max(m, p[1]);
        return m;
    }

    private static float minY(float[][] pts) {
        float m = Float.MAX_VALUE;
        for (float[] p : pts) m = Math.min(m, p[1]);
        return m;
    }

    /** Text in the sign's selected font. */
    private static Component styled(NeonSignBlockEntity be, String text) {
        ResourceLocation id = NeonFonts.id(be.font());
        return Component.literal(text).withStyle(s -> s.withFont(id));
    }

    private void drawText(NeonSignBlockEntity be, NeonShape shape, PoseStack pose,
                          MultiBufferSource buffers, float cy, float z, boolean back,
                          boolean powered, int colour, int worldLight, float bright) {
        int tr = (colour >> 16) & 0xFF;
        int tg = (colour >> 8) & 0xFF;
        int tb = colour & 0xFF;
        // Glyph core: powered = whitened neon; unpowered = darkened colour.
        int coreR, coreG, coreB;
        if (powered) {
            // The same 55% whitening as the editor box, so red becomes 255, 140, 140.
            coreR = tr + (255 - tr) * 55 / 100;
            coreG = tg + (255 - tg) * 55 / 100;
            coreB = tb + (255 - tb) * 55 / 100;
        } else {
            coreR = tr * 30 / 100;
            coreG = tg * 30 / 100;
            coreB = tb * 30 / 100;
        }
        int core = 0xFF000000 | (coreR << 16) | (coreG << 8) | coreB;
        // At brightness 4, the halo alpha is 70 and the glow alpha 35, capped at 160 and 100. Both
        // are 0 when unpowered.
        int halo = (powered ? Math.min(160, (int) (70 * bright)) : 0) << 24 | (colour & 0xFFFFFF);
        int glow = (powered ? Math.min(100, (int) (35 * bright)) : 0) << 24 | (colour & 0xFFFFFF);
        // Lit = full bright; off = world light so day/shadow still works.
        int textLight = powered ? FULL_BRIGHT : worldLight;

        int n = shape.lines();
        float scale = shape.textScale;
        float pitch = LINE_PITCH_UNITS * scale;
        for (int row = 0; row < n; row++) {
            String text = be.line(row);
            if (text.isEmpty()) continue;
            Component line = styled(be, text);
            // Lines are stacked centred on cy.
            float lineCy = ((n - 1) / 2f - row) * pitch;
            // Room between the two tube sides at this height, minus a margin;
            // never squeeze glyphs to nothing.
            float halfLo = shape.halfWidthAt(lineCy * 16f + 8f * pitch);
            float halfHi = shape.halfWidthAt(lineCy * 16f - 8f * pitch);
            // The narrower side, less 1.5 pixels on each side, converted back to blocks.
            float allowed = (2f * Math.min(halfLo, halfHi) - 3f) * PX;
            float width = font.width(line);
            float s = scale;
            // This only ever shrinks the text. The width > 0 check guards the division.
            if (width * s > allowed && width > 0f) s = Math.max(0.004f, allowed / width);

            pose.pushPose();
            pose.translate(0f, cy + lineCy, z);
            // The turn happens after moving to z, so the back text faces out of the back.
            if (back) pose.mulPose(Axis.YP.rotationDegrees(180));
            pose.translate(0f, 0f, 0.012f); // hover just above the face
            // Negative y flips the font's downward y to world up.
            pose.scale(s, -s, s);
            float x = -width / 2f;
            // Half of an 8-unit glyph height, which centres the row on lineCy.
            float y = -4f;
            if (powered) {
                // 4-direction halo at two radii: wide-and-faint, then tight-and-brighter.
                float[][] dirs = {{-0.9f, 0f}, {0.9f, 0f}, {0f, -0.9f}, {0f, 0.9f}};
                Matrix4f m = pose.last().pose();
                // The outer ring sits at 0.9 * 1.6 = 1.44 font units and the inner ring at 0.9.
                for (float[] dir : dirs)
                    font.drawInBatch(line, x + dir[0] * 1.6f, y + dir[1] * 1.6f, glow,
                            false, m, buffers, Font.DisplayMode.NORMAL, 0, FULL_BRIGHT);
                for (float[] dir : dirs)
                    font.drawInBatch(line, x + dir[0], y + dir[1], halo, false, m,
                            buffers, Font.DisplayMode.NORMAL, 0, FULL_BRIGHT);
            }
            // This is in font units, so the real gap is 0.5 * s blocks.
            pose.translate(0f, 0f, 0.5f); // glyph core in front of the halo
            font.drawInBatch(line, x, y, core, false, pose.last().pose(), buffers,
                    Font.DisplayMode.NORMAL, 0, textLight);
            pose.popPose();
        }
    }

    // ---- geometry ----------------------------------------------------------------

    /** Extruded closed polygon: side faces around the perimeter plus caps fanned from the centre. */
    private static void prism(VertexConsumer c, PoseStack.Pose cell, float[][] pts, float cy,
                              float zBack, float zFront, float r, float g, float b, int light) {
        int n = pts.length;
        // Each cap is a fan of triangles from (0, cy), each drawn as a quad with its last corner
        // repeated. This only covers the shape if every edge is visible from that centre.
        for (int i = 0; i < n; i++) {
            float[] a = pts[i];
            float[] bb = pts[(i + 1) % n];
            float ax = a[0] * PX, ay = cy + a[1] * PX;
            float bx = bb[0] * PX, by = cy + bb[1] * PX;
            // front cap (faces +Z)
            face(c, cell, 0f, cy, zFront, ax, ay, zFront, bx, by, zFront, bx, by, zFront,
                    0, 0, 1, r, g, b, 1f, light, 1f);
            // back cap
            face(c, cell, 0f, cy, zBack, ax, ay, zBack, bx, by, zBack, bx, by, zBack,
                    0, 0, -1, r, g, b, 1f, light, 0.75f);
            // outward side face, normal from the edge direction
            float tx = bb[0] - a[0], ty = bb[1] - a[1];
            float len = (float) Math.sqrt(tx * tx + ty * ty);
            // (ty, -tx) points outward only when the points run counter-clockwise. A zero-length
            // edge gets a zero normal.
            float nx = len == 0 ? 0 : ty / len, ny = len == 0 ? 0 : -tx / len;
            face(c, cell, ax, ay, zBack, bx, by, zBack, bx, by, zFront, ax, ay, zFront,
                    nx, ny, 0, r, g, b, 1f, light, 0.85f);
        }
    }

    /** Full-bright bars along each edge of the closed path, optionally with side faces. */
    private static void tubeLoop(VertexConsumer c, PoseStack.Pose cell, float[][] pts, float cy,
                                 float zBack, float zFront, float ring,
                                 float r, float g, float b, float a, boolean caps) {
        int n = pts.length;
        for (int i = 0; i < n; i++) {
            float[] p = pts[i];
            float[] q = pts[(i + 1) % n];
            float ax = p[0] * PX, ay = cy + p[1] * PX, bx = q[0] * PX, by = cy + q[1] * PX;
            bar(c, cell, ax, ay, bx, by, ring, zBack, zFront, r, g, b, a, caps);
        }
    }

    private static void bar(VertexConsumer c, PoseStack.Pose cell, float ax, float ay, float bx, float by,
                            float ring, float zBack, float zFront, float r, float g, float b, float a, boolean caps) {
        float tx = bx - ax, ty = by - ay;
        float len = (float) Math.sqrt(tx * tx + ty * ty);
        if (len < 1e-5f) return;
        tx /= len;  // along-path unit
        ty /= len;
        float nx = -ty, ny = tx;
        // rectangle extended past both ends so neighbouring bars overlap at corners
        float sb0x = ax - tx * ring + nx * ring, sb0y = ay - ty * ring + ny * ring;
        float sb1x = bx + tx * ring + nx * ring, sb1y = by + ty * ring + ny * ring;
        float sb2x = bx + tx * ring - nx * ring, sb2y = by + ty * ring - ny * ring;
        float sb3x = ax - tx * ring - nx * ring, sb3y = ay - ty * ring - ny * ring;
        // front (faces the camera)
        face(c, cell, sb0x, sb0y, zFront, sb1x, sb1y, zFront, sb2x, sb2y, zFront, sb3x, sb3y, zFront,
                0, 0, 1, r, g, b, a, FULL_BRIGHT, 1f);
        if (caps) {
            // the two long sides, so the bar has depth when seen edge-on
            face(c, cell, sb0x, sb0y, zBack, sb1x, sb1y, zBack, sb1x, sb1y, zFront, sb0x, sb0y, zFront,
                    -ty, tx, 0, r, g, b, a, FULL_BRIGHT, 1f);
            face(c, cell, sb3x, sb3y, zBack, sb2x, sb2y, zBack, sb2x, sb2y, zFront, sb3x, sb3y, zFront,
                    ty, -tx, 0, r, g, b, a, FULL_BRIGHT, 1f);
        }
    }

    private static void box(VertexConsumer c, PoseStack.Pose cell, float x0, float y0, float z0,
                            float x1, float y1, float z1, float r, float g, float b, int light) {
        // six faces with baked directional shading so the metal never reads flat
        face(c, cell, x0, y0, z1, x1, y0, z1, x1, y1, z1, x0, y1, z1, 0, 0, 1, r, g, b, 1f, light, 1f);
        // Shading: front 1, back 0.75, top 1, bottom 0.6, sides 0.85.
        face(c, cell, x1, y0, z0, x0, y0, z0, x0, y1, z0, x1, y1, z0, 0, 0, -1, r, g, b, 1f, light, 0.75f);
        face(c, cell, x0, y1, z1, x1, y1, z1, x1, y1, z0, x0, y1, z0, 0, 1, 0, r, g, b, 1f, light, 1f);
        face(c, cell, x0, y0, z0, x1, y0, z0, x1, y0, z1, x0, y0, z1, 0, -1, 0, r, g, b, 1f, light, 0.6f);
        face(c, cell, x1, y0, z1, x1, y0, z0, x1, y1, z0, x1, y1, z1, 1, 0, 0, r, g, b, 1f, light, 0.85f);
        face(c, cell, x0, y0, z0, x0, y0, z1, x0, y1, z1, x0, y1, z0, -1, 0, 0, r, g, b, 1f, light, 0.85f);
    }

    private static void face(VertexConsumer c, PoseStack.Pose cell, float ax, float ay, float az,
                             float bx, float by, float bz, float cx, float cy, float cz,
                             float dx, float dy, float dz, float nx, float ny, float nz,
                             float r, float g, float b, float a, int light, float shade) {
        Matrix4f m = cell.pose();
        // Each quad maps the whole white texture, 0 to 1 on both u and v.
        vertex(c, m, cell, ax, ay, az, 0, 0, nx, ny, nz, r * shade, g * shade, b * shade, a, light);
        vertex(c, m, cell, bx, by, bz, 1, 0, nx, ny, nz, r * shade, g * shade, b * shade, a, light);
        vertex(c, m, cell, cx, cy, cz, 1, 1, nx, ny, nz, r * shade, g * shade, b * shade, a, light);
        vertex(c, m, cell, dx, dy, dz, 0, 1, nx, ny, nz, r * shade, g * shade, b * shade, a, light);
    }

    private static void vertex(VertexConsumer c, Matrix4f m, PoseStack.Pose cell,
                               float x, float y, float z, float u, float v, float nx, float ny, float nz,
                               float r, float g, float b, float a, int light) {
        c.addVertex(m, x, y, z).setColor(r, g, b, a).setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(cell, nx, ny, nz);
    }
}
