/*
 * Draws a wireframe preview of the held sign each frame, at one render stage only. It only draws
 * while the player holds a non-blank sign in the main hand, looks at a block and has no screen
 * open. NeonSignBlock.decide turns the hit face and point into a placement, and a null placement
 * draws nothing. Otherwise the outline is posed at the target block's centre relative to the
 * camera and yawed to the placement. Its height and depth are then set per placement kind, and the
 * shape's front and back loops, their joining edges and any supports go into the lines buffer,
 * which is flushed at the end.
 */
package com.welmevex.neonsigns.client;

import com.welmevex.neonsigns.ModBlocks;
import com.welmevex.neonsigns.NeonShape;
import com.welmevex.neonsigns.NeonSignBlock;
import com.welmevex.neonsigns.NeonSignItem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

/** Wireframe outline of the sign shape where the held, non-blank sign
 *  would be placed, with its supports, coloured to match the sign's glow
 *  and tinted red when the placement is currently invalid. */
@EventBusSubscriber(modid = "neonsigns", value = Dist.CLIENT)
public final class GhostPreview {
    /**
     * One texture pixel, 1/16 of a block; NeonShape points, widths and heights are in pixels and
     * are scaled by this.
     */
    private static final float PX = 0.0625f;
    private GhostPreview() {}

    @SubscribeEvent
    public static void onRender(RenderLevelStageEvent e) {
        // The event fires once per stage, so drawing only at this stage keeps the outline to one
        // draw per frame.
        if (e.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null || mc.screen != null) return;

        ItemStack stack = mc.player.getItemInHand(InteractionHand.MAIN_HAND);
        if (!(stack.getItem() instanceof NeonSignItem) || NeonSignItem.isBlank(stack)) return;
        // A hit on an entity, or on nothing, leaves no block face to place against.
        if (!(mc.hitResult instanceof BlockHitResult hit) ||
                hit.getType() != HitResult.Type.BLOCK) return;

        NeonSignBlock block = (NeonSignBlock) ModBlocks.NEON_SIGN.get();
        NeonSignBlock.Placement pl = NeonSignBlock.decide(
                hit.getDirection(), hit.getLocation(), mc.player);

        // A replaceable hit block is used itself; otherwise the target is its neighbour on the
        // face that was hit.
        BlockPos target = hit.getBlockPos();
        if (!mc.level.getBlockState(target).canBeReplaced())
            target = target.relative(hit.getDirection());
        boolean valid = false;
        // Valid only if the target can still be replaced (the neighbour may be solid) and the
        // blockstate for this placement can survive there.
        if (pl != null) {
            BlockState st = block.stateFor(pl);
            valid = mc.level.getBlockState(target).canBeReplaced() && st.canSurvive(mc.level, target);
        }
        // Without a placement nothing is drawn at all, not even the red invalid tint.
        if (pl == null) return;

        int rgb = NeonSignItem.colour(stack);
        // A valid outline takes the item's colour as 0..1 channels, e.g. 0xFF8000 gives r = 1, g ≈
        // 0.5, b = 0; an invalid one uses fixed red (1, 0.2, 0.2).
        float r = valid ? ((rgb >> 16) & 0xFF) / 255f : 1f;
        float g = valid ? ((rgb >> 8) & 0xFF) / 255f : 0.2f;
        float b = valid ? (rgb & 0xFF) / 255f : 0.2f;

        Vec3 cam = e.getCamera().getPosition();
        PoseStack ps = e.getPoseStack();
        MultiBufferSource.BufferSource buf = mc.renderBuffers().bufferSource();
        VertexConsumer vc = buf.getBuffer(RenderType.lines());
        NeonShape sh = NeonShape.byIndex(NeonSignItem.shape(stack));

        ps.pushPose();
        // Camera-relative translation to the target's centre makes the block centre the local
        // origin.
        ps.translate(target.getX() + 0.5 - cam.x, target.getY() + 0.5 - cam.y,
                target.getZ() + 0.5 - cam.z);

        // Arm placements yaw to the clockwise neighbour of their facing; every other kind yaws to
        // the facing itself.
        Direction yawDir = pl.arm() ? pl.facing().getClockWise() : pl.facing();
        ps.mulPose(Axis.YP.rotationDegrees(-yawDir.toYRot()));

        // Local frame (after rotation): origin at the block centre; a wall
        // sign sits between z = -0.5 and z = -0.375.
        float cy, zF, zB;
        // cy is the shape's vertical centre, and zF and zB are its front and back faces. A floor
        // sign's bottom sits 5 px above the block floor, e.g. h = 6 gives cy = (5 + 3)/16 − 0.5 =
        // 0. A hanging sign keeps its top at 12 px. Floor, hanging and arm signs are 2 px thick
        // about z = 0.
        if (pl.floor()) { cy = (5 + sh.h / 2f) * PX - 0.5f; zF = PX; zB = -PX; }
        else if (pl.hang()) { cy = (12 - sh.h / 2f) * PX - 0.5f; zF = PX; zB = -PX; }
        else if (pl.arm()) {
            cy = 0f; zF = PX; zB = -PX;
            // Arm signs shift along x by half the shape width minus 5 px, so for w = 10 the shift
            // is 0.3125 − 0.3125 = 0.
            ps.translate(-0.3125f + sh.w / 32f, 0, 0);
        } else { cy = 0f; zF = -6 * PX; zB = -8 * PX; }

        PoseStack.Pose pose = ps.last();
        // Front and back outlines of the shape, joined by edges at each point.
        float[][] pts = sh.offset(0);
        loop(vc, pose, pts, cy, zF, r, g, b);
        loop(vc, pose, pts, cy, zB, r, g, b);
        // The lowest and highest points found here are where the floor post and arm brackets
        // attach.
        float minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (float[] p : pts) {
            minY = Math.min(minY, p[1]);
            maxY = Math.max(maxY, p[1]);
            line(vc, pose, p[0] * PX, cy + p[1] * PX, zB, p[0] * PX, cy + p[1] * PX, zF,
                    r, g, b);
        }
        if (pl.hang()) {
            // Two wires at ±30% of the shape width run from the outline's top at that x up to the
            // block's top face.
            for (float rx : new float[]{-sh.w * 0.3f, sh.w * 0.3f})
                wireBox(vc, pose, rx * PX - 0.02f, cy + sh.topAt(rx) * PX, -0.02f,
                        rx * PX + 0.02f, 0.5f, 0.02f, r, g, b);
        } else if (pl.floor()) {
            // A 2 px square post rises from the block floor to the shape's lowest point.
            wireBox(vc, pose, -PX, -0.5f, -PX, PX, cy + minY * PX, PX, r, g, b);
        } else if (pl.arm()) {
            // Undoing the arm shift and stepping back half a block puts the brackets' far end on
            // the block's −x face, reaching to the shape's centre line at x = 0.
            float wallX = -(-0.3125f + sh.w / 32f) - 0.5f;
            // The upper bracket, 0.06 tall, sits just above the shape's top; the lower one sits
            // just below its bottom.
            wireBox(vc, pose, wallX, cy + maxY * PX, -0.035f,
                    0f, cy + maxY * PX + 0.06f, 0.035f, r, g, b);
            wireBox(vc, pose, wallX, cy + minY * PX - 0.06f, -0.035f,
                    0f, cy + minY * PX, 0.035f, r, g, b);
        }

        ps.popPose();
        // Flushes the lines batch here, so the outline is drawn within this stage.
        buf.endBatch(RenderType.lines());
    }

