// Stand-in for the game.
package net.minecraft.network;

import java.nio.charset.*;
import java.util.*;
import io.netty.buffer.*;
import net.minecraft.resources.*;

@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends DuplicatedByteBuf {
    public FriendlyByteBuf(ByteBuf source) { super(source); }

    public void writeUUID(UUID uuid) { writeLong(uuid.getMostSignificantBits()); writeLong(uuid.getLeastSignificantBits()); }
    public UUID readUUID() { return new UUID(readLong(), readLong()); }
    public void writeEnum(Enum<?> value) { writeInt(value.ordinal()); }
    public <T extends Enum<T>> T readEnum(Class<T> type) { return type.getEnumConstants()[readInt()]; }
    public void writeResourceLocation(ResourceLocation id) { byte[] bytes = id.toString().getBytes(StandardCharsets.UTF_8); writeInt(bytes.length); writeBytes(bytes); }
    public ResourceLocation readResourceLocation() { return ResourceLocation.parse(readCharSequence(readInt(), StandardCharsets.UTF_8).toString()); }
}
