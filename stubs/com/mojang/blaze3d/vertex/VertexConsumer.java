// Stand-in for the game.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    /**
     * Only the all-in-one call exists here; the game's interface also has the per-attribute
     * setters that it chains.
     */
    void addVertex(float x, float y, float z, int color, float u, float v, int overlay, int light, float nx, float ny, float nz);
}
