// Stand-in for the game.
package net.minecraft.client.resources.model;

import net.minecraft.client.renderer.block.model.*;

public interface BakedModel {
    ItemTransforms getTransforms();
}
