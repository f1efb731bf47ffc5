/*
 * Intensity levels, each carrying a float alpha; MICRO is the only level.
 */
package com.telvibex.essence_ascendance.visual.transientfx;

public enum VisualIntensity {
    MICRO(0.45F);

    public final float alpha;

    VisualIntensity(float alpha) { this.alpha = alpha; }
}
