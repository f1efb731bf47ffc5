/*
 * Server-to-client note of whether the offhand may be used, with a revision number. The client
 * stores the latest note per player, and without one it works out the permission locally with
 * revision 0.
 */
package com.telvibex.essence_ascendance.network;

import java.util.*;

import com.telvibex.essence_ascendance.EssenceAscendance;
import com.telvibex.essence_ascendance.equipment.TwoHandedEquipmentService;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;

public record TwoHandedPolicyPayload(boolean offhandVisible, int revision) implements CustomPacketPayload {
    public static final Type<TwoHandedPolicyPayload> TYPE = new Type<>(EssenceAscendance.id("two_handed_policy"));
    public static final StreamCodec<FriendlyByteBuf, TwoHandedPolicyPayload> CODEC = CustomPacketPayload.codec(
            (payload, buffer) -> buffer.writeBoolean(payload.offhandVisible).writeInt(payload.revision),
            buffer -> new TwoHandedPolicyPayload(buffer.readBoolean(), buffer.readInt()));
    /** Per client player, so a new connection starts again from revision 0 as its server does. */
    private static final Map<Player, TwoHandedPolicyPayload> RECEIVED = new WeakHashMap<>();

    @Override public Type<TwoHandedPolicyPayload> type() { return TYPE; }

    /**
     * The latest payload simply replaces the stored one; revisions are not compared here.
     */
    public static void receive(Player player, TwoHandedPolicyPayload payload) { RECEIVED.put(player, payload); }

    public static TwoHandedPolicyPayload clientDecision(Player player) {
        // The fallback uses revision 0, the same value the server's revision map returns before
        // any change.
        return RECEIVED.getOrDefault(player, new TwoHandedPolicyPayload(TwoHandedEquipmentService.permitsOffhandUse(player), 0));
    }
}
