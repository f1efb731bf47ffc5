/*
 * Hooks the start of each first-person hand draw and can cancel vanilla rendering for that hand.
 * Offhand visibility comes from TwoHandedPolicyPayload.clientDecision, and glaive state from
 * GlaivePlayerAnimation and GlaiveRenderer. Two invokers expose the renderer's arm and
 * item-transform helpers so the replacement drawing matches vanilla placement.
 */
package com.telvibex.essence_ascendance.mixin;

import com.telvibex.essence_ascendance.client.GlaivePlayerAnimation;
import com.telvibex.essence_ascendance.client.GlaiveRenderer;
import com.telvibex.essence_ascendance.network.TwoHandedPolicyPayload;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hides the offhand item when the two-handed policy forbids it, drawing the bare
 * arm instead unless a glaive is held, and renders the glaive rest pose in the
 * main hand while the glaive animation is active.
 */
@Mixin(ItemInHandRenderer.class)
public abstract class GlaiveFirstPersonMixin {
    /**
     * Bound to the renderer's renderPlayerArm, which draws a bare arm on the given side.
     */
    @Invoker("renderPlayerArm")
    protected abstract void essenceAscendance$arm(PoseStack poseStack, MultiBufferSource buffers,
            int packedLight, float equipProgress, float swingProgress, HumanoidArm side);

    @Invoker("applyItemArmTransform")
    protected abstract void essenceAscendance$itemTransform(PoseStack poseStack, HumanoidArm side, float equipProgress);

    @Inject(method = "renderArmWithItem", at = @At("HEAD"), cancellable = true)
    private void essenceAscendance$offhand(AbstractClientPlayer player, float delta, float pitch,
            InteractionHand hand, float swingProgress, ItemStack stack, float equipProgress,
            PoseStack poseStack, MultiBufferSource buffers, int packedLight, CallbackInfo callbackInfo) {
        if (hand == InteractionHand.OFF_HAND
                && !TwoHandedPolicyPayload.clientDecision(player).offhandVisible()) {
            // The bare arm goes on the side opposite the main arm with zero swing progress, so it
            // does not animate. It is skipped while a glaive is held or the player is invisible.
            if (!GlaiveRenderer.held(player) && !player.isInvisible()) {
                this.essenceAscendance$arm(poseStack, buffers, packedLight, equipProgress, 0.0F,
                        player.getMainArm().getOpposite());
            }
            // Vanilla is cancelled even when nothing was drawn, so the forbidden offhand item
            // never appears.
            callbackInfo.cancel();
        }

        // Draws the rest pose only when no attack pose is returned for this frame and the player
        // is not scoping. In every active-animation case vanilla is cancelled, which can leave the
        // main hand empty on screen.
        if (hand == InteractionHand.MAIN_HAND && GlaivePlayerAnimation.active(player)) {
            if (!player.isScoping() && GlaivePlayerAnimation.attack(player, delta) == null) {
                // Pushing and popping in a finally block keeps the arm transform from leaking into
                // later draws if rendering throws.
                poseStack.pushPose();
                try {
                    this.essenceAscendance$itemTransform(poseStack, player.getMainArm(), equipProgress);
                    GlaiveRenderer.renderFirstPersonRest(player, poseStack, buffers, packedLight);
                } finally {
                    poseStack.popPose();
                }
            }
            callbackInfo.cancel();
        }
    }
}
