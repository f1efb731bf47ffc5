// Stand-in for the game: the stand-in items' models carry no display transforms.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.block.model.*;
import net.minecraft.client.resources.model.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;

public class ItemRenderer {
    public BakedModel getModel(ItemStack stack, Level level, LivingEntity entity, int seed) { return () -> ItemTransforms.NO_TRANSFORMS; }
}
