// Stand-in for the game.
package net.minecraft.network.protocol.common.custom;

import io.netty.buffer.*;
import java.util.function.*;
import net.minecraft.network.codec.*;
import net.minecraft.resources.*;

public interface CustomPacketPayload {
    Type<? extends CustomPacketPayload> type();
    static <B extends ByteBuf, T extends CustomPacketPayload> StreamCodec<B, T> codec(BiConsumer<T, B> encoder, Function<B, T> decoder) { return StreamCodec.ofMember(encoder, decoder); }
    record Type<T extends CustomPacketPayload>(ResourceLocation id) {}
}
