// Stand-in for the game.
package net.minecraft.server;

public class MinecraftServer {
    private final Thread serverThread = Thread.currentThread();
    public boolean isSameThread() { return Thread.currentThread() == serverThread; }
}
