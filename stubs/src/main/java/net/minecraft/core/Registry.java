// Stand-in for Minecraft's Registry: ids to entries, in the order they were registered.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/** Entries by id, in registration order. */
public final class Registry<T> {
    private final ResourceLocation key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();

    public Registry(ResourceLocation key) {
        this.key = key;
    }

    public ResourceLocation key() {
        return key;
    }

    public <V extends T> V register(ResourceLocation id, V value) {
        if (byId.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate id " + id + " in " + key);
        return value;
    }

    /** The entry, or null when none has this id. */
    public T get(ResourceLocation id) {
        return byId.get(id);
    }

    /** The id of an entry, or null when it is not registered. */
    public ResourceLocation getKey(T value) {
        for (Map.Entry<ResourceLocation, T> e : byId.entrySet()) if (e.getValue() == value) return e.getKey();
        return null;
    }

    public Set<ResourceLocation> keySet() {
        return byId.keySet();
    }
}
