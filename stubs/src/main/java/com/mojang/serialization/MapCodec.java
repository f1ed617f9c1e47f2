// Stand-in for DataFixerUpper's MapCodec: the codec each block type names; the stand-in never serialises blocks with it.
package com.mojang.serialization;

/** A codec for values of type A. */
public class MapCodec<A> {
}
