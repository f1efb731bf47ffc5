/*
 * Client-to-server attack request: stab or swing, a rising sequence, the client's game time, and
 * the policy revision the client last saw, which the server compares with its own.
 */
package com.telvibex.essence_ascendance.network;

import com.telvibex.essence_ascendance.EssenceAscendance;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record WeaponActionInputPayload(boolean stab, long sequence, long gameTime, int policyRevision) implements CustomPacketPayload {
    public static final Type<WeaponActionInputPayload> TYPE = new Type<>(EssenceAscendance.id("weapon_action_input"));
    public static final StreamCodec<FriendlyByteBuf, WeaponActionInputPayload> CODEC = CustomPacketPayload.codec(
            (payload, buffer) -> buffer.writeBoolean(payload.stab).writeLong(payload.sequence).writeLong(payload.gameTime).writeInt(payload.policyRevision),
            buffer -> new WeaponActionInputPayload(buffer.readBoolean(), buffer.readLong(), buffer.readLong(), buffer.readInt()));

    @Override public Type<WeaponActionInputPayload> type() { return TYPE; }
}
