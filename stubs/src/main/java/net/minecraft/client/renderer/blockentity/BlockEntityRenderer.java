// Stand-in for Minecraft's BlockEntityRenderer (with NeoForge's bounding box): draws a block entity.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;

/** Draws block entities of type T, in block-local coordinates. */
public interface BlockEntityRenderer<T extends BlockEntity> {
    void render(T be, float partialTick, PoseStack pose, MultiBufferSource buffers, int packedLight, int packedOverlay);

    /** The box outside of which the entity is not drawn. */
    default AABB getRenderBoundingBox(T be) {
        return new AABB(be.getBlockPos());
    }
}
