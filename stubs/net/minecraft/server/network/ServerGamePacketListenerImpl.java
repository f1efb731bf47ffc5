// Stand-in for the game.
package net.minecraft.server.network;

import java.util.*;
import net.minecraft.network.protocol.*;
import net.minecraft.network.protocol.game.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.player.*;

public class ServerGamePacketListenerImpl {
    public ServerPlayer player;
    public int ackBlockChangesUpTo = -1;
    public List<Packet> sent = new ArrayList<>();
    public ServerGamePacketListenerImpl(ServerPlayer player) { this.player = player; player.connection = this; }
    /**
     * Accepts negative sequences, which the game rejects.
     */
    public void ackBlockChangesUpTo(int sequence) { ackBlockChangesUpTo = Math.max(ackBlockChangesUpTo, sequence); }
    /**
     * Only records the packet in sent; nothing goes out.
     */
    public void send(Packet packet) { sent.add(packet); }
    public void handleMovePlayer(ServerboundMovePlayerPacket packet) { player.yRot = packet.yRot(); player.xRot = packet.xRot(); }
    public void handleAnimate(ServerboundSwingPacket packet) { player.swing(packet.getHand()); }
    public void handleSetCarriedItem(ServerboundSetCarriedItemPacket packet) { player.getInventory().selected = packet.getSlot(); }
    public void handlePickItem(ServerboundPickItemPacket packet) { player.getInventory().pickSlot(packet.getSlot()); }
    public void handleSetCreativeModeSlot(ServerboundSetCreativeModeSlotPacket packet) { player.getInventory().setItem(packet.slotNum(), packet.itemStack()); }
    public void handlePlayerAction(ServerboundPlayerActionPacket packet) { player.destroying = packet.getAction() == ServerboundPlayerActionPacket.Action.START_DESTROY_BLOCK ? packet.getPos() : null; }
    public void handleUseItem(ServerboundUseItemPacket packet) { player.startUsingItem(packet.getHand()); }
    public void handleUseItemOn(ServerboundUseItemOnPacket packet) { player.startUsingItem(packet.getHand()); }
    public void handleContainerClick(ServerboundContainerClickPacket packet) { Inventory inventory = player.getInventory(); inventory.carried = inventory.setItem(packet.getSlotNum(), inventory.carried); }
    /**
     * A non-attack interaction only swings; the game interacts with the entity.
     */
    public void handleInteract(ServerboundInteractPacket packet) { if (packet.hand() == null) player.attack(player.level().getEntity(packet.entityId())); else player.swing(packet.hand()); }
}
