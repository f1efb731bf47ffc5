package com.telvibex.essence_ascendance.network;

import com.telvibex.essence_ascendance.EssenceAscendance;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** One press of attack (stab false) or use (stab true) while the glaive owns the client's input. */
public record WeaponActionInputPayload(boolean stab, long sequence, long gameTime, int policyRevision) implements CustomPacketPayload {
    public static final Type<WeaponActionInputPayload> TYPE = new Type<>(EssenceAscendance.id("weapon_action_input"));
    public static final StreamCodec<FriendlyByteBuf, WeaponActionInputPayload> CODEC =
            CustomPacketPayload.codec(WeaponActionInputPayload::write, WeaponActionInputPayload::new);

    private WeaponActionInputPayload(FriendlyByteBuf buffer) { this(buffer.readBoolean(), buffer.readLong(), buffer.readLong(), buffer.readInt()); }

    private void write(FriendlyByteBuf buffer) {
        buffer.writeBoolean(stab);
        buffer.writeLong(sequence);
        buffer.writeLong(gameTime);
        buffer.writeInt(policyRevision);
    }

    @Override public Type<WeaponActionInputPayload> type() { return TYPE; }
}
