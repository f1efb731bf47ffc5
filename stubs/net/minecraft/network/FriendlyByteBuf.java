// Stand-in for the game.
package net.minecraft.network;

import io.netty.buffer.*;
import java.nio.charset.*;
import java.util.*;
import net.minecraft.resources.*;

public class FriendlyByteBuf extends DuplicatedByteBuf {
    public FriendlyByteBuf(ByteBuf source) { super(source); }
    public FriendlyByteBuf writeUUID(UUID uuid) { writeLong(uuid.getMostSignificantBits()).writeLong(uuid.getLeastSignificantBits()); return this; }
    public UUID readUUID() { return new UUID(readLong(), readLong()); }
    /**
     * Writes a four-byte int, not the game's VarInt.
     */
    public FriendlyByteBuf writeEnum(Enum<?> value) { writeInt(value.ordinal()); return this; }
    public <T extends Enum<T>> T readEnum(Class<T> type) { return type.getEnumConstants()[readInt()]; }
    /**
     * Writes an int char count, not the game's VarInt byte count.
     */
    public FriendlyByteBuf writeResourceLocation(ResourceLocation id) { writeInt(id.toString().length()).writeCharSequence(id.toString(), StandardCharsets.UTF_8); return this; }
    public ResourceLocation readResourceLocation() { return ResourceLocation.parse(readCharSequence(readInt(), StandardCharsets.UTF_8).toString()); }
}
