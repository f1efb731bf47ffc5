// Stand-in for the game: the world and then the hands, from the player's eye; the view is left unrotated.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.*;
import org.joml.Matrix4f;

public class GameRenderer {
    private ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer();
    private Camera mainCamera = new Camera();

    public Camera getMainCamera() { return mainCamera; }

    public void renderLevel(DeltaTracker deltaTracker) {
        Minecraft minecraft = Minecraft.getInstance();
        mainCamera.setup(minecraft.player, deltaTracker.getGameTimeDeltaPartialTick(true));
        minecraft.levelRenderer.renderLevel(deltaTracker, false, mainCamera, this, new LightTexture(), new Matrix4f(), new Matrix4f());
        if (minecraft.options.getCameraType().isFirstPerson()) itemInHandRenderer.renderHandsWithItems(0F, new PoseStack(), minecraft.renderBuffers().bufferSource(), minecraft.player, LightTexture.FULL_SKY);
    }
}
