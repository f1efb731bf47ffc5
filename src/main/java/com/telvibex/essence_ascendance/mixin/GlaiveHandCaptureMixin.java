package com.telvibex.essence_ascendance.mixin;

import com.telvibex.essence_ascendance.client.GlaiveRenderer;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.*;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemInHandLayer.class)
abstract class GlaiveHandCaptureMixin {
    @Inject(method = "renderArmWithItem", at = @At("HEAD"), cancellable = true)
    private void essenceAscendance$captureHand(LivingEntity entity, ItemStack stack, ItemDisplayContext context, HumanoidArm arm,
            PoseStack poseStack, MultiBufferSource buffer, int packedLight, CallbackInfo callbackInfo) {
        if (!(entity instanceof Player player) || arm != player.getMainArm() || !GlaiveRenderer.held(player)) return;
        poseStack.pushPose();
        try {
            ((ItemInHandLayer<?, ?>) (Object) this).getParentModel().translateToHand(arm, poseStack);
            GlaiveRenderer.captureHand(player, poseStack);
        } finally {
            poseStack.popPose();
        }
        callbackInfo.cancel();
    }
}
