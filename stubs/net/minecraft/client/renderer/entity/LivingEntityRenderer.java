// Stand-in for the game.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.*;
import com.mojang.math.*;
import net.minecraft.client.model.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.entity.layers.*;
import net.minecraft.client.renderer.texture.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.*;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> {
    protected M model;
    protected ItemInHandLayer<T, ?> itemInHandLayer;

    protected LivingEntityRenderer(M model) { this.model = model; }

    public M getModel() { return model; }
    public abstract ResourceLocation getTextureLocation(T entity);
    protected void scale(T entity, PoseStack poseStack, float partialTick) {}

    public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.pushPose();
        poseStack.mulPose(Axis.YP.rotationDegrees(180F - entity.yBodyRot));
        poseStack.scale(-1F, -1F, 1F);
        scale(entity, poseStack, partialTick);
        poseStack.translate(0, -1.501, 0);
        model.setupAnim(entity, 0F, 0F, partialTick, 0F, 0F);
        model.renderToBuffer(poseStack, buffer.getBuffer(RenderType.entityCutoutNoCull(getTextureLocation(entity))), packedLight, OverlayTexture.NO_OVERLAY, -1);
        if (itemInHandLayer != null) itemInHandLayer.render(poseStack, buffer, packedLight, entity);
        poseStack.popPose();
    }
}
