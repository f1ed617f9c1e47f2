package com.welmevex.neonsigns;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;

public class NeonSignItem extends BlockItem {

    public NeonSignItem(Block block, Item.Properties props) {
        super(block, props);
    }

    // ------------------------------------------------------------ queries

    private static CompoundTag data(ItemStack stack) {
        CustomData customData = stack.get(DataComponents.BLOCK_ENTITY_DATA);
        return customData == null ? null : customData.copyTag();
    }

    public static boolean isBlank(ItemStack stack) {
        CompoundTag tag = data(stack);
        if (tag == null) {
            return true;
        }
        for (int i = 0; i < 7; i++) {
            // A line of only spaces counts as blank.
            if (!tag.getString("Line" + i).isBlank()) {
                return false;
            }
        }
        return true;
    }

    public static int colour(ItemStack stack) {
        CompoundTag tag = data(stack);
        return tag != null && tag.contains("Colour")
                ? tag.getInt("Colour") & 0xFFFFFF
                : 0xFF2A2A;
    }

    // Font is clamped to a valid index.
    public static int font(ItemStack stack) {
        CompoundTag tag = data(stack);
        return tag != null ? NeonFonts.clamp(tag.getInt("Font")) : 0;
    }

    public static boolean clear(ItemStack stack) {
        CompoundTag tag = data(stack);
        return tag != null && tag.getBoolean("Clear");
    }

    public static int shape(ItemStack stack) {
        CompoundTag tag = data(stack);
        return tag != null ? NeonShape.byIndex(tag.getInt("Shape")).ordinal() : 0;
    }

    // Flicker defaults to on when the tag does not set it.
    public static boolean flicker(ItemStack stack) {
        CompoundTag tag = data(stack);
        return tag == null || !tag.contains("Flicker") || tag.getBoolean("Flicker");
    }

    public static int bright(ItemStack stack) {
        CompoundTag tag = data(stack);
        return tag != null && tag.contains("Bright")
                ? Math.max(1, Math.min(5, tag.getInt("Bright")))
                : NeonSignBlock.DEFAULT_BRIGHT;
    }

    public static String[] lines(ItemStack stack) {
        String[] out = {"", "", "", "", "", "", ""};
        CompoundTag tag = data(stack);
        if (tag != null) {
            for (int i = 0; i < 7; i++) {
                out[i] = tag.getString("Line" + i);
            }
        }
        return out;
    }

    // ------------------------------------------------------------ placement

    @Override
    public InteractionResult place(BlockPlaceContext ctx) {
        // A blank sign cannot be placed; the player is told how to write on it instead.
        if (isBlank(ctx.getItemInHand())) {
            Player player = ctx.getPlayer();
            if (player != null) {
                player.displayClientMessage(Component.literal(
                        "This sign is blank. Left-click with it in your hand to write on it."), true);
            }
            return InteractionResult.FAIL;
        }
        return super.place(ctx);
    }

    // ------------------------------------------------------------ tooltip

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tip, TooltipFlag flag) {
        if (isBlank(stack)) {
            tip.add(Component.literal("Blank - left-click to write").withStyle(ChatFormatting.GRAY));
            return;
        }
        int rgb = colour(stack);
        for (String line : lines(stack)) {
            if (!line.isBlank()) {
                tip.add(Component.literal(line).withStyle(style -> style.withColor(rgb)));
            }
        }
        tip.add(Component.literal("Left-click to edit").withStyle(ChatFormatting.DARK_GRAY));
        tip.add(Component.literal("Aim at a wall head-on: flat. Aim along it: sticks out.").withStyle(ChatFormatting.DARK_GRAY));
        tip.add(Component.literal("Shift flips that choice. Under a block: hangs.").withStyle(ChatFormatting.DARK_GRAY));
    }
}
