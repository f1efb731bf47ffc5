// Stand-in for the game: the buffers record each vertex drawn, per render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;
import java.util.*;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    class BufferSource implements MultiBufferSource {
        public Map<RenderType, List<Vertex>> drawn = new LinkedHashMap<>();

        public VertexConsumer getBuffer(RenderType type) {
            // Records only position and colour, where the game batches vertices for drawing.
            return (x, y, z, color, u, v, overlay, light, nx, ny, nz) -> drawn.computeIfAbsent(type, t -> new ArrayList<>()).add(new Vertex(x, y, z, color));
        }
        public void endBatch() {}
        public void endBatch(RenderType type) {}
    }

    record Vertex(float x, float y, float z, int color) {}
}
