// Stand-in for the game.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.*;
import org.joml.*;

public class ModelPart {
    public float x, y, z, xRot, yRot, zRot;
    public ModelPart(float x, float y, float z) { this.x = x; this.y = y; this.z = z; }
    public void setRotation(float xRot, float yRot, float zRot) { this.xRot = xRot; this.yRot = yRot; this.zRot = zRot; }
    public void copyFrom(ModelPart part) { x = part.x; y = part.y; z = part.z; setRotation(part.xRot, part.yRot, part.zRot); }
    public void translateAndRotate(PoseStack poseStack) {
        poseStack.translate(x / 16F, y / 16F, z / 16F);
        poseStack.mulPose(new Quaternionf().rotationZYX(zRot, yRot, xRot));
    }
    public void render(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay) {
        poseStack.pushPose();
        translateAndRotate(poseStack);
        // Draws one flat quad per part, where the game draws each of the part's cubes.
        for (int corner = 0; corner < 4; corner++) {
            int u = corner / 2, v = (corner + 1) / 2 % 2;
            Vector3f p = poseStack.last().pose().transformPosition(new Vector3f(u * 0.25F - 0.125F, v * 0.75F - 0.125F, 0F));
            buffer.addVertex(p.x, p.y, p.z, -1, u, v, packedOverlay, packedLight, 0F, 0F, 1F);
        }
        poseStack.popPose();
    }
}
