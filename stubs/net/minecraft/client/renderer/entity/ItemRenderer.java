// Stand-in for the game: an item is drawn as one quad on the item atlas.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.block.model.*;
import net.minecraft.client.resources.model.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import org.joml.*;

public class ItemRenderer {
    public static final RenderType ITEMS = RenderType.entityCutoutNoCull(ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png"));

    public BakedModel getModel(ItemStack stack, Level level, LivingEntity entity, int seed) { return () -> ItemTransforms.NO_TRANSFORMS; }

    public void renderStatic(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack pose,
            MultiBufferSource buffers, Level level, int seed) {
        if (stack.isEmpty()) return;
        getModel(stack, level, null, seed).getTransforms().getTransform(context).apply(context == ItemDisplayContext.FIRST_PERSON_LEFT_HAND, pose);
        VertexConsumer consumer = buffers.getBuffer(ITEMS);
        for (int corner = 0; corner < 4; corner++) {
            Vector3f p = pose.last().pose().transformPosition(new Vector3f(corner / 2, (corner + 1) / 2 % 2, 0F));
            consumer.addVertex(p.x, p.y, p.z, -1, corner / 2, (corner + 1) / 2 % 2, overlay, light, 0F, 0F, 1F);
        }
    }
}
