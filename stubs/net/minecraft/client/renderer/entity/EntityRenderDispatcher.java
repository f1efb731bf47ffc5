// Stand-in for the game: players are the only entities it draws.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.player.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.entity.player.*;
import net.minecraft.world.entity.*;

public class EntityRenderDispatcher {
    private final PlayerRenderer playerRenderer;

    public EntityRenderDispatcher(ItemInHandRenderer itemInHandRenderer) { playerRenderer = new PlayerRenderer(itemInHandRenderer); }

    public LivingEntityRenderer<?, ?> getRenderer(Entity entity) { return entity instanceof AbstractClientPlayer ? playerRenderer : null; }

    public void render(Entity entity, double x, double y, double z, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int light) {
        if (!(entity instanceof AbstractClientPlayer player)) return;
        poseStack.pushPose();
        poseStack.translate(x, y, z);
        playerRenderer.render(player, yaw, partialTick, poseStack, buffers, light);
        poseStack.popPose();
    }
}