    private static void loop(VertexConsumer vc, PoseStack.Pose p,
                             float[][] pts, float cy, float z,
                             float r, float g, float b) {
        for (int i = 0; i < pts.length; i++) {
            // The index wraps to 0 after the last point, closing the loop.
            float[] a = pts[i], c = pts[(i + 1) % pts.length];
            line(vc, p, a[0] * PX, cy + a[1] * PX, z, c[0] * PX, cy + c[1] * PX, z, r, g, b);
        }
    }

    private static void wireBox(VertexConsumer vc, PoseStack.Pose p,
                                float x0, float y0, float z0, float x1, float y1,
                                float z1, float r, float g, float b) {
        // Twelve box edges: four along x, then four along y, then four along z.
        line(vc, p, x0, y0, z0, x1, y0, z0, r, g, b); line(vc, p, x0, y1, z0, x1, y1, z0, r, g, b);
        line(vc, p, x0, y0, z1, x1, y0, z1, r, g, b); line(vc, p, x0, y1, z1, x1, y1, z1, r, g, b);
        line(vc, p, x0, y0, z0, x0, y1, z0, r, g, b); line(vc, p, x1, y0, z0, x1, y1, z0, r, g, b);
        line(vc, p, x0, y0, z1, x0, y1, z1, r, g, b); line(vc, p, x1, y0, z1, x1, y1, z1, r, g, b);
        line(vc, p, x0, y0, z0, x0, y0, z1, r, g, b); line(vc, p, x1, y0, z0, x1, y0, z1, r, g, b);
        line(vc, p, x0, y1, z0, x0, y1, z1, r, g, b); line(vc, p, x1, y1, z0, x1, y1, z1, r, g, b);
    }

    private static void line(VertexConsumer vc, PoseStack.Pose p,
                             float x0, float y0, float z0, float x1, float y1,
                             float z1, float r, float g, float b) {
        float dx = x1 - x0, dy = y1 - y0, dz = z1 - z0;
        float len = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
        // Zero-length segments are skipped, since normalising them would divide by zero.
        if (len < 1e-6f) return;
        dx /= len; dy /= len; dz /= len;
        // Both ends share the unit direction as their normal, which the lines render type uses to
        // orient the line, and a fixed alpha of 0.9.
        vc.addVertex(p.pose(), x0, y0, z0).setColor(r, g, b, 0.9f).setNormal(p, dx, dy, dz);
        vc.addVertex(p.pose(), x1, y1, z1).setColor(r, g, b, 0.9f).setNormal(p, dx, dy, dz);
    }
}
