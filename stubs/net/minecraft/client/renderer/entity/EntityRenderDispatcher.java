// Stand-in for the game: players are the only entities it draws.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.entity.player.*;
import net.minecraft.world.entity.*;

public class EntityRenderDispatcher {
    private final PlayerRenderer playerRenderer;
    public EntityRenderDispatcher(ItemInHandRenderer itemInHandRenderer) { playerRenderer = new PlayerRenderer(itemInHandRenderer); }
    public PlayerRenderer getRenderer(Entity entity) { return playerRenderer; }
}
