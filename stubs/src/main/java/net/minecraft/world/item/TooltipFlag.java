// Stand-in for Minecraft's TooltipFlag: whether advanced tooltips are on; the stand-in's are never advanced.
package net.minecraft.world.item;

/** Tooltip options. */
public interface TooltipFlag {
}
