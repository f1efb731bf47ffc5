/*
 * Turns a networked glaive attack pose into arm rotations on the player model during the extended
 * phase of an action. attack picks the pose, and poseArm maps the blade tip and lateral axis into
 * the arm's pivot space through the inverted body matrix. solve finds the arm rotation that puts
 * the palm-mounted shaft on that point, and armAngles converts it into the Euler angles the model
 * part takes. The sleeve then copies the arm so both layers match.
 */
package com.telvibex.essence_ascendance.client;

import com.telvibex.essence_ascendance.equipment.GlaiveGrip;
import com.telvibex.essence_ascendance.equipment.WeaponActionGeometry;
import com.telvibex.essence_ascendance.equipment.WeaponActionPresentation;
import com.telvibex.essence_ascendance.network.WeaponActionStatePayload;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/** Poses the player's main arm so it holds the glaive during an extended attack. */
public final class GlaivePlayerAnimation {
    /**
     * Shaft tilt in degrees fed to shaft() while attacking; GlaiveRenderer.heldFromModel uses the
     * same value, so the drawn glaive lines up with the posed arm.
     */
    public static final float ATTACK_TILT = 45F;
    private GlaivePlayerAnimation() {}
    public static boolean active(Player player) { return player.isAlive() && !player.isSpectator() && GlaiveRenderer.held(player); }

    /**
     * Returns null, which leaves the arm unposed, when there is no presentation, when the player
     * changed hotbar slot since the action started, or when the phase at this game time plus
     * partial tick is not extended.
     */
    public static WeaponActionGeometry.Pose attack(Player player, float partialTick) {
        var entry = WeaponActionStatePayload.presentation(player);
        if (entry == null || entry.state().selectedSlot() != player.getInventory().selected
                || !WeaponActionPresentation.extended(entry.phase(player.level().getGameTime(), partialTick))) return null;
        return entry.pose(player.level().getGameTime(), partialTick);
    }

    /**
     * Grip point in arm-local block units: 1/16 block sideways scaled by GlaiveGrip.sign(arm), and
     * 0.5 along y. GlaiveRenderer.handFromModel transforms the same point.
     */
    public static Vector3f palm(HumanoidArm arm) {
        return new Vector3f(-GlaiveGrip.sign(arm) / 16F, 0.5F, 0F);
    }

    /**
     * Unit shaft direction for a tilt in degrees, turning from -z toward +y: 0 gives (0, 0, -1)
     * and 45 gives about (0, 0.707, -0.707).
     */
    public static Vector3f shaft(float tip) {
        double t = Math.toRadians(tip);
        return new Vector3f(0F, (float) Math.sin(t), -(float) Math.cos(t));
    }

    /**
     * reachable is false when the clamps in solve kept the shaft tip from landing exactly at the
     * target's distance.
     */
    public record Solution(Quaternionf rotation, float distance, boolean reachable) {}

    /** Returns the x, y, z Euler angles of the given rotation. */
    public static Vector3f armAngles(Quaternionf rotation) {
        // Works on a normalized copy, so the caller's quaternion is left unchanged and the matrix
        // stays a pure rotation.
        Matrix3f m = new Matrix3f().rotation(new Quaternionf(rotation).normalize());
        double cosine = Math.hypot(m.m00(), m.m01());
        float y = (float) Math.atan2(-m.m02(), cosine);
        // When the cosine term is near zero, y is near ±90° and x and z can't be separated, so z
        // is fixed at 0 and x takes the remaining rotation.
        if (cosine < 1.0E-6) return new Vector3f((float) Math.atan2(-m.m21(), m.m11()), y, 0F);
        return new Vector3f(
                (float) Math.atan2(m.m12(), m.m22()),
                y,
                (float) Math.atan2(m.m01(), m.m00()));
    }

