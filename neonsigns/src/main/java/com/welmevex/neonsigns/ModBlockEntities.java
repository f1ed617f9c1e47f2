/*
 * Registers the neon sign block entity type under the neonsigns namespace, valid only on the neon
 * sign block.
 */
package com.welmevex.neonsigns;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlockEntities {

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, "neonsigns");

    /**
     * The block is fetched inside the supplier, so it resolves only after blocks exist;
     * build(null) attaches no data-fixer type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<NeonSignBlockEntity>> NEON_SIGN =
            BLOCK_ENTITIES.register("neon_sign", () -> BlockEntityType.Builder
                    .of(NeonSignBlockEntity::new, ModBlocks.NEON_SIGN.get())
                    .build(null));

    private ModBlockEntities() {
    }
}
