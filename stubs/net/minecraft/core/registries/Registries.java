// Stand-in for the game.
package net.minecraft.core.registries;

import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;

public class Registries {
    /**
     * The parent registry is null here, while the game's key uses minecraft:root.
     */
    public static final ResourceKey<Registry<Item>> ITEM = new ResourceKey<>(null, ResourceLocation.withDefaultNamespace("item"));
}
