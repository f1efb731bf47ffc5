// Stand-in for the game.
package net.minecraft.server;

import java.util.*;
import java.util.function.*;
import net.minecraft.server.level.*;

public class MinecraftServer {
    private final Thread serverThread = Thread.currentThread();
    public final List<ServerLevel> levels = new ArrayList<>();
    public boolean isSameThread() { return Thread.currentThread() == serverThread; }
    public void tickServer(BooleanSupplier hasTimeLeft) { levels.forEach(ServerLevel::tick); }
}
