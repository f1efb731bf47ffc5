package com.telvibex.essence_ascendance.equipment;

import net.minecraft.world.phys.Vec3;

/**
 * Lengths along the glaive's shaft and the pose of the weapon in the world. The model is drawn
 * along the item sprite's diagonal, so its lengths are whole diagonal pixels.
 */
public final class WeaponActionGeometry {
    /** One pixel along the item's diagonal. */
    public static final double DIAGONAL_PIXEL = Math.sqrt(2D) / 16D;
    /** From the butt to the hand. */
    public static final double GRIP_OFFSET = 8D * DIAGONAL_PIXEL;
    /** From the blade base to the tip. */
    public static final double BLADE_LENGTH = 8D * DIAGONAL_PIXEL;
    /** From the hand to the blade base at rest, where the front wood piece ends. */
    public static final double REST_ATTACHMENT = 14D * DIAGONAL_PIXEL;
    public static final double REST_TIP = REST_ATTACHMENT + BLADE_LENGTH;

    private WeaponActionGeometry() {}

    /**
     * The weapon held at pivot (the hand) with its tip tipDistance along forward. Yaw and pitch
     * follow the player's view angles; sweep turns the shaft about the vertical away from the aim,
     * and roll turns right toward up.
     */
    public record Pose(Vec3 pivot, double yaw, double pitch, double tipDistance, double sweep, double roll) {
        public Pose(Vec3 pivot, double yaw, double pitch, double tipDistance) { this(pivot, yaw, pitch, tipDistance, 0D, 0D); }

        /** Yaw 0 looks along +Z and a positive pitch looks down. */
        public Vec3 forward() {
            double y = Math.toRadians(yaw + sweep), p = Math.toRadians(pitch);
            return new Vec3(-Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
        }

        /** The model's +X: level and square to forward before roll, so right × up = forward. */
        public Vec3 right() { return level().scale(Math.cos(Math.toRadians(roll))).add(forward().cross(level()).scale(Math.sin(Math.toRadians(roll)))); }
        public Vec3 up() { return forward().cross(right()); }
        private Vec3 level() { double y = Math.toRadians(yaw + sweep); return new Vec3(Math.cos(y), 0D, Math.sin(y)); }

        public Vec3 tip() { return pivot.add(forward().scale(tipDistance)); }
        public Vec3 attachment() { return pivot.add(forward().scale(tipDistance - BLADE_LENGTH)); }
        public Segment blade() { return new Segment(attachment(), tip()); }
    }

    public record Segment(Vec3 start, Vec3 end) {
        public Vec3 center() { return start.add(end).scale(0.5D); }
    }
}
