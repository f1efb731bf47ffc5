// Stand-in for the game.
package net.minecraft.server.level;

import net.minecraft.core.*;
import net.minecraft.network.protocol.game.*;

public class ServerPlayerGameMode {
    public boolean isDestroyingBlock;

    public void handleBlockBreakAction(BlockPos pos, ServerboundPlayerActionPacket.Action action, int sequence) {
        isDestroyingBlock = action == ServerboundPlayerActionPacket.Action.START_DESTROY_BLOCK;
    }
}
