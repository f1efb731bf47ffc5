// Stand-in for the game.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.*;
import org.joml.Matrix4f;

public class GameRenderer {
    public final ItemInHandRenderer itemInHandRenderer;
    private final Minecraft minecraft;
    private final Camera mainCamera = new Camera();

    public GameRenderer(Minecraft minecraft) { this.minecraft = minecraft; itemInHandRenderer = new ItemInHandRenderer(minecraft); }

    public Camera getMainCamera() { return mainCamera; }

    public void renderLevel(DeltaTracker deltaTracker) {
        float partialTick = deltaTracker.getGameTimeDeltaPartialTick(true);
        mainCamera.setup(minecraft.player, partialTick);
        Matrix4f view = new Matrix4f().rotationX((float) Math.toRadians(mainCamera.getXRot())).rotateY((float) Math.toRadians(mainCamera.getYRot() + 180F));
        minecraft.levelRenderer.renderLevel(deltaTracker, false, mainCamera, this, new LightTexture(), view, new Matrix4f());
        if (minecraft.options.getCameraType().isFirstPerson()) {
            itemInHandRenderer.renderHandsWithItems(partialTick, new PoseStack(), minecraft.renderBuffers().bufferSource(), minecraft.player, LightTexture.FULL_SKY);
        }
    }
}
