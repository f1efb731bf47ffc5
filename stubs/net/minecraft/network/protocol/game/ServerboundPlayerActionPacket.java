// Stand-in for the game.
package net.minecraft.network.protocol.game;

import net.minecraft.core.*;

public record ServerboundPlayerActionPacket(BlockPos getPos, Action getAction, int getSequence) {
    /**
     * Has only three of the game's actions.
     */
    public enum Action { START_DESTROY_BLOCK, ABORT_DESTROY_BLOCK, STOP_DESTROY_BLOCK }
}
