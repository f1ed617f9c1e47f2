// Stand-in for Minecraft's CreativeModeTabs: the keys of the creative inventory's tabs.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

/** Creative tab keys. */
public final class CreativeModeTabs {
    public static final ResourceLocation BUILDING_BLOCKS = ResourceLocation.withDefaultNamespace("building_blocks");
    public static final ResourceLocation FUNCTIONAL_BLOCKS = ResourceLocation.withDefaultNamespace("functional_blocks");
    /** Every tab, in order. */
    public static final List<ResourceLocation> ALL = List.of(BUILDING_BLOCKS, FUNCTIONAL_BLOCKS);

    private CreativeModeTabs() {
    }
}
