/*
 * Wraps the server's handlers for player input packets so that weapon actions and the two-handed
 * equipment policy are applied around or instead of vanilla handling. Each wrapper first checks
 * for the server thread and otherwise passes the packet straight through, so the policy logic runs
 * only when the handler executes on the server thread. While
 * WeaponActionRuntime.consumesWorldInput holds, attack, use and block-breaking input becomes
 * WeaponActionRuntime.attempt calls, passing false for attack-like input and true for use-like
 * input, and the vanilla handler is skipped. Handlers that move items are bracketed by
 * TwoHandedEquipmentService.begin and end, and offhand use is dropped when permitsOffhandUse is
 * false.
 */
package com.telvibex.essence_ascendance.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.telvibex.essence_ascendance.equipment.TwoHandedEquipmentService;
import com.telvibex.essence_ascendance.equipment.WeaponActionRuntime;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundBlockUpdatePacket;
import net.minecraft.network.protocol.game.ServerboundContainerClickPacket;
import net.minecraft.network.protocol.game.ServerboundInteractPacket;
import net.minecraft.network.protocol.game.ServerboundMovePlayerPacket;
import net.minecraft.network.protocol.game.ServerboundPickItemPacket;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.network.protocol.game.ServerboundSetCarriedItemPacket;
import net.minecraft.network.protocol.game.ServerboundSetCreativeModeSlotPacket;
import net.minecraft.network.protocol.game.ServerboundSwingPacket;
import net.minecraft.network.protocol.game.ServerboundUseItemOnPacket;
import net.minecraft.network.protocol.game.ServerboundUseItemPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(ServerGamePacketListenerImpl.class)
abstract class EquipmentPolicyConnectionMixin {
    @Shadow
    public ServerPlayer player;

    /**
     * Runs the vanilla movement handler first, so observeAim sees the player as this packet left
     * it; off the server thread only the original runs.
     */
    @WrapMethod(method = "handleMovePlayer")
    private void essenceAscendance$observeAim(ServerboundMovePlayerPacket packet, Operation<Void> original) {
        original.call(packet);
        if (this.player.server.isSameThread()) {
            WeaponActionRuntime.observeAim(this.player);
        }
    }

    /**
     * Order of checks: with weapon input consumed, a main-hand swing becomes a non-stab attempt
     * and an offhand swing is dropped. Otherwise an offhand swing is dropped when offhand use is
     * not permitted, and any swing is dropped when validateAttack fails.
     */
    @WrapMethod(method = "handleAnimate")
    private void essenceAscendance$swing(ServerboundSwingPacket packet, Operation<Void> original) {
        if (!this.player.server.isSameThread()) {
            original.call(packet);
            return;
        }
        if (WeaponActionRuntime.consumesWorldInput(this.player)) {
            if (packet.getHand() == InteractionHand.MAIN_HAND) WeaponActionRuntime.attempt(this.player, false);
            return;
        }
        if (packet.getHand() == InteractionHand.OFF_HAND && !TwoHandedEquipmentService.permitsOffhandUse(this.player)) return;
        if (!TwoHandedEquipmentService.validateAttack(this.player)) return;
        original.call(packet);
    }

    /**
     * Hotbar selection is wrapped in begin and end; the finally block keeps the two calls paired
     * even when the vanilla handler throws.
     */
    @WrapMethod(method = "handleSetCarriedItem")
    private void essenceAscendance$handleSetCarriedItem(ServerboundSetCarriedItemPacket packet, Operation<Void> original) {
        if (!this.player.server.isSameThread()) {
            original.call(packet);
            return;
        }
        TwoHandedEquipmentService.begin(this.player);
        try {
            original.call(packet);
        } finally {
            TwoHandedEquipmentService.end(this.player);
        }
    }

    @WrapMethod(method = "handlePickItem")
    private void essenceAscendance$handlePickItem(ServerboundPickItemPacket packet, Operation<Void> original) {
        if (!this.player.server.isSameThread()) {
            original.call(packet);
            return;
        }
        TwoHandedEquipmentService.begin(this.player);
        try {
            original.call(packet);
        } finally {
            TwoHandedEquipmentService.end(this.player);
        }
    }

    @WrapMethod(method = "handleContainerClick")
    private void essenceAscendance$handleContainerClick(ServerboundContainerClickPacket packet, Operation<Void> original) {
        if (!this.player.server.isSameThread()) {
            original.call(packet);
            return;
        }
        TwoHandedEquipmentService.begin(this.player);
        try {
            original.call(packet);
        } finally {
            TwoHandedEquipmentService.end(this.player);
        }
    }

    @WrapMethod(method = "handleSetCreativeModeSlot")
    private void essenceAscendance$handleSetCreativeModeSlot(ServerboundSetCreativeModeSlotPacket packet, Operation<Void> original) {
        if (!this.player.server.isSameThread()) {
            original.call(packet);
            return;
        }
        TwoHandedEquipmentService.begin(this.player);
        try {
            original.call(packet);
        } finally {
            TwoHandedEquipmentService.end(this.player);
        }
    }

