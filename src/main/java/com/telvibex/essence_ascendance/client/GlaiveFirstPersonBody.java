/*
 * Draws the local player's main arm and sleeve in first person while the glaive animation supplies
 * an attack pose. It uses the player model and the same GlaivePlayerAnimation.model call as the
 * third-person hook, so the arm matches the animated pose. The pose is built relative to the
 * camera in world space, the animation is applied, and the view matrix is multiplied in last.
 */
package com.telvibex.essence_ascendance.client;

import com.mojang.blaze3d.vertex.*;
import com.mojang.math.Axis;

import net.minecraft.client.*;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

public final class GlaiveFirstPersonBody {
    private GlaiveFirstPersonBody() {}

    public static void render(Camera camera, Matrix4f view, float partialTick, MultiBufferSource buffers) {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        // Returns unless the camera is the player itself, the view is first person, the animation
        // is active and an attack sample exists for this partial tick.
        if (camera.getEntity() != player || !minecraft.options.getCameraType().isFirstPerson() || !GlaivePlayerAnimation.active(player)
                || GlaivePlayerAnimation.attack(player, partialTick) == null) return;
        var renderer = (LivingEntityRenderer<AbstractClientPlayer, ?>) minecraft.getEntityRenderDispatcher().getRenderer(player);
        var model = (PlayerModel<?>) renderer.getModel();
        PoseStack body = new PoseStack();
        Vec3 at = player.getPosition(partialTick).subtract(camera.getPosition());
        body.translate(at.x, at.y, at.z);
        // These steps match the vanilla living-entity and player renderers: turn to body yaw, flip
        // x and y while scaling by 0.9375, and lower by 1.501 so that model space lines up with
        // the feet.
        body.mulPose(Axis.YP.rotationDegrees(180F - player.yBodyRot));
        body.scale(-0.9375F, -0.9375F, 0.9375F);
        body.translate(0, -1.501, 0);
        GlaivePlayerAnimation.model(player, model, body, partialTick);
        // mulLocal multiplies the view matrix in on the left, so it applies after every model
        // transform and brings the camera-relative offset into view space.
        body.last().pose().mulLocal(view);
        VertexConsumer skin = buffers.getBuffer(RenderType.entityCutoutNoCull(renderer.getTextureLocation(player)));
        // Light is sampled at the block containing the eyes.
        int light = LevelRenderer.getLightColor(minecraft.level, BlockPos.containing(player.getEyePosition(partialTick)));
        // Only the main arm and its sleeve are drawn; the body and the other arm are not.
        boolean right = player.getMainArm() == HumanoidArm.RIGHT;
        (right ? model.rightArm : model.leftArm).render(body, skin, light, OverlayTexture.NO_OVERLAY);
        (right ? model.rightSleeve : model.leftSleeve).render(body, skin, light, OverlayTexture.NO_OVERLAY);
    }
}
