// Stand-in for the game.
package net.minecraft.network.protocol.game;

import net.minecraft.world.*;
import net.minecraft.world.phys.*;

public record ServerboundInteractPacket(int entityId, InteractionHand hand, Vec3 location) {
    public void dispatch(Handler handler) {
        // A null hand marks an attack here; the game stores an action type.
        if (hand == null) handler.onAttack();
        else if (location == null) handler.onInteraction(hand);
        else handler.onInteraction(hand, location);
    }
    public interface Handler {
        void onInteraction(InteractionHand hand);
        void onInteraction(InteractionHand hand, Vec3 location);
        void onAttack();
    }
}