    /** {@code targetBedrock} is relative to the current arm pivot. */
    public static Solution solve(Vector3f targetBedrock, Vector3f rightBedrock, HumanoidArm arm, float tilt) {
        Vector3f palm = palm(arm);
        Vector3f shaft = shaft(tilt);
        // Splits the palm into its part along the shaft (shoulder) and the squared part across it,
        // so that |palm + d·shaft|² = square + (d + shoulder)².
        float shoulder = palm.dot(shaft), square = Math.max(0F, palm.lengthSquared() - shoulder * shoulder);
        // Solving that for |target| gives d. At 45° tilt, shoulder ≈ 0.354 and square ≈ 0.129, so
        // a target 1 block away gives d ≈ -0.354 + √0.871 ≈ 0.580. The clamps keep d at zero or
        // above when the target is closer than the palm allows.
        float distance = Math.max(0F, -shoulder + (float) Math.sqrt(Math.max(0F, targetBedrock.lengthSquared() - square)));
        Vector3f from = new Vector3f(shaft).mul(distance).add(palm).normalize();
        // A target at the pivot has no direction, so the shaft direction is used instead.
        Vector3f to = targetBedrock.lengthSquared() < 1.0E-10F ? new Vector3f(shaft) : new Vector3f(targetBedrock).normalize();
        Quaternionf rotation = new Quaternionf().rotationTo(from, to);
        // Twist about the aim direction so the arm's right axis follows the requested lateral direction.
        Vector3f localRight = new Vector3f(1, 0, 0).fma(-from.x, from);
        localRight.normalize();
        Vector3f actualRight = rotation.transform(localRight);
        // The same projection for the requested right vector onto the plane across the aim; if
        // that vector lies along the aim, the result is near zero and no twist is applied.
        Vector3f wantedRight = new Vector3f(rightBedrock).fma(-rightBedrock.dot(to), to);
        if (wantedRight.lengthSquared() > 1.0E-8F) {
            wantedRight.normalize();
            // Signed angle from the actual right to the wanted right about the aim axis. premul
            // applies it after the aiming rotation, so the aim direction itself is unchanged.
            float twist = (float) Math.atan2(to.dot(new Vector3f(actualRight).cross(wantedRight)), actualRight.dot(wantedRight));
            rotation.premul(new Quaternionf().rotationAxis(twist, to));
        }
        // Compares the reached shaft-tip distance with the target distance; a gap appears only
        // when a clamp was hit.
        boolean reachable = Math.abs(new Vector3f(shaft).mul(distance).add(palm).length() - targetBedrock.length()) < 1.0E-5F;
        return new Solution(rotation, distance, reachable);
    }

    public static void model(Player player, PlayerModel<?> model, PoseStack body, float partialTick) {
        WeaponActionGeometry.Pose attack = attack(player, partialTick);
        if (attack == null) return;
        Vec3 camera = Minecraft.getInstance().gameRenderer.getMainCamera().getPosition();
        poseArm(model, player.getMainArm(), body, camera, attack);
    }

    public static void poseArm(PlayerModel<?> model, HumanoidArm arm, PoseStack body, Vec3 camera, WeaponActionGeometry.Pose attack) {
        if (attack == null) return;
        ModelPart part = arm == HumanoidArm.RIGHT ? model.rightArm : model.leftArm;
        // Inverting the body matrix maps camera-relative world points into the space the arm part
        // is posed in.
        Matrix4f inverse = new Matrix4f(body.last().pose()).invert();
        Vector3f target = inverse.transformPosition(vector(attack.tip().subtract(camera)));
        // Part offsets are in pixels, so dividing by 16 turns them into blocks before the target
        // is made relative to the arm pivot.
        target.sub(part.x / 16F, part.y / 16F, part.z / 16F);
        Vector3f right = inverse.transformDirection(vector(attack.right())).normalize();
        Solution solution = solve(target, right, arm, ATTACK_TILT);
        Vector3f angles = armAngles(solution.rotation());
        // Writes the Euler angles straight onto the part; the sleeve copies them next, or it would
        // stay in the unposed arm's orientation.
        part.setRotation(angles.x, angles.y, angles.z);
        (arm == HumanoidArm.RIGHT ? model.rightSleeve : model.leftSleeve).copyFrom(part);
    }

    public static Vector3f vector(Vec3 source) {
        return new Vector3f((float) source.x, (float) source.y, (float) source.z);
    }
}
