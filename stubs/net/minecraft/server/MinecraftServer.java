// Stand-in for the game.
package net.minecraft.server;

public class MinecraftServer {
    /**
     * The thread that constructs the server counts as its thread.
     */
    private Thread serverThread = Thread.currentThread();
    public boolean isSameThread() { return Thread.currentThread() == serverThread; }
}
