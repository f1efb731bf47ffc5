// Stand-in for the game.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.*;
import com.mojang.math.*;
import net.minecraft.client.model.*;
import net.minecraft.client.renderer.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.*;

public class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> {
    protected M model;

    public LivingEntityRenderer(M model) { this.model = model; }

    public M getModel() { return model; }
    // Only players are drawn, all in the default skin.
    public ResourceLocation getTextureLocation(T entity) { return ItemInHandRenderer.SKIN.texture(); }

    public void render(T entity, float entityYaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        pose.pushPose();
        pose.mulPose(Axis.YP.rotationDegrees(180F - entity.yBodyRot));
        // Into model space, y down and x mirrored, at the player's scale.
        pose.scale(-0.9375F, -0.9375F, 0.9375F);
        pose.translate(0, -1.501, 0);
        model.setupAnim(entity, 0F, 0F, partialTick, 0F, 0F);
        pose.popPose();
    }
}
