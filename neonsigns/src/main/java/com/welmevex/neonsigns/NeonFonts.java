package com.welmevex.neonsigns;

import net.minecraft.resources.ResourceLocation;

/**
 * Sign fonts: display names and the font ids they render with, by index.
 * Out-of-range indices fall back to index 0.
 */
public final class NeonFonts {

    public static final String[] NAMES = {
            "Classic", "Clean", "Tech", "Modern", "Slim",
            "Rune", "Illager"
    };

    /**
     * Entries must line up with NAMES by index. COUNT is taken from NAMES, so a name added without
     * an id here makes id() throw for that index.
     */
    private static final ResourceLocation[] IDS = {
            ResourceLocation.withDefaultNamespace("default"),                     // 0 Classic
            ResourceLocation.withDefaultNamespace("uniform"),                     // 1 Clean
            ResourceLocation.fromNamespaceAndPath("neonsigns", "tech"),           // 2 Tech
            ResourceLocation.fromNamespaceAndPath("neonsigns", "modern"),         // 3 Modern
            ResourceLocation.fromNamespaceAndPath("neonsigns", "slim"),           // 4 Slim
            ResourceLocation.withDefaultNamespace("alt"),                         // 5 Rune (enchanting table font)
            ResourceLocation.withDefaultNamespace("illageralt")                   // 6 Illager
    };

    public static final int COUNT = NAMES.length;

    private NeonFonts() {
    }

    /**
     * For example, clamp(3) returns 3, while clamp(-1) and clamp(COUNT) both return 0.
     */
    public static int clamp(int index) {
        return index >= 0 && index < COUNT ? index : 0;
    }

    public static ResourceLocation id(int index) {
        return IDS[clamp(index)];
    }
}
