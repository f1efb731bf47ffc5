// Stand-in for the game: resources come from assets/ on the class path.
package net.minecraft.server.packs.resources;

import java.io.*;
import net.minecraft.resources.*;

public class ResourceManager {
    public int opened;
    public InputStream open(ResourceLocation id) throws IOException {
        InputStream in = ResourceManager.class.getResourceAsStream("/assets/" + id.namespace() + "/" + id.path());
        if (in == null) throw new FileNotFoundException(id.toString());
        opened++;
        return in;
    }
}
