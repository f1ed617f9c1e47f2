// Stand-in for NeoForge's RegisterColorHandlersEvent: mod-bus events to register tint handlers.
package net.neoforged.neoforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.color.item.ItemColor;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;

/** Colour handler events. */
public abstract class RegisterColorHandlersEvent extends Event {

    /** Time to register item tints; keeps them by item. */
    public static class Item extends RegisterColorHandlersEvent {
        public final Map<net.minecraft.world.item.Item, ItemColor> colors = new LinkedHashMap<>();

        public void register(ItemColor color, ItemLike... items) {
            for (ItemLike item : items) colors.put(item.asItem(), color);
        }
    }
}
