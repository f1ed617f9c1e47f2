// Stand-in for Minecraft's LootContextParam: the key of one loot parameter.
package net.minecraft.world.level.storage.loot.parameters;

/** A named loot parameter of type T. */
public record LootContextParam<T>(String name) {
}
