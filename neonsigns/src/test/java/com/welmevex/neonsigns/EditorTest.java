package com.welmevex.neonsigns;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.welmevex.neonsigns.client.ClientForgeEvents;
import com.welmevex.neonsigns.client.NeonSignScreen;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/** Opening the sign editor, using it, and the server keeping the edit. */
class EditorTest {
    // Where the editor's controls are at the game's GUI size.
    private static final String DONE = "click 300 235", CANCEL = "click 380 235", GREEN = "click 380 30";
    private static final String TALL = "click 130 124", DIAMOND = "click 205 189", WIDE = "click 40 102";

    private static ItemStack held() {
        return Game.server().player.getMainHandItem();
    }

    @Test
    void theHeldSignOpensTheEditorOnAnyClickButNotFromTheOffHand() {
        Game game = new Game();
        game.run("setblock 0 64 0 minecraft:stone", "give neonsigns:neon_sign", "aim none", "use");
        assertInstanceOf(NeonSignScreen.class, Game.client().screen);
        game.run("key escape", "attack");
        assertInstanceOf(NeonSignScreen.class, Game.client().screen);
        game.run("key escape", "tp 0 64 3", "aim 0 64 0 south", "attack");
        assertInstanceOf(NeonSignScreen.class, Game.client().screen);
        assertTrue(Game.server().level.getBlockState(new BlockPos(0, 64, 0)).is(Blocks.STONE));
        assertTrue(Game.server().level.drops.isEmpty());

        String said = game.run("key escape", "give empty", "give neonsigns:neon_sign off", "aim none", "use");
        assertNull(Game.client().screen);
        assertTrue(said.contains("[message] Hold the sign in your main hand to write on it."), said);
    }

    @Test
    void aLeftClickOnABlockOpensTheEditorEvenWhenTheCancellingListenerRunsFirst() {
        new Game().run("setblock 0 64 0 minecraft:stone", "give neonsigns:neon_sign", "tp 0 64 3", "aim 0 64 0 south");
        IEventBus bus = BusBuilder.builder().build();
        bus.register(CommonEvents.class);
        bus.register(ClientForgeEvents.class);
        var click = new PlayerInteractEvent.LeftClickBlock(Game.client().player,
                PlayerInteractEvent.LeftClickBlock.Action.START);
        assertTrue(bus.post(click).isCanceled());
        assertInstanceOf(NeonSignScreen.class, Game.client().screen);
    }

    @Test
    void theEditorWritesEveryChoiceOntoTheHeldSign() {
        Game game = new Game();
        game.run("give neonsigns:neon_sign", "aim none", "use", TALL, "type ABCDEFG", "key enter", "type XY", GREEN,
                "click 300 130", "click 410 160", "click 300 180", "click 300 205", DONE);
        assertNull(Game.client().screen);
        ItemStack stack = held();
        assertArrayEquals(new String[]{"ABCD", "XY", "", "", "", "", ""}, NeonSignItem.lines(stack));
        assertEquals(0x39FF14, NeonSignItem.colour(stack));
        assertEquals(1, NeonSignItem.font(stack));
        assertEquals(5, NeonSignItem.bright(stack));
        assertFalse(NeonSignItem.flicker(stack));
        assertEquals(NeonShape.TALL.ordinal(), NeonSignItem.shape(stack));
        assertTrue(NeonSignItem.clear(stack));
    }

    @Test
    void enterMovesDownAndSavesOnTheLastLineWhileCancelAndEscapeSaveNothing() {
        Game game = new Game();
        game.run("give neonsigns:neon_sign", "aim none", "use", "type A", "key enter", "type B", "key enter", "type C", CANCEL);
        assertNull(Game.client().screen);
        assertTrue(NeonSignItem.isBlank(held()));
        game.run("use", "type A", "key escape");
        assertTrue(NeonSignItem.isBlank(held()));

        game.run("use", "type A", "key enter", "type B", "key tab", "key tab", "key enter");
        assertInstanceOf(NeonSignScreen.class, Game.client().screen, "Enter on a button does not save");
        game.run("key escape", "use", "type A", "key enter", "type B", "key enter", "type C", "key enter");
        assertNull(Game.client().screen);
        assertArrayEquals(new String[]{"A", "B", "C", "", "", "", ""}, NeonSignItem.lines(held()));
    }

    @Test
    void eachShapeKeepsItsOwnLineLimitsWithoutLosingText() {
        Game game = new Game();
        String shown = game.run("give neonsigns:neon_sign", "aim none", "use", "type HELLOWORLD12345", DIAMOND, "screen");
        assertTrue(shown.contains("\"HELL\" focused"), shown);
        game.run(WIDE, "key tab", "key tab", "key tab", "key tab", DONE);
        assertEquals("HELLOWORLD12", NeonSignItem.lines(held())[0]);
        assertEquals(NeonShape.WIDE.ordinal(), NeonSignItem.shape(held()));
        game.run("use", DIAMOND, DONE);
        assertEquals("HELL", NeonSignItem.lines(held())[0]);
    }

    @Test
    void theServerCleansAndClampsWhatArrives() {
        Game game = new Game();
        game.run("give neonsigns:neon_sign");
        String[] lines = {"A\u0007B\u00a7C" + "x".repeat(20), "\u007fDE", "", "", "", "", "way past the round line"};
        PacketDistributor.sendToServer(new EditSignPacket(false, BlockPos.ZERO, lines, 0x7F123456, 99, 9, false, 3, true));
        ItemStack stack = held();
        assertArrayEquals(new String[]{"ABCxx", "DE", "", "", "", "", ""}, NeonSignItem.lines(stack));
        assertEquals(0x123456, NeonSignItem.colour(stack));
        assertEquals(0, NeonSignItem.font(stack));
        assertEquals(5, NeonSignItem.bright(stack));
        PacketDistributor.sendToServer(new EditSignPacket(false, BlockPos.ZERO, lines, 0, -1, -4, true, 42, false));
        assertEquals(1, NeonSignItem.bright(held()));
        assertEquals(NeonShape.WIDE.ordinal(), NeonSignItem.shape(held()));
    }

    @Test
    void aPlacedSignIsEditedWithEmptyHandsOnlyFromWithinEightBlocks() {
        Game game = new Game();
        game.giveSign("OLD", 0xFF2A2A, 0, 4);
        game.run("setblock 0 64 0 minecraft:stone", "tp 0 64 3", "aim 0 64 0 south", "use", "give empty",
                "aim 0 64 1 south", "use");
        assertNull(Game.client().screen, "no editor without sneaking");
        game.run("sneak on", "use", "key backspace", "key backspace", "key backspace", "type NEW", "click 278 160", DONE);
        BlockPos sign = new BlockPos(0, 64, 1);
        NeonSignBlockEntity onServer = (NeonSignBlockEntity) Game.server().level.getBlockEntity(sign);
        assertEquals("NEW", onServer.line(0));
        assertEquals("NEW", ((NeonSignBlockEntity) Game.client().level.getBlockEntity(sign)).line(0));
        assertEquals(1, Game.server().level.getBlockState(sign).getValue(NeonSignBlock.BRIGHT));

        game.run("use", "type X", "tp 0 64 10", DONE);
        assertEquals("NEW", onServer.line(0), "too far away: ignored");
        game.run("tp 0 64 9", "use", "type Y", DONE);
        assertEquals("NEWY", onServer.line(0));
    }
}
