// Stand-in for Minecraft's RenderType: how a batch of vertices is drawn.
package net.minecraft.client.renderer;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

/** A named way of drawing, with its texture; equal types share a batch. */
public record RenderType(String name, @Nullable ResourceLocation texture) {

    /** Line segments, two vertices each. */
    public static RenderType lines() {
        return new RenderType("lines", null);
    }

    public static RenderType entityCutoutNoCull(ResourceLocation texture) {
        return new RenderType("entity_cutout_no_cull", texture);
    }

    public static RenderType entityTranslucentEmissive(ResourceLocation texture) {
        return new RenderType("entity_translucent_emissive", texture);
    }

    @Override
    public String toString() {
        return texture == null ? name : name + "[" + texture + "]";
    }
}
