// Stand-in for Minecraft's DataComponents: the stack data kinds the mod uses.
package net.minecraft.core.component;

import net.minecraft.world.item.component.CustomData;

/** Stack data kinds. */
public final class DataComponents {
    /** Block entity data that a placed block takes from its item. */
    public static final DataComponentType<CustomData> BLOCK_ENTITY_DATA = new DataComponentType<>("block_entity_data");

    private DataComponents() {
    }
}
