// Stand-in for the game.
package net.minecraft.network.protocol.game;

import net.minecraft.world.*;
import net.minecraft.world.phys.*;

public record ServerboundUseItemOnPacket(InteractionHand getHand, BlockHitResult getHitResult, int getSequence) {}
