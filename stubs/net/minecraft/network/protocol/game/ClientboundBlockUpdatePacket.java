// Stand-in for the game.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.*;
import net.minecraft.core.*;
import net.minecraft.world.level.*;

public record ClientboundBlockUpdatePacket(BlockPos pos) implements Packet {
    /**
     * Ignores the level; the game copies the block state.
     */
    public ClientboundBlockUpdatePacket(Level level, BlockPos pos) { this(pos); }
}
