// Stand-in for Architectury: the side is the one the loader set for the mixins.
package dev.architectury.platform;

import dev.architectury.utils.*;
import org.spongepowered.asm.mixin.*;

public final class Platform {
    private Platform() {}

    public static Env getEnvironment() {
        return MixinEnvironment.getDefaultEnvironment().getSide() == MixinEnvironment.Side.SERVER ? Env.SERVER : Env.CLIENT;
    }
}
