// Stand-in for Minecraft's BuiltInRegistries: the game's registries the mod adds to.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/** The registries of blocks, items, block entity types and sounds. */
public final class BuiltInRegistries {
    public static final Registry<SoundEvent> SOUND_EVENT = new Registry<>(ResourceLocation.withDefaultNamespace("sound_event"));
    public static final Registry<Block> BLOCK = new Registry<>(ResourceLocation.withDefaultNamespace("block"));
    public static final Registry<Item> ITEM = new Registry<>(ResourceLocation.withDefaultNamespace("item"));
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE =
            new Registry<>(ResourceLocation.withDefaultNamespace("block_entity_type"));

    private BuiltInRegistries() {
    }
}
