/*
 * Runs glaive actions on the server, one Action per player. An action starts from client input or
 * attempt, advances on each server player tick, and ends by time, by a slot change, or when the
 * glaive is no longer in the main hand. input drops repeated or old sequences and mismatched
 * policy revisions before calling attempt. tick derives phase and pose from game time, tests the
 * blade against entities while it is extended, lands at most one hit per action, and sends the
 * state to every player in the level. Weak maps let players drop out once nothing else refers to
 * them.
 */
package com.telvibex.essence_ascendance.equipment;

import java.util.*;

import com.telvibex.essence_ascendance.item.AscendanceGlaiveItem;
import com.telvibex.essence_ascendance.network.*;

import dev.architectury.networking.NetworkManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

public final class WeaponActionRuntime {
    private static final Map<Player, Action> ACTIONS = new WeakHashMap<>();
    private static final Map<Player, Long> SEQUENCES = new WeakHashMap<>();
    /**
     * One counter for all players, so within this process action ids never repeat.
     */
    private static long lastActionId;

    private WeaponActionRuntime() {}

    private static final class Action {
        final long id = ++lastActionId, startedAt;
        final int slot;
        final boolean stab;
        final AscendanceGlaiveItem.Tier tier;
        WeaponActionGeometry.Pose aim;
        boolean hit;

        Action(ServerPlayer player, boolean stab) {
            startedAt = player.level().getGameTime();
            slot = player.getInventory().selected;
            this.stab = stab;
            // The cast relies on the main hand holding a glaive, which attempt checks before
            // building an Action.
            tier = ((AscendanceGlaiveItem) player.getMainHandItem().getItem()).tier();
            aim = aim(player);
        }
    }

    public static boolean requiresActionRuntime(ItemStack stack) { return stack.getItem() instanceof AscendanceGlaiveItem; }
    public static boolean consumesWorldInput(Player player) { return requiresActionRuntime(player.getMainHandItem()); }

    public static void input(ServerPlayer player, WeaponActionInputPayload payload) {
        // Sequences must rise strictly; since the default is 0, a sequence of 0 or less is never
        // accepted.
        if (payload.sequence() <= SEQUENCES.getOrDefault(player, 0L)) return;
        SEQUENCES.put(player, payload.sequence());
        // The sequence is recorded even when the revision does not match, so that input is used up
        // without starting an action.
        if (payload.policyRevision() == TwoHandedEquipmentService.revision(player)) attempt(player, payload.stab());
    }

    public static void attempt(ServerPlayer player, boolean stab) {
        // Only one action runs per player; input that arrives while one runs is ignored.
        if (!ACTIONS.containsKey(player) && consumesWorldInput(player) && TwoHandedEquipmentService.validateAttack(player)) ACTIONS.put(player, new Action(player, stab));
    }

    public static void observeAim(ServerPlayer player) {
        Action action = ACTIONS.get(player);
        if (action != null) action.aim = aim(player);
    }

    private static WeaponActionGeometry.Pose aim(ServerPlayer player) {
        // The aim is the rest grip built from the current eye position and view angles.
        return GlaiveGrip.rest(player, 1F, GlaiveGrip.frame(player.getEyePosition(), player.getYRot(), player.getXRot()));
    }

    public static void tick(ServerPlayer player) {
        Action action = ACTIONS.get(player);
        if (action == null) return;
        long now = player.level().getGameTime();
        // A slot change, or letting go of the glaive, ends the action at once.
        var phase = player.getInventory().selected != action.slot || !consumesWorldInput(player)
                ? WeaponActionPresentation.Phase.ENDED : WeaponActionPresentation.phase(now - action.startedAt);
        // The pose is computed even when the phase is ENDED, so the final payload still carries a
        // blade position.
        WeaponActionGeometry.Pose pose = WeaponActionPresentation.pose(action.aim, action.stab, now - action.startedAt);
        Entity touched = WeaponActionPresentation.extended(phase) ? touched(player, pose.blade()) : null;
        // hit allows only one attack per action, while later contacts are still reported in the
        // state.
        if (touched != null && !action.hit) {
            action.hit = true;
            player.attack(touched);
        }
        var state = new WeaponActionStatePayload.State(action.id, action.slot, phase, action.stab, action.startedAt, now, pose,
                touched == null ? -1 : touched.getId(), action.tier);
        var payload = new WeaponActionStatePayload(player.getUUID(), player.getId(), player.level().dimension().location(), state, action.tier.appearance);
        // Every player in the same server level gets the sample, the owner included.
        player.serverLevel().players().forEach(each -> NetworkManager.sendToPlayer(each, payload));
        // The action is removed only after the ENDED sample has been sent.
        if (phase == WeaponActionPresentation.Phase.ENDED) ACTIONS.remove(player);
    }

    private static Entity touched(ServerPlayer player, WeaponActionGeometry.Segment blade) {
        // Candidates are the entities, other than the player, whose boxes meet the box spanning
        // the blade. Nine points at eighths along the blade are tested, and the first entity
        // containing one is returned, in getEntities order.
        for (Entity entity : player.level().getEntities(player, new AABB(blade.start(), blade.end()))) {
            for (int i = 0; i <= 8; i++) if (entity.getBoundingBox().contains(blade.start().add(blade.end().subtract(blade.start()).scale(i / 8D)))) return entity;
        }
        return null;
    }
}
