// Stand-in for Minecraft's BlockStateProperties: shared block-state properties.
package net.minecraft.world.level.block.state.properties;

/** Properties shared between blocks. */
public final class BlockStateProperties {
    public static final BooleanProperty POWERED = BooleanProperty.create("powered");

    private BlockStateProperties() {
    }
}
