package com.telvibex.essence_ascendance.equipment;

import java.util.Map;
import java.util.WeakHashMap;

import com.telvibex.essence_ascendance.item.AscendanceGlaiveItem;
import com.telvibex.essence_ascendance.network.TwoHandedPolicyPayload;

import dev.architectury.networking.NetworkManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * The glaive needs both hands: while the main hand holds it the offhand is neither used nor shown,
 * and it attacks only with the offhand empty. The server tells the client each change of decision.
 */
public final class TwoHandedEquipmentService {
    private static final Map<Player, Integer> REVISION = new WeakHashMap<>();
    /** The decision noted by begin, until end compares against it. */
    private static final Map<Player, Boolean> BEFORE = new WeakHashMap<>();

    private TwoHandedEquipmentService() {}

    public static boolean permitsOffhandUse(Player player) { return !(player.getMainHandItem().getItem() instanceof AscendanceGlaiveItem); }

    public static boolean validateAttack(Player player) { return permitsOffhandUse(player) || player.getOffhandItem().isEmpty(); }

    /** The revision of the last decision sent; 0 before any. */
    public static int revision(Player player) { return REVISION.getOrDefault(player, 0); }

    public static void begin(ServerPlayer player) { BEFORE.put(player, permitsOffhandUse(player)); }

    public static void end(ServerPlayer player) {
        Boolean before = BEFORE.remove(player);
        boolean now = permitsOffhandUse(player);
        if (before == null || before == now) return;
        int revision = REVISION.merge(player, 1, Integer::sum);
        NetworkManager.sendToPlayer(player, new TwoHandedPolicyPayload(now, revision));
    }
}
