package com.welmevex.neonsigns;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Finds where a cable attaches to a neon sign: the point on the sign's outline
 * (offset by 2 px) nearest to a given hint position, in world coordinates.
 */
public final class CableAnchor {

    /**
     * One pixel in block units (1/16), so 4 px is 0.25.
     */
    private static final float PX = 0.0625F;

    private CableAnchor() {}

    /**
     * The attach point on the sign outline nearest to {@code from}.
     * {@code null} if the block is not a neon sign with its block entity.
     */
    public static Vec3 cableAnchor(BlockGetter level, BlockPos pos, Vec3 from) {
        BlockState st = level.getBlockState(pos);
        if (!(st.getBlock() instanceof NeonSignBlock)) return null;
        if (!(level.getBlockEntity(pos) instanceof NeonSignBlockEntity be)) return null;
        NeonShape sh = be.shape();
        boolean floor = st.getValue(NeonSignBlock.FLOOR);
        boolean arm = st.getValue(NeonSignBlock.ARM);
        boolean hang = st.getValue(NeonSignBlock.HANG);
        Direction face = st.getValue(NeonSignBlock.FACING);
        Direction f = arm ? face.getClockWise() : face;
        // Arm signs turn the board a quarter clockwise from FACING so it runs out from the wall.
        // The yaw is negated to match the rotation used for lx below.
        double yaw = Math.toRadians(-f.toYRot());

        // sideways offset of the board centre when mounted on an arm
        double shift = arm ? (-0.5 + 3.0 * PX + sh.w * PX / 2.0) : 0.0;
        // board-plane z (before yaw): 0 for floor/hang/arm, -7/16 on a wall
        double cy;      // local y of the attach point
        double cz;      // local z of the attach point
        if (floor) {
            // For an 8 px tall board this is -0.5 + 9 * 0.0625 = 0.0625.
            cz = 0.0;  cy = -0.5 + (5.0 + sh.h / 2.0) * PX;
        } else if (hang) {
            cz = 0.0;  cy = -0.5 + (12.0 - sh.h / 2.0) * PX;
        } else if (arm) {
            cz = 0.0;  cy = 0.0;
        } else {
            cz = -0.4375;
            cy = 0.0;
        }

        // hint position in the sign's local pixel space
        Vec3 c = Vec3.atCenterOf(pos);
        double dx = from.x - c.x, dz = from.z - c.z;
        double cosA = Math.cos(yaw), sinA = Math.sin(yaw);
        // Only local x is needed; local z is dropped because the outline is flat in the board
        // plane.
        double lx = dx * cosA - dz * sinA;
        double ux = (lx - shift) / PX;          // local x
        double uy = (from.y - c.y - cy) / PX;   // local y

        // nearest point on the outline offset by 2 px (defaults to the top centre)
        float[][] pts = sh.offset(2f);
        double vx = 0, vy = sh.h / 2.0, best = Double.MAX_VALUE;
        // The index wraps so the last point joins the first, closing the outline. An empty outline
        // skips the loop and keeps the top-centre default.
        for (int i = 0; i < pts.length; i++) {
            float[] a = pts[i], b = pts[(i + 1) % pts.length];
            double ex = b[0] - a[0], ey = b[1] - a[1];
            double L2 = ex * ex + ey * ey;
            // A zero-length edge gets t = 0, which avoids dividing by zero and measures to its
            // start point.
            double t = L2 == 0 ? 0 : ((ux - a[0]) * ex + (uy - a[1]) * ey) / L2;
            t = Math.max(0, Math.min(1, t));
            double sx = a[0] + ex * t, sy = a[1] + ey * t;
            double d = (sx - ux) * (sx - ux) + (sy - uy) * (sy - uy);
            if (d < best) { best = d; vx = sx; vy = sy; }
        }

        // local px back to block units, then rotate into world space
        double bx = vx * PX + shift;
        double by = vy * PX + cy;
        // This is the transpose of the rotation used for lx, so a point on the board maps back to
        // where it started.
        double wx = bx * cosA + cz * sinA;
        double wz = -bx * sinA + cz * cosA;
        return new Vec3(c.x + wx, c.y + by, c.z + wz);
    }
}
