package com.telvibex.essence_ascendance.client.armor;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public final class ArmorRenderTypes {
    private ArmorRenderTypes() {}

    /** Full-bright and translucent, for glowing parts over their body layer. */
    public static RenderType emission(ResourceLocation texture) { return RenderType.entityTranslucentEmissive(texture); }
}
