// Stand-in for the game.
package net.minecraft.client.renderer.block.model;

import net.minecraft.world.item.*;

public class ItemTransforms {
    public static final ItemTransforms NO_TRANSFORMS = new ItemTransforms();
    /**
     * Always returns no transform; the game gives the model's transform for each context.
     */
    public ItemTransform getTransform(ItemDisplayContext context) { return ItemTransform.NO_TRANSFORM; }
}
