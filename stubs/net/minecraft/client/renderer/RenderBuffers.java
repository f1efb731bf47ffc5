// Stand-in for the game.
package net.minecraft.client.renderer;

/**
 * Has only one source; the game also keeps outline and crumbling sources.
 */
public class RenderBuffers {
    private MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();
    public MultiBufferSource.BufferSource bufferSource() { return bufferSource; }
}
