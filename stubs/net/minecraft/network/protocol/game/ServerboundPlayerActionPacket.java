// Stand-in for the game.
package net.minecraft.network.protocol.game;

import net.minecraft.core.*;
import net.minecraft.network.protocol.*;

public record ServerboundPlayerActionPacket(BlockPos pos, Action action, int sequence) implements Packet {
    public BlockPos getPos() { return pos; }
    public Action getAction() { return action; }
    public int getSequence() { return sequence; }

    public enum Action { START_DESTROY_BLOCK, ABORT_DESTROY_BLOCK, STOP_DESTROY_BLOCK }
}
