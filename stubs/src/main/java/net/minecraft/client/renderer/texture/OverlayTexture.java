// Stand-in for Minecraft's OverlayTexture: the packed overlay coordinate for "no hurt or flash tint".
package net.minecraft.client.renderer.texture;

/** Overlay coordinates, packed as v << 16 | u. */
public final class OverlayTexture {
    public static final int NO_OVERLAY = 10 << 16;

    private OverlayTexture() {
    }
}
