/*
 * Client-side mod-bus listeners that hook the neon sign into rendering: its block entity type gets
 * a NeonSignRenderer, and its item gets a tint handler.
 */
package com.welmevex.neonsigns.client;

import com.welmevex.neonsigns.ModBlockEntities;
import com.welmevex.neonsigns.ModItems;
import com.welmevex.neonsigns.NeonSignItem;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;

@EventBusSubscriber(modid = "neonsigns", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class ClientEvents {
    private ClientEvents() {}

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers e) {
        e.registerBlockEntityRenderer(ModBlockEntities.NEON_SIGN.get(), NeonSignRenderer::new);
    }

    @SubscribeEvent
    public static void registerItemColours(RegisterColorHandlersEvent.Item e) {
        // Only tint layer 1 takes the sign's colour, made opaque by OR-ing in full alpha; every
        // other layer returns opaque white, which leaves its texture as drawn.
        e.register((stack, tint) ->
                tint == 1 ? 0xFF000000 | NeonSignItem.colour(stack) : 0xFFFFFFFF,
                ModItems.NEON_SIGN.get());
    }
}
