/*
 * Registers three buzz sound events under neonsigns and maps a variant number to one of them.
 */
package com.welmevex.neonsigns;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Neon buzz sound variants. */
public final class ModSounds {

    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(BuiltInRegistries.SOUND_EVENT, "neonsigns");

    public static final DeferredHolder<SoundEvent, SoundEvent> BUZZ_1 = reg("buzz1");
    public static final DeferredHolder<SoundEvent, SoundEvent> BUZZ_2 = reg("buzz2");
    public static final DeferredHolder<SoundEvent, SoundEvent> BUZZ_3 = reg("buzz3");

    /**
     * A variable-range event's hearing range grows with playback volume; the event id matches the
     * registry name.
     */
    private static DeferredHolder<SoundEvent, SoundEvent> reg(String name) {
        return SOUNDS.register(name, () -> SoundEvent.createVariableRangeEvent(
                ResourceLocation.fromNamespaceAndPath("neonsigns", name)));
    }

    /**
     * 0 gives buzz1 and 1 gives buzz2, while any other value, negative or large like 7, gives
     * buzz3.
     */
    public static SoundEvent buzz(int v) {
        return switch (v) {
            case 0 -> BUZZ_1.get();
            case 1 -> BUZZ_2.get();
            default -> BUZZ_3.get();
        };
    }

    private ModSounds() {}
}
