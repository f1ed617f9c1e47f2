// Stand-in for Mojang's math Axis: rotations about a fixed axis.
package com.mojang.math;

import org.joml.Quaternionf;

/** A rotation about one axis. */
@FunctionalInterface
public interface Axis {
    /** Rotation about +Y. */
    Axis YP = radians -> new Quaternionf().rotationY(radians);

    /**
     * Only YP is defined here; Minecraft's Axis also has XP, XN, YN, ZP and ZN.
     */
    Quaternionf rotation(float radians);

    default Quaternionf rotationDegrees(float degrees) {
        return rotation((float) Math.toRadians(degrees));
    }
}
