// Stand-in for Architectury: client and integrated server share one process, so a payload goes
package dev.architectury.networking;

import io.netty.buffer.*;
import java.util.*;
import net.minecraft.client.*;
import net.minecraft.network.*;
import net.minecraft.network.codec.*;
import net.minecraft.network.protocol.common.custom.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.player.*;

public final class NetworkManager {
    private static final Map<Side, Map<CustomPacketPayload.Type<?>, Receiver<?>>> RECEIVERS = Map.of(Side.C2S, new HashMap<>(), Side.S2C, new HashMap<>());

    public static <T extends CustomPacketPayload> void registerReceiver(Side side, CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, NetworkReceiver<T> receiver) {
        RECEIVERS.get(side).put(type, new Receiver<>(codec, receiver));
    }

    public static boolean canServerReceive(CustomPacketPayload.Type<?> type) { return RECEIVERS.get(Side.C2S).containsKey(type); }
    public static void sendToServer(CustomPacketPayload payload) { deliver(Side.C2S, payload, Minecraft.getInstance().getConnection().server().player); }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        Minecraft client = Minecraft.getInstance();
        if (client.getConnection() != null && client.getConnection().server().player == player) deliver(Side.S2C, payload, client.player);
    }

    public static void sendToPlayers(Iterable<ServerPlayer> players, CustomPacketPayload payload) { players.forEach(player -> sendToPlayer(player, payload)); }

    private static void deliver(Side side, CustomPacketPayload payload, Player player) {
        Receiver<?> receiver = RECEIVERS.get(side).get(payload.type());
        if (receiver == null) throw new IllegalStateException("No " + side + " receiver for " + payload.type().id());
        receiver.deliver(payload, player);
    }

    private record Receiver<T>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, NetworkReceiver<T> receiver) {
        @SuppressWarnings("unchecked")
        void deliver(CustomPacketPayload payload, Player player) {
            RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
            codec.encode(buffer, (T) payload);
            receiver.receive(codec.decode(buffer), new PacketContext() {
                public Player getPlayer() { return player; }
                public void queue(Runnable task) { task.run(); }
            });
        }
    }

    public enum Side { S2C, C2S }

    public interface NetworkReceiver<T> {
        void receive(T value, PacketContext context);
    }

    public interface PacketContext {
        Player getPlayer();
        void queue(Runnable task);
    }
}
