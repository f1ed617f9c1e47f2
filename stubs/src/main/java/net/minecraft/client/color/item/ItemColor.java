// Stand-in for Minecraft's ItemColor: the tint of an item's texture layers.
package net.minecraft.client.color.item;

import net.minecraft.world.item.ItemStack;

/** ARGB tint of a layer of a stack's model. */
@FunctionalInterface
public interface ItemColor {
    int getColor(ItemStack stack, int tintIndex);
}
