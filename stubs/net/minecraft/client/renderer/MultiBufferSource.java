// Stand-in for the game.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;
import java.util.*;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);
    class BufferSource implements MultiBufferSource {
        private Map<RenderType, List<Vertex>> pending = new LinkedHashMap<>();
        public Map<RenderType, List<Vertex>> drawn = new LinkedHashMap<>();
        public VertexConsumer getBuffer(RenderType type) {
            return (x, y, z, color, u, v, overlay, light, nx, ny, nz) -> pending.computeIfAbsent(type, t -> new ArrayList<>()).add(new Vertex(x, y, z, color));
        }
        public void endBatch() { List.copyOf(pending.keySet()).forEach(this::endBatch); }
        public void endBatch(RenderType type) {
            List<Vertex> vertices = pending.remove(type);
            if (vertices != null) drawn.computeIfAbsent(type, t -> new ArrayList<>()).addAll(vertices);
        }
    }
    record Vertex(float x, float y, float z, int color) {}
}
