// Stand-in for the game: the first-person hands.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.*;
import net.minecraft.client.model.*;
import net.minecraft.client.model.geom.*;
import net.minecraft.client.player.*;
import net.minecraft.client.renderer.entity.player.*;
import net.minecraft.client.renderer.texture.*;
import net.minecraft.resources.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;

public class ItemInHandRenderer {
    public static final RenderType ITEMS = RenderType.entityCutoutNoCull(ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png"));
    private final Minecraft minecraft;

    public ItemInHandRenderer(Minecraft minecraft) { this.minecraft = minecraft; }

    public void renderItem(LivingEntity entity, ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack pose, MultiBufferSource buffers, int light) {
        new ModelPart(0F, 0F, 0F).render(pose, buffers.getBuffer(ITEMS), light, OverlayTexture.NO_OVERLAY);
    }

    public void renderHandsWithItems(float partialTicks, PoseStack poseStack, MultiBufferSource.BufferSource buffer, LocalPlayer player, int light) {
        for (InteractionHand hand : InteractionHand.values()) renderArmWithItem(player, partialTicks, player.getXRot(), hand, 0F, player.getItemInHand(hand), 0F, poseStack, buffer, light);
        buffer.endBatch();
    }

    private void renderArmWithItem(AbstractClientPlayer player, float partialTicks, float pitch, InteractionHand hand, float swingProgress,
            ItemStack stack, float equippedProgress, PoseStack poseStack, MultiBufferSource buffer, int combinedLight) {
        HumanoidArm arm = hand == InteractionHand.MAIN_HAND ? player.getMainArm() : player.getMainArm().getOpposite();
        if (stack.isEmpty() && hand == InteractionHand.MAIN_HAND && !player.isInvisible()) renderPlayerArm(poseStack, buffer, combinedLight, equippedProgress, swingProgress, arm);
        if (stack.isEmpty()) return;
        poseStack.pushPose();
        applyItemArmTransform(poseStack, arm, equippedProgress);
        renderItem(player, stack, arm == HumanoidArm.RIGHT ? ItemDisplayContext.FIRST_PERSON_RIGHT_HAND : ItemDisplayContext.FIRST_PERSON_LEFT_HAND,
                arm == HumanoidArm.LEFT, poseStack, buffer, combinedLight);
        poseStack.popPose();
    }

    private void renderPlayerArm(PoseStack poseStack, MultiBufferSource buffer, int packedLight, float equippedProgress, float swingProgress, HumanoidArm side) {
        PlayerModel<AbstractClientPlayer> model = ((PlayerRenderer) minecraft.getEntityRenderDispatcher().getRenderer(minecraft.player)).getModel();
        poseStack.pushPose();
        poseStack.translate(side == HumanoidArm.RIGHT ? 0.64 : -0.64, -0.6, -0.72);
        (side == HumanoidArm.RIGHT ? model.rightArm : model.leftArm).render(poseStack,
                buffer.getBuffer(RenderType.entityCutoutNoCull(minecraft.player.getSkin().texture())), packedLight, OverlayTexture.NO_OVERLAY);
        poseStack.popPose();
    }

    private void applyItemArmTransform(PoseStack poseStack, HumanoidArm hand, float equippedProg) {
        poseStack.translate(hand == HumanoidArm.RIGHT ? 0.56 : -0.56, -0.52 - equippedProg * 0.6, -0.72);
    }
}
