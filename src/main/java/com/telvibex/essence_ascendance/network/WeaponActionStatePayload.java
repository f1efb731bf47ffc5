package com.telvibex.essence_ascendance.network;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.telvibex.essence_ascendance.EssenceAscendance;
import com.telvibex.essence_ascendance.equipment.EquipmentAppearance;
import com.telvibex.essence_ascendance.equipment.WeaponActionGeometry;
import com.telvibex.essence_ascendance.equipment.WeaponActionPresentation;
import com.telvibex.essence_ascendance.item.AscendanceGlaiveItem;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/** A server sample of one player's running action, and the client's store of the newest ones. */
public record WeaponActionStatePayload(UUID owner, int entityId, ResourceLocation dimension, State state,
        EquipmentAppearance appearance) implements CustomPacketPayload {
    public static final Type<WeaponActionStatePayload> TYPE = new Type<>(EssenceAscendance.id("weapon_action_state"));
    public static final StreamCodec<FriendlyByteBuf, WeaponActionStatePayload> CODEC =
            CustomPacketPayload.codec(WeaponActionStatePayload::write, WeaponActionStatePayload::new);
    private static final Map<UUID, Entry> PRESENTATIONS = new HashMap<>();

    /** contactedEntity is -1 without contact. */
    public record State(long actionId, int selectedSlot, WeaponActionPresentation.Phase phase, boolean stab, long startedAt,
            long sampledAt, WeaponActionGeometry.Pose current, boolean physicalContact, int contactedEntity,
            AscendanceGlaiveItem.Tier tier) {}

    /** A received sample, run on by the client's time since receipt. */
    public record Entry(WeaponActionStatePayload payload, long receivedAt) {
        public State state() { return payload.state(); }
        private double age(long gameTime, float partialTick) { return state().sampledAt() - state().startedAt() + gameTime - receivedAt + partialTick; }
        public WeaponActionPresentation.Phase phase(long gameTime, float partialTick) { return WeaponActionPresentation.phase(age(gameTime, partialTick)); }
        public WeaponActionGeometry.Pose pose(long gameTime, float partialTick) {
            return WeaponActionPresentation.pose(state().current(), state().stab(), age(gameTime, partialTick));
        }
    }

    private WeaponActionStatePayload(FriendlyByteBuf buffer) {
        this(buffer.readUUID(), buffer.readInt(), buffer.readResourceLocation(), new State(buffer.readLong(), buffer.readInt(),
                buffer.readEnum(WeaponActionPresentation.Phase.class), buffer.readBoolean(), buffer.readLong(), buffer.readLong(),
                new WeaponActionGeometry.Pose(new Vec3(buffer.readDouble(), buffer.readDouble(), buffer.readDouble()), buffer.readDouble(),
                        buffer.readDouble(), buffer.readDouble(), buffer.readDouble(), buffer.readDouble()),
                buffer.readBoolean(), buffer.readInt(), buffer.readEnum(AscendanceGlaiveItem.Tier.class)),
                new EquipmentAppearance(buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readInt()));
    }

    private void write(FriendlyByteBuf buffer) {
        buffer.writeUUID(owner);
        buffer.writeInt(entityId);
        buffer.writeResourceLocation(dimension);
        buffer.writeLong(state.actionId());
        buffer.writeInt(state.selectedSlot());
        buffer.writeEnum(state.phase());
        buffer.writeBoolean(state.stab());
        buffer.writeLong(state.startedAt());
        buffer.writeLong(state.sampledAt());
        var pose = state.current();
        for (double value : new double[] {pose.pivot().x, pose.pivot().y, pose.pivot().z, pose.yaw(), pose.pitch(),
                pose.tipDistance(), pose.sweep(), pose.roll()}) buffer.writeDouble(value);
        buffer.writeBoolean(state.physicalContact());
        buffer.writeInt(state.contactedEntity());
        buffer.writeEnum(state.tier());
        for (int value : new int[] {appearance.bladeTint(), appearance.accentTint(), appearance.luminousRgb(),
                appearance.emissionAlpha()}) buffer.writeInt(value);
    }

    @Override public Type<WeaponActionStatePayload> type() { return TYPE; }

    /** Keeps the newest sample of each owner; an older or repeated one is refused. */
    public static boolean accept(WeaponActionStatePayload payload, long now) {
        Entry before = PRESENTATIONS.get(payload.owner());
        if (before != null && payload.state().sampledAt() <= before.state().sampledAt()) return false;
        PRESENTATIONS.put(payload.owner(), new Entry(payload, now));
        return true;
    }

    public static Entry presentation(Player player) { return presentation(player.getUUID()); }
    public static Entry presentation(UUID owner) { return PRESENTATIONS.get(owner); }

    /** The running actions of a dimension; ended ones are dropped. */
    public static List<Entry> presentations(ResourceLocation dimension, long gameTime) {
        PRESENTATIONS.values().removeIf(entry -> entry.phase(gameTime, 0F) == WeaponActionPresentation.Phase.ENDED);
        return PRESENTATIONS.values().stream().filter(entry -> entry.payload().dimension().equals(dimension)).toList();
    }
}
