// Stand-in for FML's FMLEnvironment: the side this game runs as.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

/** The running environment. */
public final class FMLEnvironment {
    /** The stand-in game is a client with its own server. */
    public static final Dist dist = Dist.CLIENT;

    private FMLEnvironment() {
    }
}
