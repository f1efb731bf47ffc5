/*
 * Brackets each level render. At HEAD it marks the frame open and starts a glaive frame. At TAIL
 * it draws transient cues and glaives with the frustum matrix, then clears the frame flag. A
 * resource reload also makes the glaive renderer drop its resources.
 */
package com.telvibex.essence_ascendance.mixin;

import com.telvibex.essence_ascendance.client.GlaiveRenderer;
import com.telvibex.essence_ascendance.client.procedural.ProceduralWorldQueue;
import com.telvibex.essence_ascendance.client.transientfx.TransientWorldVisuals;

import net.minecraft.client.*;
import net.minecraft.client.renderer.*;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.*;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LevelRenderer.class)
abstract class GlaiveWorldRenderMixin {
    @Inject(method = "renderLevel", at = @At("HEAD"))
    private void essenceAscendance$beginFrame(CallbackInfo callbackInfo) {
        ProceduralWorldQueue.setWorldFrame(true);
        GlaiveRenderer.beginFrame();
    }

    @Inject(method = "renderLevel", at = @At("TAIL"))
    private void essenceAscendance$renderWorld(DeltaTracker deltaTracker, boolean renderBlockOutline, Camera camera, GameRenderer gameRenderer,
            LightTexture lightTexture, Matrix4f frustumMatrix, Matrix4f projectionMatrix, CallbackInfo callbackInfo) {
        float partialTick = deltaTracker.getGameTimeDeltaPartialTick(false);
        // Before renderWorld, whose flush covers the cues too.
        TransientWorldVisuals.render(camera, frustumMatrix, partialTick);
        GlaiveRenderer.renderWorld(camera, frustumMatrix, partialTick);
        // Cleared last, so both draws above still see the world frame as open.
        ProceduralWorldQueue.setWorldFrame(false);
    }

    @Inject(method = "onResourceManagerReload", at = @At("TAIL"))
    private void essenceAscendance$reload(CallbackInfo callbackInfo) {
        // Runs after the vanilla reload, so resources are loaded again on their next use.
        GlaiveRenderer.invalidateResources();
    }
}
