// Stand-in for the game.
package net.minecraft.network.protocol.game;


public record ServerboundMovePlayerPacket(float yRot, float xRot) {}
