// Stand-in for Minecraft's chat Style: a text colour and font.
package net.minecraft.network.chat;

import net.minecraft.resources.ResourceLocation;

/** Colour (null for the default) and font (null for the default) of a piece of text. */
public record Style(Integer color, ResourceLocation font) {
    public static final Style EMPTY = new Style(null, null);

    public Style withColor(int rgb) {
        return new Style(rgb & 0xFFFFFF, font);
    }

    public Style withFont(ResourceLocation id) {
        return new Style(color, id);
    }
}
