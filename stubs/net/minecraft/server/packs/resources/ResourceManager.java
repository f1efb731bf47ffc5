// Stand-in for the game: resources come from the class path's assets/.
package net.minecraft.server.packs.resources;

import java.io.*;
import net.minecraft.resources.*;

public class ResourceManager {
    /** How many resources have been opened, so a run can see a reload read them again. */
    public int opened;

    public InputStream open(ResourceLocation location) throws IOException {
        InputStream in = ResourceManager.class.getResourceAsStream("/assets/" + location.namespace() + "/" + location.path());
        if (in == null) throw new FileNotFoundException(location.toString());
        opened++;
        return in;
    }
}
