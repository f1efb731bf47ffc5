// Stand-in for the game: the client's end of a connection to the integrated server.
package net.minecraft.client.multiplayer;

import net.minecraft.server.network.*;

public class ClientPacketListener {
    /** The server's end of this connection. */
    public final ServerGamePacketListenerImpl server;

    public ClientPacketListener(ServerGamePacketListenerImpl server) { this.server = server; }
}
