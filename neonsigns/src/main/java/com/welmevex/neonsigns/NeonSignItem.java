/*
 * Reads a neon sign's text and settings back out of the block entity data a stack carries, using
 * the same tag keys and defaults NeonSignBlockEntity uses to load. The item can be used in the air
 * or on a block to open the client editor. It can also be placed as a block, but only once some
 * line has text. The tooltip previews the written lines in the sign's colour.
 */
package com.welmevex.neonsigns;

import com.welmevex.neonsigns.client.ClientHooks;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;

/**
 * The neon sign item. Its text and settings live on the stack until it is placed.
 */
public class NeonSignItem extends BlockItem {

    public NeonSignItem(Block block, Item.Properties props) {
        super(block, props);
    }

    /** A copy of the block entity data the stack carries, or null if it has none. */
    private static CompoundTag data(ItemStack s) {
        // Every getter below works on a copy, so reading the settings never changes the stack's
        // own data.
        CustomData d = s.get(DataComponents.BLOCK_ENTITY_DATA);
        return d == null ? null : d.copyTag();
    }

    /** True when no line has any text written on it. */
    public static boolean isBlank(ItemStack s) {
        CompoundTag t = data(s);
        // A stack that was never written on has no data and counts as blank.
        if (t == null) return true;
        for (int i = 0; i < NeonSignBlockEntity.LINES; i++) {
            // A missing key reads as an empty string, and a line holding only spaces is also
            // treated as empty.
            if (!t.getString("Line" + i).isBlank()) return false;
        }
        return true;
    }

    public static int colour(ItemStack s) {
        CompoundTag t = data(s);
        // The mask keeps only the RGB bits, so 0xFF00FF00 becomes 0x00FF00; with no colour stored,
        // it falls back to the same red the block entity starts with.
        return t != null && t.contains("Colour")
                ? t.getInt("Colour") & 0xFFFFFF : NeonSignBlockEntity.DEFAULT_COLOUR;
    }

    public static int font(ItemStack s) {
        CompoundTag t = data(s);
        return t != null ? NeonFonts.clamp(t.getInt("Font")) : 0;
    }

    /** Off unless the stack explicitly says so. */
    public static boolean clear(ItemStack s) {
        CompoundTag t = data(s);
        return t != null && t.getBoolean("Clear");
    }

    /** The shape, by ordinal of {@link NeonShape}. */
    public static int shape(ItemStack s) {
        CompoundTag t = data(s);
        // Out-of-range indexes go through NeonShape.byIndex, so the value returned is always a
        // valid ordinal.
        return t != null ? NeonShape.byIndex(t.getInt("Shape")).ordinal() : 0;
    }

    /** Whether the sign flickers; on unless the stack says otherwise. */
    public static boolean flicker(ItemStack s) {
        CompoundTag t = data(s);
        // This matches how the block entity loads the flag, so a sign with no stored setting
        // flickers both in hand and when placed.
        return t == null || !t.contains("Flicker") || t.getBoolean("Flicker");
    }

    /** Backlight strength, 1-5; 4 when the stack has none. */
    public static int bright(ItemStack s) {
        CompoundTag t = data(s);
        if (t == null || !t.contains("Bright")) return NeonSignBlock.DEFAULT_BRIGHT;
        // A stored value is clamped into 1 to 5, so 9 gives 5 and 0 gives 1.
        return Math.max(1, Math.min(5, t.getInt("Bright")));
    }

    public static String[] lines(ItemStack s) {
        // There are seven slots, one for each of NeonSignBlockEntity.LINES, and unset lines stay
        // empty rather than null.
        String[] out = {"", "", "", "", "", "", ""};
        CompoundTag t = data(s);
        if (t != null) for (int i = 0; i < out.length; i++) {
            out[i] = t.getString("Line" + i);
        }
        return out;
    }

    /** Opens the item editor on the client; only for a sign held in the main hand. */
    private static void openEditor(Level level, Player player, InteractionHand hand) {
        if (hand != InteractionHand.MAIN_HAND) {
            // The hint is sent only from the server side, so the player sees it once.
            if (!level.isClientSide) {
                player.displayClientMessage(Component.literal("Hold the sign in your main hand to write on it."), true);
            }
            return;
        }
        // The dist check keeps ClientHooks, a client-only class, from being reached on a dedicated
        // server.
        if (level.isClientSide && FMLEnvironment.dist == Dist.CLIENT) ClientHooks.openItemEditor(player.getItemInHand(hand));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        openEditor(level, player, hand);
        // This returns success on the client and consume on the server, and the stack is handed
        // back unchanged.
        return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide);
    }

    @Override
    public InteractionResult place(BlockPlaceContext ctx) {
        if (isBlank(ctx.getItemInHand())) {
            // A blank sign opens the editor instead of being placed.
            Player p = ctx.getPlayer();
            // The context may have no player, and then nothing opens.
            if (p != null) {
                openEditor(ctx.getLevel(), p, ctx.getHand());
            }
            // Returning here without calling super means no block is placed and the stack is not
            // used up.
            return InteractionResult.sidedSuccess(ctx.getLevel().isClientSide);
        }
        return super.place(ctx);
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context,
                                List<Component> tip, TooltipFlag flag) {
        if (isBlank(stack)) {
            tip.add(Component.literal("Blank - right-click to write").withStyle(ChatFormatting.GRAY));
            return;
        }
        int rgb = colour(stack);
        // Only lines with text are listed, each one tinted with the stack's colour.
        for (String l : lines(stack)) {
            if (!l.isBlank()) {
                tip.add(Component.literal(l).withStyle(s -> s.withColor(rgb)));
            }
        }
        tip.add(Component.literal("Right-click the air to edit, right-click a block to put it up")
                .withStyle(ChatFormatting.DARK_GRAY));
        tip.add(Component.literal("Aim at a wall head-on: flat. Aim along it: sticks out.")
                .withStyle(ChatFormatting.DARK_GRAY));
        tip.add(Component.literal("Shift flips that choice. Under a block: hangs.")
                .withStyle(ChatFormatting.DARK_GRAY));
    }
}
