// Stand-in for Minecraft's LootParams: what a block's drops are worked out from.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

/** Loot parameters. */
public final class LootParams {
    private LootParams() {
    }

    /** Collects the parameters of one drop. */
    public static class Builder {
        private final Map<LootContextParam<?>, Object> params = new HashMap<>();

        public <T> Builder withParameter(LootContextParam<T> param, @Nullable T value) {
            params.put(param, value);
            return this;
        }

        @Nullable
        @SuppressWarnings("unchecked")
        public <T> T getOptionalParameter(LootContextParam<T> param) {
            return (T) params.get(param);
        }
    }
}
