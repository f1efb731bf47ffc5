// Stand-in for the game.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.*;
import net.minecraft.core.*;
import net.minecraft.server.packs.resources.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;
import org.joml.Matrix4f;

public class LevelRenderer {
    private final Minecraft minecraft;

    public LevelRenderer(Minecraft minecraft) { this.minecraft = minecraft; }

    // The stand-in world has open sky everywhere and no block light.
    public static int getLightColor(Level level, BlockPos pos) { return LightTexture.FULL_SKY; }

    public void renderLevel(DeltaTracker deltaTracker, boolean renderBlockOutline, Camera camera, GameRenderer gameRenderer,
            LightTexture lightTexture, Matrix4f frustumMatrix, Matrix4f projectionMatrix) {
        MultiBufferSource.BufferSource buffers = minecraft.renderBuffers().bufferSource();
        for (Entity entity : minecraft.level.entities) {
            if (entity == camera.getEntity() && minecraft.options.getCameraType().isFirstPerson()) continue;
            Vec3 at = entity.position().subtract(camera.getPosition());
            minecraft.getEntityRenderDispatcher().render(entity, at.x, at.y, at.z, entity.getYRot(),
                    deltaTracker.getGameTimeDeltaPartialTick(false), new PoseStack(), buffers, LightTexture.FULL_SKY);
        }
        buffers.endBatch();
    }

    public void onResourceManagerReload(ResourceManager resourceManager) {}
}
