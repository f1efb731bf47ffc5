// Stand-in for the game.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.*;
import net.minecraft.core.*;
import org.joml.Matrix4f;

public class GameRenderer {
    private final Minecraft minecraft;
    private final ItemInHandRenderer itemInHandRenderer;
    private final Camera mainCamera = new Camera();
    private final LightTexture lightTexture = new LightTexture();

    public GameRenderer(Minecraft minecraft, ItemInHandRenderer itemInHandRenderer) {
        this.minecraft = minecraft;
        this.itemInHandRenderer = itemInHandRenderer;
    }

    public Camera getMainCamera() { return mainCamera; }

    /** The world, then the first-person hands. */
    public void renderLevel(DeltaTracker deltaTracker) {
        float partialTick = deltaTracker.getGameTimeDeltaPartialTick(true);
        mainCamera.setup(minecraft.player, partialTick);
        Matrix4f view = new Matrix4f().rotationX((float) Math.toRadians(mainCamera.getXRot()))
                .rotateY((float) Math.toRadians(mainCamera.getYRot() + 180F));
        minecraft.levelRenderer.renderLevel(deltaTracker, false, mainCamera, this, lightTexture, view, new Matrix4f());
        if (minecraft.options.getCameraType().isFirstPerson()) {
            itemInHandRenderer.renderHandsWithItems(partialTick, new PoseStack(), minecraft.renderBuffers().bufferSource(),
                    minecraft.player, LevelRenderer.getLightColor(minecraft.level, BlockPos.containing(mainCamera.getPosition())));
        }
    }
}
