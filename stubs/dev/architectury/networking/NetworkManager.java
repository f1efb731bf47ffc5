// Stand-in for Architectury: client and integrated server share one process, so a payload goes through its codec straight to the other side.
package dev.architectury.networking;

import io.netty.buffer.*;
import java.util.*;
import net.minecraft.client.*;
import net.minecraft.network.*;
import net.minecraft.network.codec.*;
import net.minecraft.network.protocol.common.custom.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.player.*;

public class NetworkManager {
    private static final Map<Object, NetworkReceiver<CustomPacketPayload>> RECEIVERS = new HashMap<>();
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void registerReceiver(Side side, CustomPacketPayload.Type<T> type,
            StreamCodec<? super FriendlyByteBuf, T> codec, NetworkReceiver<T> receiver) {
        RECEIVERS.put(List.of(side, type), (payload, context) -> {
            FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
            codec.encode(buffer, (T) payload);
            receiver.receive(codec.decode(buffer), context);
        });
    }
    public static boolean canServerReceive(CustomPacketPayload.Type<?> type) { return RECEIVERS.containsKey(List.of(Side.C2S, type)); }
    public static void sendToServer(CustomPacketPayload payload) { deliver(Side.C2S, payload, Minecraft.getInstance().getConnection().server().player); }
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        Minecraft client = Minecraft.getInstance();
        // Drops payloads for any other player, where Architectury sends them over that player's
        // connection.
        if (client.getConnection() != null && client.getConnection().server().player == player) deliver(Side.S2C, payload, client.player);
    }
    private static void deliver(Side side, CustomPacketPayload payload, Player player) {
        RECEIVERS.get(List.of(side, payload.type())).receive(payload, new Context(player));
    }
    private record Context(Player getPlayer) implements PacketContext {
        /**
         * Runs the task at once on the calling thread, where Architectury queues it onto the game
         * thread.
         */
        public void queue(Runnable task) { task.run(); }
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
