// Stand-in for the game: the first-person hands; an item or a bare arm is drawn as one flat part.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.model.geom.*;
import net.minecraft.client.player.*;
import net.minecraft.client.renderer.texture.*;
import net.minecraft.resources.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;

public class ItemInHandRenderer {
    public static final RenderType ITEMS = RenderType.entityCutoutNoCull(ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png"));
    public static final RenderType SKIN = RenderType.entityCutoutNoCull(ResourceLocation.withDefaultNamespace("textures/entity/player/wide/steve.png"));
    public void renderHandsWithItems(float partialTick, PoseStack pose, MultiBufferSource.BufferSource buffers, LocalPlayer player, int light) {
        // Draws both hands with no swing, bob or equip motion, where the game picks which hands to
        // draw and animates them.
        for (InteractionHand hand : InteractionHand.values()) renderArmWithItem(player, partialTick, 0F, hand, 0F, player.getItemInHand(hand), 0F, pose, buffers, light);
    }
    private void renderArmWithItem(AbstractClientPlayer player, float partialTick, float pitch, InteractionHand hand, float swingProgress,
            ItemStack stack, float equippedProgress, PoseStack pose, MultiBufferSource buffers, int light) {
        HumanoidArm arm = hand == InteractionHand.MAIN_HAND ? player.getMainArm() : player.getMainArm().getOpposite();
        if (stack.isEmpty() && hand == InteractionHand.MAIN_HAND) renderPlayerArm(pose, buffers, light, equippedProgress, swingProgress, arm);
        if (stack.isEmpty()) return;
        pose.pushPose();
        applyItemArmTransform(pose, arm, equippedProgress);
        // Draws one flat quad on the blocks atlas, where the game renders the stack's own model
        // through the item renderer.
        new ModelPart(0F, 0F, 0F).render(pose, buffers.getBuffer(ITEMS), light, OverlayTexture.NO_OVERLAY);
        pose.popPose();
    }
    private void renderPlayerArm(PoseStack pose, MultiBufferSource buffers, int light, float equippedProgress, float swingProgress, HumanoidArm side) {
        new ModelPart(side == HumanoidArm.RIGHT ? 9F : -9F, 8F, -12F).render(pose, buffers.getBuffer(SKIN), light, OverlayTexture.NO_OVERLAY);
    }
    private void applyItemArmTransform(PoseStack pose, HumanoidArm arm, float equippedProgress) { pose.translate(arm == HumanoidArm.RIGHT ? 0.56 : -0.56, -0.52 - equippedProgress * 0.6, -0.72); }
}
