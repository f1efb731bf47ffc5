// Stand-in for the game.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.*;
import net.minecraft.world.*;

public record ServerboundUseItemPacket(InteractionHand hand, int sequence) implements Packet {
    public InteractionHand getHand() { return hand; }
    public int getSequence() { return sequence; }
}
