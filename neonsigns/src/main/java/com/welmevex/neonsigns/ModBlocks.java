/*
 * Holds the block register, which ModPowerBlocks also adds to, and registers the neon sign block
 * in it.
 */
package com.welmevex.neonsigns;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {

    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(BuiltInRegistries.BLOCK, "neonsigns");

    /**
     * Light comes only from powered signs, as 4 + 2 × BRIGHT: brightness 1 gives 6, 3 gives 10 and
     * 5 gives 14. noOcclusion keeps faces next to the sign from being culled.
     */
    public static final DeferredHolder<Block, Block> NEON_SIGN =
            BLOCKS.register("neon_sign", () -> new NeonSignBlock(BlockBehaviour.Properties.of()
                    .strength(0.6f)
                    .sound(SoundType.GLASS)
                    .noOcclusion()
                    // lit only when powered; light level rises with brightness
                    .lightLevel(state -> state.getValue(NeonSignBlock.POWERED) ? 4 + 2 * state.getValue(NeonSignBlock.BRIGHT) : 0)));

    private ModBlocks() {
    }
}
