// Stand-in for the game: the first-person hands.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.*;
import net.minecraft.client.model.*;
import net.minecraft.client.player.*;
import net.minecraft.client.renderer.entity.player.*;
import net.minecraft.client.renderer.texture.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;

public class ItemInHandRenderer {
    private final Minecraft minecraft;

    public ItemInHandRenderer(Minecraft minecraft) { this.minecraft = minecraft; }

    public void renderItem(LivingEntity entity, ItemStack stack, ItemDisplayContext context, boolean leftHand,
            PoseStack pose, MultiBufferSource buffers, int light) {
        minecraft.getItemRenderer().renderStatic(stack, context, light, OverlayTexture.NO_OVERLAY, pose, buffers, entity.level(), entity.getId());
    }

    public void renderHandsWithItems(float partialTicks, PoseStack poseStack, MultiBufferSource.BufferSource buffer, LocalPlayer player, int light) {
        for (InteractionHand hand : InteractionHand.values()) {
            renderArmWithItem(player, partialTicks, player.getXRot(), hand, 0F, player.getItemInHand(hand), 0F, poseStack, buffer, light);
        }
        buffer.endBatch();
    }

    private void renderArmWithItem(AbstractClientPlayer player, float partialTicks, float pitch, InteractionHand hand,
            float swingProgress, ItemStack stack, float equippedProgress, PoseStack poseStack, MultiBufferSource buffer, int combinedLight) {
        HumanoidArm arm = hand == InteractionHand.MAIN_HAND ? player.getMainArm() : player.getMainArm().getOpposite();
        poseStack.pushPose();
        if (stack.isEmpty()) {
            if (hand == InteractionHand.MAIN_HAND && !player.isInvisible()) renderPlayerArm(poseStack, buffer, combinedLight, equippedProgress, swingProgress, arm);
        } else {
            applyItemArmTransform(poseStack, arm, equippedProgress);
            renderItem(player, stack, arm == HumanoidArm.RIGHT ? ItemDisplayContext.FIRST_PERSON_RIGHT_HAND : ItemDisplayContext.FIRST_PERSON_LEFT_HAND,
                    arm == HumanoidArm.LEFT, poseStack, buffer, combinedLight);
        }
        poseStack.popPose();
    }

    private void renderPlayerArm(PoseStack poseStack, MultiBufferSource buffer, int packedLight, float equippedProgress, float swingProgress, HumanoidArm side) {
        PlayerModel<AbstractClientPlayer> model = ((PlayerRenderer) minecraft.getEntityRenderDispatcher().getRenderer(minecraft.player)).getModel();
        poseStack.pushPose();
        poseStack.translate(side == HumanoidArm.RIGHT ? 0.64 : -0.64, -0.6 + equippedProgress * -0.6, -0.72);
        (side == HumanoidArm.RIGHT ? model.rightArm : model.leftArm).render(poseStack,
                buffer.getBuffer(RenderType.entityCutoutNoCull(minecraft.player.getSkin().texture())), packedLight, OverlayTexture.NO_OVERLAY);
        poseStack.popPose();
    }

    private void applyItemArmTransform(PoseStack poseStack, HumanoidArm hand, float equippedProg) {
        poseStack.translate((hand == HumanoidArm.RIGHT ? 1 : -1) * 0.56, -0.52 + equippedProg * -0.6, -0.72);
    }
}
