// Stand-in for the game.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.*;
import net.minecraft.world.*;

public record ServerboundUseItemPacket(InteractionHand getHand, int getSequence) implements Packet {}
