package com.telvibex.essence_ascendance.visual.transientfx;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

/**
 * A short-lived effect in the world; entities are -1 and end is null where it has none. It grows
 * from startSize to endSize over its lifetime in ticks, turns about its direction by spin degrees
 * a tick from an angle the seed picks, and rises by rise blocks a tick.
 */
public record WorldVisualEvent(ResourceLocation id, ResourceLocation dimension, Vec3 position, int sourceEntity, int targetEntity,
        Vec3 end, Vec3 direction, float startSize, float endSize, VisualIntensity intensity, SemanticVisualColor color, int lifetime,
        long seed, float spin, float rise) {}
