/*
 * Builds an aiming frame from the eye position and view angles, and places the resting glaive hand
 * relative to it; the server action runtime uses this to fix each action's aim.
 */
package com.telvibex.essence_ascendance.equipment;

import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public final class GlaiveGrip {
    private GlaiveGrip() {}

    /**
     * +1 for a right main arm, -1 for a left one.
     */
    public static int sign(HumanoidArm arm) { return arm == HumanoidArm.RIGHT ? 1 : -1; }

    public static WeaponActionGeometry.Pose frame(Vec3 eye, float yRot, float xRot) { return new WeaponActionGeometry.Pose(eye, yRot, xRot, 0D); }

    /**
     * Hand position: 0.35 blocks to the main-arm side, 0.45 down and 0.25 forward of the eye, with
     * the tip at REST_TIP.
     */
    public static WeaponActionGeometry.Pose rest(Player player, float partialTick, WeaponActionGeometry.Pose view) {
        // right() is the player's left, so the main arm's side is against it.
        Vec3 hand = view.pivot().add(view.right().scale(-0.35D * sign(player.getMainArm())))
                .add(view.up().scale(-0.45D)).add(view.forward().scale(0.25D));
        return new WeaponActionGeometry.Pose(hand, view.yaw(), view.pitch(), WeaponActionGeometry.REST_TIP);
    }
}
