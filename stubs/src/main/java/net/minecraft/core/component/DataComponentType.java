// Stand-in for Minecraft's DataComponentType: the key of one kind of data an item stack carries.
package net.minecraft.core.component;

/** A named key for stack data of type T. */
public record DataComponentType<T>(String name) {
}
