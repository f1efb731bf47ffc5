package com.telvibex.essence_ascendance.mixin;

import com.telvibex.essence_ascendance.client.GlaiveRenderer;
import com.telvibex.essence_ascendance.client.procedural.ProceduralWorldQueue;
import com.telvibex.essence_ascendance.client.transientfx.TransientWorldVisuals;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.server.packs.resources.ResourceManager;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Opens the world frame before the level's entities are drawn, so their hands can be captured,
 * and draws the glaives and cues after them. A reload drops the glaive's meshes.
 */
@Mixin(LevelRenderer.class)
abstract class GlaiveWorldRenderMixin {
    @Inject(method = "renderLevel", at = @At("HEAD"))
    private void essenceAscendance$beginFrame(DeltaTracker deltaTracker, boolean renderBlockOutline, Camera camera,
            GameRenderer gameRenderer, LightTexture lightTexture, Matrix4f frustumMatrix, Matrix4f projectionMatrix,
            CallbackInfo callbackInfo) {
        ProceduralWorldQueue.beginWorldFrame();
        GlaiveRenderer.beginFrame();
    }

    @Inject(method = "renderLevel", at = @At("TAIL"))
    private void essenceAscendance$renderWorld(DeltaTracker deltaTracker, boolean renderBlockOutline, Camera camera,
            GameRenderer gameRenderer, LightTexture lightTexture, Matrix4f frustumMatrix, Matrix4f projectionMatrix,
            CallbackInfo callbackInfo) {
        try {
            float partialTick = deltaTracker.getGameTimeDeltaPartialTick(false);
            GlaiveRenderer.renderWorld(camera, frustumMatrix, partialTick);
            TransientWorldVisuals.render(camera, frustumMatrix, partialTick);
        } finally {
            ProceduralWorldQueue.endWorldFrame();
        }
    }

    @Inject(method = "onResourceManagerReload", at = @At("TAIL"))
    private void essenceAscendance$reload(ResourceManager resourceManager, CallbackInfo callbackInfo) {
        GlaiveRenderer.invalidateResources();
    }
}
