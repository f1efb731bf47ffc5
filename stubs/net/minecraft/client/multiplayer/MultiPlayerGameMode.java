// Stand-in for the game.
package net.minecraft.client.multiplayer;

public class MultiPlayerGameMode {
    public boolean isDestroying;
    public void stopDestroyBlock() { isDestroying = false; }
}
