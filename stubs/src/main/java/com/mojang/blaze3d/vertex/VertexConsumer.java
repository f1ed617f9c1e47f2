// Stand-in for Mojang's VertexConsumer: takes the vertices of what is drawn.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

/** A vertex is started by addVertex; the setters fill in the last one. */
public interface VertexConsumer {
    VertexConsumer addVertex(Matrix4f pose, float x, float y, float z);

    VertexConsumer setColor(float r, float g, float b, float a);

    VertexConsumer setUv(float u, float v);

    VertexConsumer setOverlay(int overlay);

    VertexConsumer setLight(int packedLight);

    VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z);
}
