// Stand-in for the game.
package net.minecraft.network.protocol.game;

import net.minecraft.world.*;

public record ServerboundUseItemPacket(InteractionHand getHand, int getSequence) {}
