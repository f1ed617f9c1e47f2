/*
 * Registers the neon sign item, which places ModBlocks.NEON_SIGN.
 */
package com.welmevex.neonsigns;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(BuiltInRegistries.ITEM, "neonsigns");

    /**
     * The block is resolved only inside the supplier, when items are built; stacks cap at 16
     * instead of the default 64.
     */
    public static final DeferredHolder<Item, Item> NEON_SIGN =
            ITEMS.register("neon_sign", () -> new NeonSignItem(
                    ModBlocks.NEON_SIGN.get(),
                    new Item.Properties().stacksTo(16)));

    private ModItems() {
    }
}
