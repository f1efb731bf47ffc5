package com.telvibex.essence_ascendance.network;

import java.util.Map;
import java.util.WeakHashMap;

import com.telvibex.essence_ascendance.EssenceAscendance;
import com.telvibex.essence_ascendance.equipment.TwoHandedEquipmentService;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;

/** The server's two-handed decision for one player, numbered so presses can name the one they saw. */
public record TwoHandedPolicyPayload(boolean offhandVisible, int revision) implements CustomPacketPayload {
    public static final Type<TwoHandedPolicyPayload> TYPE = new Type<>(EssenceAscendance.id("two_handed_policy"));
    public static final StreamCodec<FriendlyByteBuf, TwoHandedPolicyPayload> CODEC =
            CustomPacketPayload.codec(TwoHandedPolicyPayload::write, TwoHandedPolicyPayload::new);
    /** Kept per client player, so a new player (a new connection) starts again from revision 0. */
    private static final Map<Player, TwoHandedPolicyPayload> RECEIVED = new WeakHashMap<>();

    private TwoHandedPolicyPayload(FriendlyByteBuf buffer) { this(buffer.readBoolean(), buffer.readInt()); }

    private void write(FriendlyByteBuf buffer) {
        buffer.writeBoolean(offhandVisible);
        buffer.writeInt(revision);
    }

    @Override public Type<TwoHandedPolicyPayload> type() { return TYPE; }

    public static void receive(Player player, TwoHandedPolicyPayload payload) { RECEIVED.put(player, payload); }

    /** The last decision received, or before any, the one worked out from the hands at the server's first revision. */
    public static TwoHandedPolicyPayload clientDecision(Player player) {
        TwoHandedPolicyPayload received = RECEIVED.get(player);
        return received != null ? received : new TwoHandedPolicyPayload(TwoHandedEquipmentService.permitsOffhandUse(player), 0);
    }
}
