// Stand-in for the game.
package net.minecraft.world.phys;

import java.util.*;

public class AABB {
    private final double[] min, max;
    public AABB(Vec3 a, Vec3 b) {
        min = new double[] {Math.min(a.x, b.x), Math.min(a.y, b.y), Math.min(a.z, b.z)};
        max = new double[] {Math.max(a.x, b.x), Math.max(a.y, b.y), Math.max(a.z, b.z)};
    }
    public boolean intersects(AABB o) {
        for (int i = 0; i < 3; i++) if (min[i] >= o.max[i] || max[i] <= o.min[i]) return false;
        return true;
    }
    public boolean contains(Vec3 p) { return clip(p, p).isPresent(); }
    public Optional<Vec3> clip(Vec3 start, Vec3 end) {
        double[] from = {start.x, start.y, start.z}, delta = {end.x - start.x, end.y - start.y, end.z - start.z};
        double enter = 0, exit = 1;
        for (int i = 0; i < 3; i++) {
            if (delta[i] == 0 && (from[i] < min[i] || from[i] > max[i])) return Optional.empty();
            if (delta[i] == 0) continue;
            double a = (min[i] - from[i]) / delta[i], b = (max[i] - from[i]) / delta[i];
            enter = Math.max(enter, Math.min(a, b));
            exit = Math.min(exit, Math.max(a, b));
        }
        return enter <= exit ? Optional.of(start.add(end.subtract(start).scale(enter))) : Optional.empty();
    }
}
