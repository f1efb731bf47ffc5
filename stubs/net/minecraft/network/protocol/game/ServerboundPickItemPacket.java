// Stand-in for the game.
package net.minecraft.network.protocol.game;


public record ServerboundPickItemPacket(int getSlot) {}
