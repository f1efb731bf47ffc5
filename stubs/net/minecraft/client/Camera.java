// Stand-in for the game.
package net.minecraft.client;

import net.minecraft.world.entity.*;
import net.minecraft.world.phys.*;

public class Camera {
    private Entity entity;
    private Vec3 position = Vec3.ZERO;
    /**
     * An unrotated eye point, unlike the game's camera.
     */
    public void setup(Entity entity, float partialTick) { this.entity = entity; position = entity.getEyePosition(partialTick); }
    public Entity getEntity() { return entity; }
    public Vec3 getPosition() { return position; }
}
