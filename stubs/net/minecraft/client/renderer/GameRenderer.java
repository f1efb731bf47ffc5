// Stand-in for the game: the world and then the hands, from the player's eye; the view is left unrotated.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.*;
import org.joml.Matrix4f;

public class GameRenderer {
    public ItemInHandRenderer itemInHandRenderer;
    private Minecraft minecraft;
    private Camera mainCamera = new Camera();
    public GameRenderer(Minecraft minecraft) { this.minecraft = minecraft; itemInHandRenderer = new ItemInHandRenderer(); }
    public Camera getMainCamera() { return mainCamera; }
    public void renderLevel(DeltaTracker deltaTracker) {
        mainCamera.setup(minecraft.player, deltaTracker.getGameTimeDeltaPartialTick(true));
        minecraft.levelRenderer.renderLevel(deltaTracker, false, mainCamera, this, new LightTexture(), new Matrix4f(), new Matrix4f());
        if (minecraft.options.getCameraType().isFirstPerson()) {
            itemInHandRenderer.renderHandsWithItems(deltaTracker.getGameTimeDeltaPartialTick(true), new PoseStack(), minecraft.renderBuffers().bufferSource(), minecraft.player, LightTexture.FULL_SKY);
        }
    }
}
