// Stand-in for the game.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.*;
import net.minecraft.client.resources.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.player.*;

public abstract class AbstractClientPlayer extends Player {
    private static final PlayerSkin DEFAULT_SKIN = new PlayerSkin(ResourceLocation.withDefaultNamespace("textures/entity/player/wide/steve.png"));

    protected AbstractClientPlayer(ClientLevel level) { super(level); }

    public PlayerSkin getSkin() { return DEFAULT_SKIN; }
}
