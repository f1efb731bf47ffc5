package com.telvibex.essence_ascendance.visual.transientfx;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

/**
 * A short-lived effect in the world. Entities are -1 and end is null where the effect has none.
 * Size runs from startSize to endSize over the lifetime in ticks; spin turns it about the
 * direction (degrees per tick) from a start angle the seed picks, and rise lifts it (blocks per tick).
 */
public record WorldVisualEvent(ResourceLocation id, ResourceLocation dimension, Vec3 position, int sourceEntity,
        int targetEntity, Vec3 end, Vec3 direction, float startSize, float endSize, VisualIntensity intensity,
        SemanticVisualColor color, int lifetime, long seed, float spin, float rise) {}
