// Stand-in for Minecraft's Util: the game clock.
package net.minecraft;

/** Shared helpers. */
public final class Util {
    private Util() {
    }

    /** Milliseconds on a steady clock. */
    public static long getMillis() {
        return System.nanoTime() / 1_000_000L;
    }
}
