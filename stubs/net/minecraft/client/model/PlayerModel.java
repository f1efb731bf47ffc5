// Stand-in for the game.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.model.geom.*;
import net.minecraft.world.entity.*;

public class PlayerModel<T extends LivingEntity> extends EntityModel<T> {
    public ModelPart rightArm = new ModelPart(-5F, 2F, 0F), leftArm = new ModelPart(5F, 2F, 0F);
    public ModelPart rightSleeve = new ModelPart(-5F, 2F, 0F), leftSleeve = new ModelPart(5F, 2F, 0F);
    /**
     * Zeroes both arms; the game poses them from walking, swings and held items.
     */
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        rightArm.setRotation(0F, 0F, 0F);
        leftArm.setRotation(0F, 0F, 0F);
        rightSleeve.copyFrom(rightArm);
        leftSleeve.copyFrom(leftArm);
    }
    public void translateToHand(HumanoidArm side, PoseStack poseStack) { (side == HumanoidArm.RIGHT ? rightArm : leftArm).translateAndRotate(poseStack); }
}
