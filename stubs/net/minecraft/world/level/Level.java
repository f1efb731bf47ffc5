// Stand-in for the game.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.phys.*;

public abstract class Level {
    /**
     * The parent registry is null; the game uses minecraft:dimension.
     */
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(null, ResourceLocation.withDefaultNamespace("overworld"));
    public List<Entity> entities = new ArrayList<>();
    private ResourceKey<Level> dimension;
    private long gameTime;
    protected Level(ResourceKey<Level> dimension) { this.dimension = dimension; }
    public ResourceKey<Level> dimension() { return dimension; }
    public long getGameTime() { return gameTime; }
    public void tick() { gameTime++; }
    // The stand-in world is loaded everywhere.
    public boolean hasChunkAt(BlockPos pos) { return true; }
    public Entity getEntity(int id) { return entities.stream().filter(e -> e.getId() == id).findFirst().orElse(null); }
    public List<Entity> getEntities(Entity except, AABB area) { return entities.stream().filter(e -> e != except && e.getBoundingBox().intersects(area)).toList(); }
}
