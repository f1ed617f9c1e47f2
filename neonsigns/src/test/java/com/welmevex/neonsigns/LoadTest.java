/*
 * Starts a fresh world through Game and checks the mod's content from two sides. The registries
 * must hold the sign block, item and block entity type, three buzz sounds, the edit_sign server
 * payload and two power blocks. The listing printed by the "tab" command must show the sign
 * followed by every ModPowerBlocks item in list order. A second test checks that the classpath
 * carries each asset and metadata file the code refers to by path.
 */
package com.welmevex.neonsigns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** The mod loads, registers its content and fills the Functional Blocks tab. */
class LoadTest {

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("neonsigns", path);
    }

    @Test
    void registersEverythingAndFillsTheTabInOrder() {
        String tab = new Game().run("tab");
        assertInstanceOf(NeonSignBlock.class, BuiltInRegistries.BLOCK.get(id("neon_sign")));
        assertInstanceOf(NeonSignItem.class, BuiltInRegistries.ITEM.get(id("neon_sign")));
        assertNotNull(BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id("neon_sign")));
        for (String s : List.of("buzz1", "buzz2", "buzz3")) assertNotNull(BuiltInRegistries.SOUND_EVENT.get(id(s)));
        assertTrue(PayloadRegistrar.TO_SERVER.containsKey(id("edit_sign")));
        assertInstanceOf(NeonPowerPillarBlock.class, BuiltInRegistries.BLOCK.get(id("powered_oak_log")));
        assertInstanceOf(NeonPowerBlock.class, BuiltInRegistries.BLOCK.get(id("powered_bricks")));

        // Keeps only the lines after the first one naming functional_blocks, trimmed, so each
        // entry is a bare item id.
        List<String> listed = tab.lines().dropWhile(l -> !l.contains("functional_blocks")).skip(1)
                .map(String::trim).toList();
        // One entry for the sign plus one per power block item; for example, three power items
        // means four listed lines.
        assertEquals(1 + ModPowerBlocks.ITEMS.size(), listed.size());
        assertEquals("neonsigns:neon_sign", listed.get(0));
        for (int i = 0; i < ModPowerBlocks.ITEMS.size(); i++) {
            assertEquals(ModPowerBlocks.ITEMS.get(i).getId().toString(), listed.get(i + 1));
        }
        // No neonsigns id may appear anywhere in the listing before the Functional Blocks heading.
        assertTrue(tab.lines().takeWhile(l -> !l.contains("functional_blocks")).noneMatch(l -> l.contains("neonsigns:")));
    }

    @Test
    void shipsTheFilesTheCodeNames() {
        ClassLoader cl = getClass().getClassLoader();
        for (String f : List.of("META-INF/neoforge.mods.toml", "assets/neonsigns/textures/misc/white.png",
                "assets/neonsigns/font/tech.json", "assets/neonsigns/font/modern.json", "assets/neonsigns/font/slim.json",
                "assets/neonsigns/sounds.json", "assets/neonsigns/sounds/buzz1.ogg", "assets/neonsigns/sounds/buzz2.ogg",
                "assets/neonsigns/sounds/buzz3.ogg")) {
            // The path is the failure message, so a missing resource is named in the report.
            assertNotNull(cl.getResource(f), f);
        }
    }
}
