/*
 * Constant resource identifiers for transient visuals, built through EssenceAscendance.id; the
 * private constructor keeps the class from being instantiated.
 */
package com.telvibex.essence_ascendance.visual.transientfx;

import com.telvibex.essence_ascendance.EssenceAscendance;

import net.minecraft.resources.ResourceLocation;

public final class TransientVisualIds {
    public static final ResourceLocation WORLD_IMPACT_PULSE = EssenceAscendance.id("world_impact_pulse");

    private TransientVisualIds() {}
}
