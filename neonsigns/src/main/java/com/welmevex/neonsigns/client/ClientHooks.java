/*
 * Builds a NeonSignScreen from a sign's saved settings and shows it. The settings come from either
 * an item stack's data, passed with false and BlockPos.ZERO, or the block entity at a position
 * plus its blockstate.
 */
package com.welmevex.neonsigns.client;

import com.welmevex.neonsigns.NeonSignBlock;
import com.welmevex.neonsigns.NeonSignBlockEntity;
import com.welmevex.neonsigns.NeonSignItem;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

/** Client-only helpers that open the sign editor for a held item or a
 *  placed sign. */
public final class ClientHooks {
    private ClientHooks() {}

    public static void openItemEditor(ItemStack stack) {
        Minecraft.getInstance().setScreen(new NeonSignScreen(
                false, BlockPos.ZERO, NeonSignItem.lines(stack), NeonSignItem.colour(stack),
                NeonSignItem.font(stack), NeonSignItem.bright(stack), NeonSignItem.flicker(stack),
                NeonSignItem.shape(stack), NeonSignItem.clear(stack)));
    }

    public static void openBlockEditor(BlockPos pos) {
        Minecraft mc = Minecraft.getInstance();
        // Without a client level there is no world to read the sign from, so nothing opens.
        if (mc.level == null) return;
        BlockEntity be = mc.level.getBlockEntity(pos);
        // Nothing opens when the position holds no block entity or one that is not a neon sign.
        if (be instanceof NeonSignBlockEntity sign) {
            // Each of the LINES text lines is copied into a fresh array for the screen.
            String[] lines = new String[NeonSignBlockEntity.LINES];
            for (int i = 0; i < lines.length; i++) lines[i] = sign.line(i);
            // BRIGHT is read from the blockstate rather than the block entity.
            int bright = mc.level.getBlockState(pos).getValue(NeonSignBlock.BRIGHT);
            mc.setScreen(new NeonSignScreen(true, pos, lines, sign.colour(), sign.font(), bright,
                    sign.flicker(), sign.shapeIndex(), sign.clear()));
        }
    }
}
