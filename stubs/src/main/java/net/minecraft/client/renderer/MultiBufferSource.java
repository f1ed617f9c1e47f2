// Stand-in for Minecraft's MultiBufferSource: a vertex buffer per render type.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

/** Gives the buffer for a render type. */
public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    /** Buffers that are drawn when their batch ends; keeps what was drawn, and the strings fonts drew. */
    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, BufferBuilder> building = new LinkedHashMap<>();
        /** Ended batches, in order. */
        public final List<BufferBuilder> drawn = new ArrayList<>();
        /** Strings drawn into this source. */
        public final List<String> texts = new ArrayList<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            return building.computeIfAbsent(type, BufferBuilder::new);
        }

        public void endBatch(RenderType type) {
            BufferBuilder b = building.remove(type);
            if (b != null) drawn.add(b);
        }

        public void endBatch() {
            new ArrayList<>(building.keySet()).forEach(this::endBatch);
        }
    }
}
