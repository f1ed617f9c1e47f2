/*
 * Checks what the client draws and plays for neon signs, using Game's render, tick, sounds, hand
 * and frame commands. Helpers give or put up a green Wide sign, optionally with one data flag
 * changed on its stored tag. Other helpers parse the printed output: quad counts per render type,
 * the first line with a given prefix, and the text draw lines. The tests cover flicker timing and
 * sound, lit and unlit drawing, clear and two-faced mounts, the item's layer tint and the
 * placement ghost.
 */
package com.welmevex.neonsigns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/** Flicker, the sign's renderer, the held sign's tint and the ghost preview. */
class RenderTest {

    /** Gives a written green sign ("HI", Wide, brightness 3), with one data flag set when named. */
    private static void give(Game game, String flag, boolean value) {
        game.giveSign("HI", 0x00FF00, 0, 3);
        if (flag == null) return;
        ItemStack stack = Game.server().player.getMainHandItem();
        // The tag is copied, changed and stored back as new CustomData rather than edited in
        // place.
        CompoundTag tag = stack.get(DataComponents.BLOCK_ENTITY_DATA).copyTag();
        tag.putBoolean(flag, value);
        stack.set(DataComponents.BLOCK_ENTITY_DATA, CustomData.of(tag));
    }

    /** Puts such a sign up flush on the south face of a stone at (x, 64, 0), so at (x, 64, 1). */
    private static void putUp(Game game, int x, String flag, boolean value) {
        give(game, flag, value);
        game.run("setblock " + x + " 64 0 minecraft:stone", "tp " + x + " 64 3", "aim " + x + " 64 0 south", "use");
    }

    private static NeonSignBlockEntity clientSign(int x) {
        return (NeonSignBlockEntity) Game.client().level.getBlockEntity(new BlockPos(x, 64, 1));
    }

    private static int quads(String out, String type) {
        // Reads the count from the first line shaped like "type[...]: N quads"; a render type that
        // does not appear counts as 0.
        Matcher m = Pattern.compile(type + "\\[[^]]*]: (\\d+) quads").matcher(out);
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }

    private static String line(String out, String start) {
        return out.lines().filter(l -> l.startsWith(start)).findFirst().orElse("");
    }

    private static List<String> texts(String out) {
        return out.lines().filter(l -> l.startsWith("text ")).toList();
    }

    @Test
    void onlyAPoweredFlickeringSignBuzzesAndGoesDark() {
        Game game = new Game();
        // Signs at x 0 and 8 flicker by default and x 4 has flicker off; the redstone blocks power
        // x 0 and x 4, so only x 0 may ever go dark.
        putUp(game, 0, null, false);
        putUp(game, 4, "Flicker", false);
        putUp(game, 8, null, false);
        game.run("setblock 1 64 1 minecraft:redstone_block", "setblock 5 64 1 minecraft:redstone_block");
        int dark = 0;
        for (int i = 0; i < 400; i++) {
            game.run("tick");
            assertFalse(clientSign(4).flickerDark() || clientSign(8).flickerDark());
            if (!clientSign(0).flickerDark()) continue;
            // A dark frame is drawn as unlit: text at the world light, not full bright.
            if (dark++ == 0) assertFalse(game.run("render 0 64 1").contains("light 0xF000F0 width"));
        }
        // Over 400 ticks the sign must go dark at least once but fewer than 20 times.
        assertTrue(dark > 0 && dark < 20, "dark ticks " + dark);
        List<String> sounds = game.run("sounds").lines().filter(l -> l.startsWith("sound ")).toList();
        // Exactly one buzz is expected, played at the centre of the sign's block at 0 64 1.
        assertEquals(1, sounds.size(), "one flicker, one buzz: " + sounds);
        assertTrue(sounds.get(0).matches("sound neonsigns:buzz[123] at 0\\.5 64\\.5 1\\.5 .*"), sounds.get(0));
    }

