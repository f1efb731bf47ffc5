// Stand-in for the game.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.*;
import net.minecraft.world.entity.player.*;

public abstract class AbstractClientPlayer extends Player {
    /**
     * The game's constructor also takes a player profile.
     */
    protected AbstractClientPlayer(ClientLevel level) { super(level); }
}
