package com.telvibex.essence_ascendance.client.armor;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public final class ArmorRenderTypes {
    private ArmorRenderTypes() {}

    /** Full-bright and translucent, drawn over the body layer for glowing parts. */
    public static RenderType emission(ResourceLocation texture) { return RenderType.entityTranslucentEmissive(texture); }
}