    /**
     * Only block-breaking actions are intercepted; other actions reach the vanilla handler inside
     * the begin and end bracket.
     */
    @WrapMethod(method = "handlePlayerAction")
    private void essenceAscendance$action(ServerboundPlayerActionPacket packet, Operation<Void> original) {
        if (!this.player.server.isSameThread()) {
            original.call(packet);
            return;
        }
        var action = packet.getAction();
        if ((action == ServerboundPlayerActionPacket.Action.START_DESTROY_BLOCK
                || action == ServerboundPlayerActionPacket.Action.STOP_DESTROY_BLOCK
                || action == ServerboundPlayerActionPacket.Action.ABORT_DESTROY_BLOCK)
                && WeaponActionRuntime.consumesWorldInput(this.player)) {
            // Only START counts as a press, so a START followed by STOP or ABORT for the same
            // click yields one attempt, not two.
            if (action == ServerboundPlayerActionPacket.Action.START_DESTROY_BLOCK) {
                WeaponActionRuntime.attempt(this.player, false);
            }
            // Acknowledging the sequence settles the client's predicted block changes. Resending
            // the real block state then undoes any break the client showed. The resend is limited
            // to blocks within reach plus one and to loaded chunks.
            this.player.connection.ackBlockChangesUpTo(packet.getSequence());
            BlockPos position = packet.getPos();
            if (this.player.canInteractWithBlock(position, 1) && this.player.level().hasChunkAt(position)) {
                this.player.connection.send(new ClientboundBlockUpdatePacket(this.player.level(), position));
            }
            return;
        }
        TwoHandedEquipmentService.begin(this.player);
        try {
            original.call(packet);
        } finally {
            TwoHandedEquipmentService.end(this.player);
        }
    }

    @WrapMethod(method = "handleUseItem")
    private void essenceAscendance$use(ServerboundUseItemPacket packet, Operation<Void> original) {
        if (!this.player.server.isSameThread()) {
            original.call(packet);
            return;
        }
        boolean action = WeaponActionRuntime.consumesWorldInput(this.player);
        // Vanilla runs only when the weapon does not consume input and the packet is either
        // main-hand or an offhand use that is permitted. Example: no weapon action and OFF_HAND
        // with offhand use forbidden skips vanilla, acknowledges the sequence and makes no
        // attempt.
        if (!action && (packet.getHand() != InteractionHand.OFF_HAND
                || TwoHandedEquipmentService.permitsOffhandUse(this.player))) {
            original.call(packet);
            return;
        }
        this.player.connection.ackBlockChangesUpTo(packet.getSequence());
        // Only the main hand produces a stab attempt; a consumed offhand use is just acknowledged.
        if (action && packet.getHand() == InteractionHand.MAIN_HAND) WeaponActionRuntime.attempt(this.player, true);
    }

    @WrapMethod(method = "handleUseItemOn")
    private void essenceAscendance$useOn(ServerboundUseItemOnPacket packet, Operation<Void> original) {
        if (!this.player.server.isSameThread()) {
            original.call(packet);
            return;
        }
        // Uses the same pass-through rule as handleUseItem. Here the attempt comes before the
        // acknowledgement, and the targeted block is also resent.
        if (!WeaponActionRuntime.consumesWorldInput(this.player) && (packet.getHand() != InteractionHand.OFF_HAND
                || TwoHandedEquipmentService.permitsOffhandUse(this.player))) {
            original.call(packet);
            return;
        }
        if (WeaponActionRuntime.consumesWorldInput(this.player) && packet.getHand() == InteractionHand.MAIN_HAND) {
            WeaponActionRuntime.attempt(this.player, true);
        }
        this.player.connection.ackBlockChangesUpTo(packet.getSequence());
        // The block from the hit result is resent so a block the client predicted placing or
        // changing reverts to the server's state.
        BlockPos position = packet.getHitResult().getBlockPos();
        if (this.player.canInteractWithBlock(position, 1) && this.player.level().hasChunkAt(position)) {
            this.player.connection.send(new ClientboundBlockUpdatePacket(this.player.level(), position));
        }
    }

    @WrapMethod(method = "handleInteract")
    private void essenceAscendance$interact(ServerboundInteractPacket packet, Operation<Void> original) {
        if (!this.player.server.isSameThread()) {
            original.call(packet);
            return;
        }
        // A one-element array lets the anonymous handler set the flag, because local variables it
        // captures must be effectively final.
        boolean[] consume = {false};
        packet.dispatch(new ServerboundInteractPacket.Handler() {
            @Override public void onInteraction(InteractionHand hand) { use(hand); }
            @Override public void onInteraction(InteractionHand hand, Vec3 position) { use(hand); }
            // Both interaction callbacks share this rule. With weapon input consumed, the packet
            // is dropped and a main-hand interaction becomes a stab attempt. Otherwise the packet
            // is dropped only for offhand interaction that is not permitted.
            private void use(InteractionHand hand) {
                if (WeaponActionRuntime.consumesWorldInput(player)) {
                    consume[0] = true;
                    if (hand == InteractionHand.MAIN_HAND) WeaponActionRuntime.attempt(player, true);
                } else {
                    consume[0] = hand == InteractionHand.OFF_HAND
                            && !TwoHandedEquipmentService.permitsOffhandUse(player);
                }
            }
            // An entity attack is dropped and turned into a non-stab attempt only while the weapon
            // consumes input; otherwise vanilla handles it.
            @Override public void onAttack() {
                if (WeaponActionRuntime.consumesWorldInput(player)) {
                    consume[0] = true;
                    WeaponActionRuntime.attempt(player, false);
                }
            }
        });
        if (!consume[0]) original.call(packet);
    }
}
