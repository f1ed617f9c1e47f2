// Stand-in for Mojang's BufferBuilder: records the vertices drawn with one render type.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import net.minecraft.client.renderer.RenderType;

/** Vertices as {x, y, z, r, g, b, a, light}, positions already transformed. */
public class BufferBuilder implements VertexConsumer {
    public final RenderType type;
    public final List<float[]> vertices = new ArrayList<>();

    public BufferBuilder(RenderType type) {
        this.type = type;
    }

    private float[] last() {
        return vertices.get(vertices.size() - 1);
    }

    @Override
    public VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
        Vector3f p = pose.transformPosition(new Vector3f(x, y, z));
        vertices.add(new float[]{p.x, p.y, p.z, 1, 1, 1, 1, 0});
        return this;
    }

    @Override
    public VertexConsumer setColor(float r, float g, float b, float a) {
        float[] v = last();
        v[3] = r;
        v[4] = g;
        v[5] = b;
        v[6] = a;
        return this;
    }

    /**
     * setUv, setOverlay and setNormal ignore their arguments in this stub, unlike Minecraft's
     * BufferBuilder, which writes them into the vertex.
     */
    @Override
    public VertexConsumer setUv(float u, float v) {
        return this;
    }

    @Override
    public VertexConsumer setOverlay(int overlay) {
        return this;
    }

    @Override
    public VertexConsumer setLight(int packedLight) {
        last()[7] = packedLight;
        return this;
    }

    @Override
    public VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) {
        return this;
    }
}
