// Stand-in for the game.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.*;
import net.minecraft.world.*;
import net.minecraft.world.phys.*;

public record ServerboundUseItemOnPacket(InteractionHand hand, BlockHitResult hitResult, int sequence) implements Packet {
    public InteractionHand getHand() { return hand; }
    public BlockHitResult getHitResult() { return hitResult; }
    public int getSequence() { return sequence; }
}
