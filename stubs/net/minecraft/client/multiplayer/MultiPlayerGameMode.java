// Stand-in for the game.
package net.minecraft.client.multiplayer;

public class MultiPlayerGameMode {
    private boolean isDestroying;

    public boolean isDestroying() { return isDestroying; }
    public void continueDestroyBlock() { isDestroying = true; }
    public void stopDestroyBlock() { isDestroying = false; }
}
