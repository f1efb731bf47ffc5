package com.telvibex.essence_ascendance.equipment;

import java.util.Map;
import java.util.WeakHashMap;

import com.telvibex.essence_ascendance.item.AscendanceGlaiveItem;
import com.telvibex.essence_ascendance.network.WeaponActionInputPayload;
import com.telvibex.essence_ascendance.network.WeaponActionStatePayload;

import dev.architectury.networking.NetworkManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

/**
 * Runs glaive actions on the server: a press starts one, each tick of its player moves it through
 * its phases, and the blade hits what it physically touches.
 */
public final class WeaponActionRuntime {
    private static final Map<Player, Action> ACTIONS = new WeakHashMap<>();
    private static final Map<Player, Long> SEQUENCES = new WeakHashMap<>();
    private static long lastActionId;

    private WeaponActionRuntime() {}

    private static final class Action {
        final long id = ++lastActionId;
        final int slot;
        final AscendanceGlaiveItem.Tier tier;
        final boolean stab;
        final long startedAt;
        WeaponActionGeometry.Pose aim;
        boolean hit;

        Action(ServerPlayer player, boolean stab) {
            slot = player.getInventory().selected;
            tier = ((AscendanceGlaiveItem) player.getMainHandItem().getItem()).tier();
            this.stab = stab;
            startedAt = player.level().getGameTime();
            aim = aim(player);
        }
    }

    public static boolean requiresActionRuntime(ItemStack stack) { return stack.getItem() instanceof AscendanceGlaiveItem; }

    public static boolean consumesWorldInput(Player player) { return requiresActionRuntime(player.getMainHandItem()); }

    /** A press counts once, and only under the policy revision the server last sent. */
    public static void input(ServerPlayer player, WeaponActionInputPayload payload) {
        if (payload.sequence() <= SEQUENCES.getOrDefault(player, 0L)) return;
        SEQUENCES.put(player, payload.sequence());
        if (payload.policyRevision() == TwoHandedEquipmentService.revision(player)) attempt(player, payload.stab());
    }

    /** Starts an action unless one is running or the two-handed policy refuses the attack. */
    public static void attempt(ServerPlayer player, boolean stab) {
        if (ACTIONS.containsKey(player) || !consumesWorldInput(player) || !TwoHandedEquipmentService.validateAttack(player)) return;
        ACTIONS.put(player, new Action(player, stab));
    }

    public static void observeAim(ServerPlayer player) {
        Action action = ACTIONS.get(player);
        if (action != null) action.aim = aim(player);
    }

    private static WeaponActionGeometry.Pose aim(ServerPlayer player) {
        return GlaiveGrip.rest(player, 1F, GlaiveGrip.frame(player.getEyePosition(), player.getYRot(), player.getXRot()));
    }

    public static void tick(ServerPlayer player) {
        Action action = ACTIONS.get(player);
        if (action == null) return;
        long now = player.level().getGameTime();
        var phase = WeaponActionPresentation.phase(now - action.startedAt);
        // Switching slots or letting go of the glaive ends the action at once.
        if (player.getInventory().selected != action.slot || !consumesWorldInput(player)) phase = WeaponActionPresentation.Phase.ENDED;
        WeaponActionGeometry.Pose pose = WeaponActionPresentation.pose(action.aim, action.stab, now - action.startedAt);
        Entity touched = WeaponActionPresentation.extended(phase) ? touched(player, pose.blade()) : null;
        if (touched != null && !action.hit) {
            action.hit = true;
            player.attack(touched);
        }
        var state = new WeaponActionStatePayload.State(action.id, action.slot, phase, action.stab, action.startedAt, now, pose,
                touched != null, touched == null ? -1 : touched.getId(), action.tier);
        NetworkManager.sendToPlayers(player.serverLevel().players(), new WeaponActionStatePayload(player.getUUID(), player.getId(),
                player.level().dimension().location(), state, EquipmentAppearance.resolve(player, player.getMainHandItem())));
        if (phase == WeaponActionPresentation.Phase.ENDED) ACTIONS.remove(player);
    }

    /** The first other entity whose box the blade segment passes through. */
    private static Entity touched(ServerPlayer player, WeaponActionGeometry.Segment blade) {
        for (Entity entity : player.level().getEntities(player, new AABB(blade.start(), blade.end()))) {
            AABB box = entity.getBoundingBox();
            if (box.contains(blade.start()) || box.clip(blade.start(), blade.end()).isPresent()) return entity;
        }
        return null;
    }
}
