// Stand-in for the game.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.*;

public class LocalPlayer extends AbstractClientPlayer {
    /**
     * The game's constructor also takes the client and its connection.
     */
    public LocalPlayer(ClientLevel level) { super(level); }
}
