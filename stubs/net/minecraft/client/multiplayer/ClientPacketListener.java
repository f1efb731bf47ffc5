// Stand-in for the game.
package net.minecraft.client.multiplayer;

import net.minecraft.server.network.*;

/** The client's end of the connection to the integrated server; server is the other end. */
public record ClientPacketListener(ServerGamePacketListenerImpl server) {}
