// Stand-in for the game.
package net.minecraft.server.level;

import net.minecraft.core.*;
import net.minecraft.server.*;
import net.minecraft.server.network.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.phys.*;

public class ServerPlayer extends Player {
    public MinecraftServer server;
    public ServerGamePacketListenerImpl connection;
    public BlockPos destroying;
    public ServerPlayer(MinecraftServer server, ServerLevel level) { super(level); this.server = server; }
    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    public void tick() {}
    /**
     * Fixed 4.5 reach to the block centre; the game measures to its box.
     */
    public boolean canInteractWithBlock(BlockPos pos, double margin) { return getEyePosition().subtract(Vec3.atCenterOf(pos)).length() < 4.5 + margin; }
}
