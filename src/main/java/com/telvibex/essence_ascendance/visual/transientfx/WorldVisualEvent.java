/*
 * An immutable value describing one transient world visual: where it is placed, the linked entity
 * ids, its size range, its look and lifetime, and a seed.
 */
package com.telvibex.essence_ascendance.visual.transientfx;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

public record WorldVisualEvent(ResourceLocation id, ResourceLocation dimension, Vec3 position, int sourceEntity, int targetEntity,
        Vec3 end, Vec3 direction, float startSize, float endSize, VisualIntensity intensity, SemanticVisualColor color, int lifetime,
        long seed, float spin, float rise) {}
