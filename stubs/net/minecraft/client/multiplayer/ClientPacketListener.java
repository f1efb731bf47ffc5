// Stand-in for the game.
package net.minecraft.client.multiplayer;

import net.minecraft.server.network.*;

public record ClientPacketListener(ServerGamePacketListenerImpl server) {}
