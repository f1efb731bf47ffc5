/*
 * Decides whether the offhand may be used, which is only while the main hand holds no glaive, and
 * tells the client when that changes. begin records the permission and end compares it with the
 * current one. On a change, end bumps a per-player revision and sends the new value with it.
 * WeaponActionRuntime ignores input that carries a different revision.
 */
package com.telvibex.essence_ascendance.equipment;

import java.util.*;

import com.telvibex.essence_ascendance.network.TwoHandedPolicyPayload;

import dev.architectury.networking.NetworkManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class TwoHandedEquipmentService {
    private static final Map<Player, Integer> REVISION = new WeakHashMap<>();
    private static final Map<Player, Boolean> BEFORE = new WeakHashMap<>();

    private TwoHandedEquipmentService() {}

    public static boolean permitsOffhandUse(Player player) { return !WeaponActionRuntime.consumesWorldInput(player); }
    /**
     * A glaive in the main hand blocks offhand use, so attacking then needs an empty offhand.
     */
    public static boolean validateAttack(Player player) { return permitsOffhandUse(player) || player.getOffhandItem().isEmpty(); }
    public static int revision(Player player) { return REVISION.getOrDefault(player, 0); }
    public static void begin(ServerPlayer player) { BEFORE.put(player, permitsOffhandUse(player)); }

    public static void end(ServerPlayer player) {
        Boolean before = BEFORE.remove(player);
        // end without a matching begin, or with no change in permission, sends nothing.
        if (before == null || before == permitsOffhandUse(player)) return;
        // merge starts the revision at 1 on the first change; !before equals the current
        // permission here.
        NetworkManager.sendToPlayer(player, new TwoHandedPolicyPayload(!before, REVISION.merge(player, 1, Integer::sum)));
    }
}
