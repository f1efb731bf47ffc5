package com.telvibex.essence_ascendance.equipment;

import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/** Where the hand holds the glaive relative to the player's view. */
public final class GlaiveGrip {
    private GlaiveGrip() {}

    /** 1 for the right arm and -1 for the left, so side offsets mirror per arm. */
    public static int sign(HumanoidArm arm) { return arm == HumanoidArm.RIGHT ? 1 : -1; }

    /** The view itself as a pose: at the eye, along the view, with no reach. */
    public static WeaponActionGeometry.Pose frame(Vec3 eye, float yRot, float xRot) {
        return new WeaponActionGeometry.Pose(eye, yRot, xRot, 0D);
    }

    /** The hand below the eye on the main arm's side, holding the shaft along the view. */
    public static WeaponActionGeometry.Pose rest(Player player, float partialTick, WeaponActionGeometry.Pose view) {
        // Pose.right() is the model's +X, the player's left, so the main arm's side is its negative.
        Vec3 hand = view.pivot().add(view.right().scale(-0.35D * sign(player.getMainArm())))
                .add(view.up().scale(-0.45D)).add(view.forward().scale(0.25D));
        return new WeaponActionGeometry.Pose(hand, view.yaw(), view.pitch(), WeaponActionGeometry.REST_TIP);
    }
}
