// Stand-in for the game: draws the players, each relative to the camera.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.*;
import net.minecraft.client.player.*;
import net.minecraft.core.*;
import net.minecraft.server.packs.resources.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;
import org.joml.Matrix4f;

public class LevelRenderer {
    // The stand-in world has open sky everywhere and no block light.
    public static int getLightColor(Level level, BlockPos pos) { return LightTexture.FULL_SKY; }

    public void renderLevel(DeltaTracker deltaTracker, boolean renderBlockOutline, Camera camera, GameRenderer gameRenderer, LightTexture lightTexture, Matrix4f frustumMatrix, Matrix4f projectionMatrix) {
        Minecraft minecraft = Minecraft.getInstance();
        // Draws only players, at zero yaw and partial tick, where the game draws every visible
        // entity along with the blocks and sky.
        for (AbstractClientPlayer player : minecraft.level.players()) {
            if (player == camera.getEntity() && minecraft.options.getCameraType().isFirstPerson()) continue;
            PoseStack pose = new PoseStack();
            Vec3 at = player.position().subtract(camera.getPosition());
            pose.translate(at.x, at.y, at.z);
            minecraft.getEntityRenderDispatcher().getRenderer(player).render(player, 0F, 0F, pose, minecraft.renderBuffers().bufferSource(), LightTexture.FULL_SKY);
        }
    }

    public void onResourceManagerReload(ResourceManager resourceManager) {}
}
