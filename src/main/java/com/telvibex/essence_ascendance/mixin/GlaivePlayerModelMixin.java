/*
 * Hooks LivingEntityRenderer.render right after setupAnim, so the glaive animation can re-pose a
 * player's model before it is drawn. While a glaive is held, it also records the main-hand
 * transform for the glaive renderer.
 */
package com.telvibex.essence_ascendance.mixin;

import com.telvibex.essence_ascendance.client.*;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.*;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.injection.*;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntityRenderer.class)
abstract class GlaivePlayerModelMixin {
    @Shadow
    protected EntityModel<?> model;

    /**
     * Running after setupAnim lets these changes build on the vanilla pose instead of being
     * overwritten by it.
     */
    @Inject(method = "render", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/model/EntityModel;setupAnim(Lnet/minecraft/world/entity/Entity;FFFFF)V", shift = At.Shift.AFTER))
    private void essenceAscendance$poseArm(LivingEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
            MultiBufferSource buffer, int packedLight, CallbackInfo callbackInfo) {
        // Non-player entities and renderers without a player model are left as they are.
        if (!(entity instanceof Player player) || !(this.model instanceof PlayerModel<?> playerModel)) return;
        GlaivePlayerAnimation.model(player, playerModel, poseStack, partialTick);
        if (!GlaiveRenderer.held(player)) return;
        // The glaive hand, where the item layer would draw; the item model hides itself in third person.
        poseStack.pushPose();
        playerModel.translateToHand(player.getMainArm(), poseStack);
        GlaiveRenderer.captureHand(player, poseStack);
        poseStack.popPose();
    }
}
