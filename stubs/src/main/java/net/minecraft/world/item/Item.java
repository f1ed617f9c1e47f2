// Stand-in for Minecraft's Item: a kind of item, its use and its tooltip.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

/** An item type. */
public class Item implements ItemLike {
    public Item(Item.Properties properties) {
    }

    @Override
    public Item asItem() {
        return this;
    }

    /** Right-click with the item; does nothing by default. */
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.pass(player.getItemInHand(hand));
    }

    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ITEM.getKey(this));
    }

    /** Item settings. */
    public static class Properties {
        private int maxStackSize = 64;

        public Properties stacksTo(int max) {
            maxStackSize = max;
            return this;
        }
    }

    /** Where a tooltip is shown; the stand-in's tooltips need nothing of it. */
    public interface TooltipContext {
    }
}
