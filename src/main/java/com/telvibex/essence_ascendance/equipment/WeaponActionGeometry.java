/*
 * Sizes in blocks, plus a pose record that turns pivot, yaw, pitch, sweep and roll into forward,
 * right and up vectors and a blade segment; the server uses it for hit tests and sends it in state
 * payloads.
 */
package com.telvibex.essence_ascendance.equipment;

import net.minecraft.world.phys.Vec3;

public final class WeaponActionGeometry {
    /**
     * One texture pixel stretched by √2, about 0.0884 blocks.
     */
    public static final double DIAGONAL_PIXEL = Math.sqrt(2D) / 16D;
    public static final double GRIP_OFFSET = 8D * DIAGONAL_PIXEL;
    public static final double BLADE_LENGTH = 8D * DIAGONAL_PIXEL;
    public static final double REST_ATTACHMENT = 14D * DIAGONAL_PIXEL;
    /**
     * 22 pixels, about 1.94 blocks from pivot to tip at rest.
     */
    public static final double REST_TIP = REST_ATTACHMENT + BLADE_LENGTH;

    private WeaponActionGeometry() {}

    public record Pose(Vec3 pivot, double yaw, double pitch, double tipDistance, double sweep, double roll) {
        public Pose(Vec3 pivot, double yaw, double pitch, double tipDistance) { this(pivot, yaw, pitch, tipDistance, 0D, 0D); }

        public Vec3 forward() {
            // Uses the game's angle convention: yaw 0 points along +z, and positive pitch points
            // downward.
            double y = Math.toRadians(yaw + sweep), p = Math.toRadians(pitch);
            return new Vec3(-Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
        }

        public Vec3 right() {
            double y = Math.toRadians(yaw + sweep), r = Math.toRadians(roll);
            Vec3 level = new Vec3(Math.cos(y), 0D, Math.sin(y));
            // Roll turns the level right vector about forward; with roll 0 it is (cos y, 0, sin
            // y), so yaw 0 gives +x.
            return level.scale(Math.cos(r)).add(forward().cross(level).scale(Math.sin(r)));
        }

        public Vec3 up() { return forward().cross(right()); }
        public Vec3 tip() { return pivot.add(forward().scale(tipDistance)); }
        /**
         * The blade is the last BLADE_LENGTH of the tip distance, measured back from the tip.
         */
        public Vec3 attachment() { return pivot.add(forward().scale(tipDistance - BLADE_LENGTH)); }
        public Segment blade() { return new Segment(attachment(), tip()); }
    }

    public record Segment(Vec3 start, Vec3 end) {
        public Vec3 center() { return start.add(end).scale(0.5D); }
    }
}
