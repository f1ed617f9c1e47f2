// Stand-in for Minecraft's HolderLookup: the registries handed to block-entity saving.
package net.minecraft.core;

/** Lookups of registered things. */
public interface HolderLookup {

    /** All registries together; the stand-in's block entities need none of them. */
    interface Provider {
    }
}
