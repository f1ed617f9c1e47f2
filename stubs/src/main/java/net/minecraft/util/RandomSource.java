// Stand-in for Minecraft's RandomSource: random whole numbers.
package net.minecraft.util;

import java.util.Random;

/** A source of random numbers. */
@FunctionalInterface
public interface RandomSource {

    /** A number from 0 to bound - 1. */
    int nextInt(int bound);

    static RandomSource create() {
        return new Random()::nextInt;
    }
}
