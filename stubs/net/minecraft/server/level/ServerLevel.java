// Stand-in for the game.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.world.level.*;

public class ServerLevel extends Level {
    /**
     * The server argument is dropped.
     */
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) { super(dimension); }
    public List<ServerPlayer> players() { return entities.stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList(); }
    public void tick() { super.tick(); players().forEach(ServerPlayer::tick); }
}