    @Test
    void drawsLitGlowAndTextOnlyWhenPoweredNoPlateWhenClearAndBothFacesOnFreeMounts() {
        Game game = new Game();
        putUp(game, 0, null, false);
        String off = game.run("render 0 64 1");
        // The unpowered flush sign's tube quad count is the baseline for the clear and two-faced
        // checks below.
        int flushTube = quads(off, "entity_translucent_emissive");
        assertEquals("[#004700FF]", line(off, "entity_translucent_emissive").replaceAll(".*colours (\\[.*?]).*", "$1"));
        assertEquals(1, texts(off).size(), off);
        // Unpowered, there is a single text draw, its colour dimmed from the sign's green.
        assertTrue(texts(off).get(0).contains("colour #FF004C00 light 0xF00000"), off);

        String on = game.run("setblock 1 64 1 minecraft:redstone_block", "render 0 64 1");
        String glow = line(on, "entity_translucent_emissive");
        // Powered, the glow carries the sign's colour and a paler one, and the text is drawn with
        // the same light value as the glow.
        assertTrue(glow.contains("#00FF00CC") && glow.contains("#99FF99FF") && glow.endsWith("lights [0xF000F0]"), glow);
        assertTrue(on.contains("text \"HI\" font minecraft:default colour #FF8CFF8C light 0xF000F0"), on);

        putUp(game, 4, "Clear", true);
        String clear = game.run("render 4 64 1");
        assertTrue(quads(off, "entity_cutout_no_cull") > 0);
        // The clear sign draws no plate quads but the same number of tube quads as the plain one.
        assertEquals(0, quads(clear, "entity_cutout_no_cull"), clear);
        assertEquals(flushTube, quads(clear, "entity_translucent_emissive"), clear);

        for (String face : List.of("down", "up", "west")) {
            give(game, null, false);
            // From 0 64 3, signs go on the down, up and west faces of the stone, giving hanging,
            // floor and arm mounts.
            game.run("tp 0 64 3", "aim 0 64 0 " + face, "use");
        }
        for (String pos : List.of("0 63 0", "0 65 0", "-1 64 0")) { // hanging, floor, arm
            String out = game.run("render " + pos);
            // Mounts free on both sides draw the tube and text on each face, so twice the flush
            // quads and two text lines.
            assertEquals(2 * flushTube, quads(out, "entity_translucent_emissive"), out);
            assertEquals(2, texts(out).size(), out);
        }
    }

    @Test
    void tintsLayerOneWithTheSignsColour() {
        Game game = new Game();
        game.giveSign("HI", 0x123456, 0, 3);
        // Layer 0 stays white and layer 1 takes the sign's colour; a blank sign shows the default
        // 0xFF2A2A.
        assertTrue(game.run("hand").contains("tint layer 0 #FFFFFFFF, layer 1 #FF123456"));
        game.run("give neonsigns:neon_sign");
        assertTrue(game.run("hand").contains("tint layer 0 #FFFFFFFF, layer 1 #FFFF2A2A"));
    }

    @Test
    void ghostIsInTheSignsColourWhereItFitsRedWhereNotAndAbsentForBlankOrOpenScreen() {
        Game game = new Game();
        give(game, null, false);
        game.run("setblock 0 64 0 minecraft:stone", "tp 0 64 3");
        // Where the sign fits, the ghost uses the sign's green with alpha E6.
        assertTrue(game.run("aim 0 64 0 south", "frame").contains("lines: 12 lines colours [#00FF00E6]"));
        game.run("use");
        give(game, null, false);
        // The spot in front of the stone is taken; the placed sign gives no sturdy side to hold another.
        assertTrue(game.run("aim 0 64 0 south", "frame").contains("colours [#FF3333E6]"));
        assertTrue(game.run("aim 0 64 1 east", "frame").contains("colours [#FF3333E6]"));

        game.run("give neonsigns:neon_sign");
        // A blank sign shows no ghost, and neither does a written one while the editor is open.
        assertTrue(game.run("aim 0 64 0 up", "frame").contains("nothing drawn"));
        give(game, null, false);
        game.run("aim none", "use");
        assertNotNull(Game.client().screen);
        assertTrue(game.run("aim 0 64 0 up", "frame").contains("nothing drawn"));
    }
}
