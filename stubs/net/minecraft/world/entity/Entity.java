// Stand-in for the game.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

public abstract class Entity {
    private static int counter;
    private int id = ++counter;
    private UUID uuid = UUID.randomUUID();
    private Level level;
    private Vec3 position = Vec3.ZERO;
    public float yRot, xRot;
    protected Entity(Level level) { this.level = level; }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public Level level() { return level; }
    public Vec3 position() { return position; }
    /**
     * No interpolation by partial tick, unlike the game.
     */
    public Vec3 getPosition(float partialTick) { return position; }
    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public float getViewYRot(float partialTick) { return yRot; }
    public float getViewXRot(float partialTick) { return xRot; }
    /**
     * Fixed 1.62 eye height; the game uses each entity's own.
     */
    public Vec3 getEyePosition() { return position.add(0, 1.62, 0); }
    public Vec3 getEyePosition(float partialTick) { return getEyePosition(); }
    /**
     * Player-sized box for every entity.
     */
    public AABB getBoundingBox() { return new AABB(position.add(-0.3, 0, -0.3), position.add(0.3, 1.8, 0.3)); }
    public boolean isAlive() { return true; }
    public boolean isSpectator() { return false; }
    public boolean isInvisible() { return false; }
}
