/*
 * Carries one server action sample to clients, which keep the newest per owner UUID so they can
 * keep animating between samples. An Entry pairs the payload with its local arrival time. Its age
 * adds the ticks since arrival to the server's sampled age, and phase and pose are worked out
 * again from that with the same timeline the server uses. presentations prunes ended entries and
 * filters by dimension.
 */
package com.telvibex.essence_ascendance.network;

import java.util.*;

import com.telvibex.essence_ascendance.EssenceAscendance;
import com.telvibex.essence_ascendance.equipment.*;
import com.telvibex.essence_ascendance.item.AscendanceGlaiveItem;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public record WeaponActionStatePayload(UUID owner, int entityId, ResourceLocation dimension, State state,
        EquipmentAppearance appearance) implements CustomPacketPayload {
    public static final Type<WeaponActionStatePayload> TYPE = new Type<>(EssenceAscendance.id("weapon_action_state"));
    public static final StreamCodec<FriendlyByteBuf, WeaponActionStatePayload> CODEC =
            CustomPacketPayload.codec(WeaponActionStatePayload::write, WeaponActionStatePayload::new);
    /**
     * One entry per owner UUID; a newer sample replaces the older one.
     */
    private static final Map<UUID, Entry> PRESENTATIONS = new HashMap<>();

    public record State(long actionId, int selectedSlot, WeaponActionPresentation.Phase phase, boolean stab, long startedAt,
            long sampledAt, WeaponActionGeometry.Pose current, int contactedEntity, AscendanceGlaiveItem.Tier tier) {
        /**
         * -1 stands for no contact.
         */
        public boolean physicalContact() { return contactedEntity >= 0; }
    }

    public record Entry(WeaponActionStatePayload payload, long receivedAt) {
        public State state() { return payload.state; }
        public WeaponActionPresentation.Phase phase(long gameTime, float partialTick) { return WeaponActionPresentation.phase(age(gameTime, partialTick)); }
        /**
         * Only the pivot, angles, sweep and roll of the sampled pose are reused; the tip distance
         * is recomputed from age.
         */
        public WeaponActionGeometry.Pose pose(long gameTime, float partialTick) { return WeaponActionPresentation.pose(state().current(), state().stab(), age(gameTime, partialTick)); }
        /**
         * For example, a sample taken at 105 of an action started at 100, received at 200 and
         * viewed at 202 with partial 0.5, has age 5 + 2 + 0.5 = 7.5, which is RETURN.
         */
        private double age(long gameTime, float partialTick) { return state().sampledAt() - state().startedAt() + gameTime - receivedAt + partialTick; }
    }

    private WeaponActionStatePayload(FriendlyByteBuf in) {
        // Java evaluates arguments left to right, so the nested reads follow the buffer in the
        // order write puts fields.
        this(in.readUUID(), in.readInt(), in.readResourceLocation(), new State(in.readLong(), in.readInt(), in.readEnum(WeaponActionPresentation.Phase.class),
                in.readBoolean(), in.readLong(), in.readLong(), new WeaponActionGeometry.Pose(new Vec3(in.readDouble(), in.readDouble(), in.readDouble()),
                in.readDouble(), in.readDouble(), in.readDouble(), in.readDouble(), in.readDouble()), in.readInt(),
                in.readEnum(AscendanceGlaiveItem.Tier.class)), new EquipmentAppearance(in.readInt(), in.readInt(), in.readInt(), in.readInt()));
    }

    private void write(FriendlyByteBuf out) {
        WeaponActionGeometry.Pose pose = state.current();
        out.writeUUID(owner).writeInt(entityId);
        out.writeResourceLocation(dimension).writeLong(state.actionId()).writeInt(state.selectedSlot());
        out.writeEnum(state.phase()).writeBoolean(state.stab()).writeLong(state.startedAt()).writeLong(state.sampledAt());
        out.writeDouble(pose.pivot().x).writeDouble(pose.pivot().y).writeDouble(pose.pivot().z).writeDouble(pose.yaw()).writeDouble(pose.pitch())
                .writeDouble(pose.tipDistance()).writeDouble(pose.sweep()).writeDouble(pose.roll());
        out.writeInt(state.contactedEntity());
        // The tier is sent alongside the appearance, so the client receives both.
        out.writeEnum(state.tier()).writeInt(appearance.bladeTint()).writeInt(appearance.accentTint()).writeInt(appearance.luminousRgb()).writeInt(appearance.emissionAlpha());
    }

    @Override public Type<WeaponActionStatePayload> type() { return TYPE; }

    /** False for a sample older than, or the same as, the one kept. */
    public static boolean accept(WeaponActionStatePayload payload, long now) {
        Entry before = PRESENTATIONS.get(payload.owner);
        // A sample whose sampledAt is equal to or older than the stored one's is dropped.
        if (before != null && payload.state.sampledAt() <= before.state().sampledAt()) return false;
        PRESENTATIONS.put(payload.owner, new Entry(payload, now));
        return true;
    }

    public static Entry presentation(Player player) { return presentation(player.getUUID()); }
    public static Entry presentation(UUID owner) { return PRESENTATIONS.get(owner); }

    /** The running actions in a dimension; ended ones are dropped. */
    public static List<Entry> presentations(ResourceLocation dimension, long gameTime) {
        // Partial tick 0 is used, so an entry ages out once its extrapolated age passes 10 ticks,
        // even if no ENDED sample arrives.
        PRESENTATIONS.values().removeIf(entry -> entry.phase(gameTime, 0F) == WeaponActionPresentation.Phase.ENDED);
        return PRESENTATIONS.values().stream().filter(entry -> entry.payload.dimension.equals(dimension)).toList();
    }
}
