package com.telvibex.essence_ascendance.visual.transientfx;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

/** A short-lived effect that grows from startSize to endSize over its lifetime in ticks; -1 and null where it has no entity or end. */
public record WorldVisualEvent(ResourceLocation id, ResourceLocation dimension, Vec3 position, int sourceEntity, int targetEntity,
        Vec3 end, Vec3 direction, float startSize, float endSize, VisualIntensity intensity, SemanticVisualColor color, int lifetime,
        long seed, float spin, float rise) {}
