// Stand-in for the game: players are the only entities it draws.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.*;
import net.minecraft.client.player.*;
import net.minecraft.world.entity.*;

public class EntityRenderDispatcher {
    private LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> playerRenderer = new LivingEntityRenderer<>(new PlayerModel<>());

    public LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> getRenderer(Entity entity) { return playerRenderer; }
}
