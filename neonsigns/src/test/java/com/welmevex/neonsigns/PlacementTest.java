/*
 * Drives a world through Game commands to check where and how neon signs go up, when they take
 * power and light, what they drop or give on pick, how tooltips and data survive a save, and where
 * cable anchors sit. Most tests place a sign with put, which writes one fixed data tag onto the
 * held stack and right-clicks. Results are then read back through the data and mount helpers,
 * which turn block entities, item stacks and block states into plain lists and strings for
 * comparison. One test changes the static EXTERNAL_POWER hook and puts it back in a finally block,
 * since all tests share it.
 */
package com.welmevex.neonsigns;

import static com.welmevex.neonsigns.NeonSignBlock.*;
import static net.minecraft.core.Direction.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.welmevex.neonsigns.client.NeonSignScreen;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** Putting signs up, powering them, and dropping, keeping and anchoring them. */
class PlacementTest {
    private static final BlockPos WALL = new BlockPos(0, 64, 0), SIGN = new BlockPos(0, 64, 1), ABOVE = new BlockPos(0, 65, 0);
    private static final List<Object> DATA = List.of("HI", 0x00FF00, 4, 2, false, true);
    /**
     * Adds brightness 3 at the end because data(ItemStack) also reads the item's brightness, which
     * the block entity list leaves out; a placed sign holds it in the BRIGHT block state instead.
     */
    private static final List<Object> DATA_BRIGHT_3 = List.of("HI", 0x00FF00, 4, 2, false, true, 3);

    /** A world with stone at 0 64 0 and the player 3 blocks south of it. */
    private static Game wall() {
        Game game = new Game();
        game.run("setblock 0 64 0 minecraft:stone", "tp 0.5 64 3.5");
        return game;
    }

    /** Takes a written sign (green, Slim font, square, no flicker, clear, brightness 3), aims and right-clicks. */
    private static void put(Game game, String aim) {
        game.run("give neonsigns:neon_sign");
        held().set(DataComponents.BLOCK_ENTITY_DATA, CustomData.of(tag("Line0", "HI", "Colour", 0x00FF00, "Font", 4,
                "Shape", 2, "Flicker", false, "Clear", true, "Bright", 3)));
        game.run(aim, "use");
    }

    /**
     * Reads alternating keys and values: Strings and Booleans are stored as such, and anything
     * else is cast to Integer, so a value of any other type throws ClassCastException.
     */
    private static CompoundTag tag(Object... kv) {
        CompoundTag tag = new CompoundTag();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] instanceof String v) tag.putString((String) kv[i], v);
            else if (kv[i + 1] instanceof Boolean v) tag.putBoolean((String) kv[i], v);
            else tag.putInt((String) kv[i], (Integer) kv[i + 1]);
        }
        return tag;
    }

    /**
     * A null tag leaves the stack without block entity data, which is how the default-value test
     * gets a blank sign.
     */
    private static ItemStack stack(CompoundTag tag) {
        ItemStack stack = new ItemStack(ModItems.NEON_SIGN.get());
        if (tag != null) stack.set(DataComponents.BLOCK_ENTITY_DATA, CustomData.of(tag));
        return stack;
    }

    private static ItemStack held() {
        return Game.server().player.getMainHandItem();
    }

    private static BlockState state(BlockPos pos) {
        return Game.server().level.getBlockState(pos);
    }

    private static int light(BlockPos pos) {
        return state(pos).getLightEmission();
    }

    private static List<Object> data(Level level) {
        // Fails the test, rather than returning null, when no sign block entity sits at SIGN.
        NeonSignBlockEntity be = assertInstanceOf(NeonSignBlockEntity.class, level.getBlockEntity(SIGN));
        return List.of(be.line(0), be.colour(), be.font(), be.shapeIndex(), be.flicker(), be.clear());
    }

    private static List<Object> data(ItemStack s) {
        return List.of(NeonSignItem.lines(s)[0], NeonSignItem.colour(s), NeonSignItem.font(s), NeonSignItem.shape(s),
                NeonSignItem.flicker(s), NeonSignItem.clear(s), NeonSignItem.bright(s));
    }

    private static List<List<Object>> drops() {
        // Each dropped stack becomes its data list, so one sign drop compares equal to
        // List.of(DATA_BRIGHT_3).
        return Game.server().level.drops.stream().map(PlacementTest::data).toList();
    }

    private static String mount(BlockPos pos) {
        BlockState s = state(pos);
        // Rebuilds a Placement from the four block state properties, so placed states and decide
        // results print the same way.
        return mount(new Placement(s.getValue(FLOOR), s.getValue(ARM), s.getValue(HANG), s.getValue(FACING)));
    }

    private static String mount(Placement p) {
        // Set flags are joined and an empty result means flush; for example, arm true facing east
        // gives "arm east".
        String kind = (p.floor() ? "floor" : "") + (p.arm() ? "arm" : "") + (p.hang() ? "hang" : "");
        return (kind.isEmpty() ? "flush" : kind) + " " + p.facing().getName();
    }

    private static String setblock(BlockPos p, String id) {
        return "setblock %d %d %d minecraft:%s".formatted(p.getX(), p.getY(), p.getZ(), id);
    }

    @Test
    void aBlankSignOpensTheEditorAndAWrittenOneGoesUpAsAimed() {
        Game game = wall();
        // A blank sign opens the editor instead of being placed, so nothing appears and the stack
        // stays at one.
        game.run("give neonsigns:neon_sign", "aim 0 64 0 south", "use");
        assertInstanceOf(NeonSignScreen.class, Game.client().screen);
        assertTrue(state(SIGN).isAir());
        assertEquals(1, held().getCount());
        game.run("key escape");
        put(game, "aim 0 64 0 south");
        assertEquals("flush south", mount(SIGN));
        assertEquals(3, state(SIGN).getValue(BRIGHT));
        assertEquals(DATA, data(Game.server().level));
        assertTrue(held().isEmpty());
        put(game, "aim 0 64 1 south"); // the flush plate's face is not sturdy
        assertTrue(state(new BlockPos(0, 64, 2)).isAir());
        assertEquals(1, held().getCount());

        // From 3.5 64 1.5 the player looks along the wall rather than at it, which gives an arm
        // mount; sneaking then flips that to flush.
        game.run("setblock 0 64 1 minecraft:air", "tp 3.5 64 1.5");
        put(game, "aim 0 64 0 south");
        assertEquals("arm south", mount(SIGN));
        game.run("setblock 0 64 1 minecraft:air", "sneak on");
        put(game, "aim 0 64 0 south");
        assertEquals("flush south", mount(SIGN));
        game.run("sneak off", "tp 0.5 64 3.5", "setblock 0 66 0 minecraft:stone");
        // Clicking the underside of stone at 0 66 0 hangs the sign at 0 65 0 beneath it; clicking
        // the top of 0 64 0 puts a floor sign on that same spot.
        put(game, "aim 0 66 0 down");
        assertEquals("hang south", mount(ABOVE));
        game.run("setblock 0 65 0 minecraft:air");
        put(game, "aim 0 64 0 up");
        assertEquals("floor south", mount(ABOVE));
    }

    @Test
    void redstoneAndExternalPowerLightASign() {
        Game game = wall();
        put(game, "aim 0 64 0 south");
        assertEquals(0, light(SIGN));
        game.run("setblock 1 64 1 minecraft:redstone_block");
        // Powered light is 4 + 2 × brightness, so brightness 3 gives 10; the client state is
        // checked as well, so the change has reached it.
        assertEquals(4 + 2 * 3, light(SIGN));
        assertTrue(Game.client().level.getBlockState(SIGN).getValue(POWERED));
        game.run("setblock 1 64 1 minecraft:air");
        assertEquals(0, light(SIGN));
        try {
            // The hook reports power for any position at height 70, so both the power block and a
            // sign there light with no redstone nearby.
            NeonPower.EXTERNAL_POWER = (level, pos) -> pos.getY() == 70;
            game.run("setblock 5 70 5 neonsigns:powered_stone", "setblock 0 70 0 minecraft:stone", "tp 0.5 70 3.5");
            assertEquals(3, light(new BlockPos(5, 70, 5)));
            put(game, "aim 0 70 0 south");
            assertEquals(10, light(new BlockPos(0, 70, 1)));
        } finally {
            // Restores the shared static hook even when an assertion fails, so later tests see no
            // external power.
            NeonPower.EXTERNAL_POWER = (level, pos) -> false;
        }
    }

    @Test
    void flushAndFloorSignsTakePowerFromAnySideArmAndHangingOnlyFromTheirSupport() {
        Game game = new Game();
        // Each of the four mounts is paired with the side its support is on; the sign state is set
        // straight into WALL, bypassing the placement rules.
        Map.of(new Placement(false, false, false, EAST), WEST, new Placement(true, false, false, EAST), DOWN,
                new Placement(false, true, false, EAST), WEST, new Placement(false, false, true, EAST), UP).forEach((m, support) -> {
            game.run(setblock(WALL.relative(support), "stone"));
            Game.server().level.setBlock(WALL, ((NeonSignBlock) ModBlocks.NEON_SIGN.get()).stateFor(m), UPDATE_ALL);
            for (Direction d : Direction.values()) {
                // A redstone block goes on each of the six sides in turn: flush and floor signs
                // must take power from any side, arm and hanging signs only from their support.
                game.run(setblock(WALL.relative(d), "redstone_block"));
                assertEquals(!m.arm() && !m.hang() || d == support, state(WALL).getValue(POWERED), mount(m) + " from " + d);
                // The support side goes back to stone and any other side to air, so the sign keeps
                // its support and must then read unpowered.
                game.run(setblock(WALL.relative(d), d == support ? "stone" : "air"));
                assertFalse(state(WALL).getValue(POWERED), mount(m) + " after " + d);
            }
            // Clearing the sign and its support leaves the spot empty, so no mount affects the
            // next, whatever order Map.of yields.
            game.run(setblock(WALL, "air"), setblock(WALL.relative(support), "air"));
        });
    }

    @Test
    void powerBlocksLightFromRedstonePowerTheirSignAndKeepTheClickedAxis() {
        Game game = new Game();
        game.run("setblock 0 64 0 neonsigns:powered_stone", "tp 0.5 64 3.5");
        put(game, "aim 0 64 0 south");
        assertEquals(List.of(0, 0), List.of(light(WALL), light(SIGN)));
        game.run("setblock 0 64 -1 minecraft:redstone_block");
        // With redstone behind it, the power block gives light 3 and passes power to its sign,
        // which lights at 10 for brightness 3.
        assertEquals(List.of(3, 10), List.of(light(WALL), light(SIGN)));
        game.run("setblock 0 64 -1 minecraft:air");
        assertEquals(List.of(0, 0), List.of(light(WALL), light(SIGN)));
        // Power logs clicked onto the east and north faces take the axis of the clicked face, X
        // and Z.
        game.run("give neonsigns:powered_oak_log", "aim 0 64 0 east", "use", "give neonsigns:powered_oak_log", "aim 0 64 0 north", "use");
        assertEquals(Direction.Axis.X, state(WALL.relative(EAST)).getValue(RotatedPillarBlock.AXIS));
        assertEquals(Direction.Axis.Z, state(WALL.relative(NORTH)).getValue(RotatedPillarBlock.AXIS));
    }

    @Test
    void powerBlocksSignalOnlyIntoSignsSoPowerDoesNotRunOnThroughThem() {
        Game game = new Game();
        game.run("setblock 0 64 0 neonsigns:powered_stone", "setblock 1 64 0 neonsigns:powered_bricks",
                "setblock -1 64 0 minecraft:stone", "tp 0.5 64 3.5");
        // The power block at WALL has the sign to the south, powered bricks to the east and plain
        // stone to the west; only the sign may take its signal.
        put(game, "aim 0 64 0 south");
        game.run("setblock 0 64 -1 minecraft:redstone_block");
        assertTrue(state(WALL).getValue(POWERED));
        // The bricks beside it stay unpowered, so power does not pass on from one power block to
        // the next.
        assertFalse(state(WALL.relative(EAST)).getValue(POWERED));
        Level level = Game.server().level;
        assertEquals(15, level.getSignal(WALL, NORTH)); // into the sign
        assertEquals(0, level.getSignal(WALL, WEST)); // into the power block
        assertEquals(0, level.getSignal(WALL, EAST)); // into the stone
    }

    @Test
    void aSignDropsWithItsDataWhenItsSupportGoes() {
        Game game = wall();
        put(game, "aim 0 64 0 south");
        // Placing and removing a block beside the sign sends neighbour updates without touching
        // its support, and the sign must stay up.
        game.run("setblock 1 64 1 minecraft:stone", "setblock 1 64 1 minecraft:air");
        assertEquals("flush south", mount(SIGN));
        game.run("setblock 0 64 0 minecraft:air");
        assertTrue(state(SIGN).isAir());
        // Removing the support drops exactly one item carrying all the sign's data, brightness 3
        // included.
        assertEquals(List.of(DATA_BRIGHT_3), drops());
    }

    @Test
    void breakingOrPickingASignGivesItsData() {
        Game game = wall();
        put(game, "aim 0 64 0 south");
        // Picking the placed sign fills the hand with a stack holding the same data as the one put
        // up.
        game.run("aim 0 64 1 south", "pick");
        assertEquals(DATA_BRIGHT_3, data(held()));
        game.run("give empty", "attack");
        assertTrue(state(SIGN).isAir());
        assertEquals(List.of(DATA_BRIGHT_3), drops());
    }

    @Test
    void theTooltipSaysBlankOrShowsTheLinesInColourThenTheHints() {
        Game game = new Game();
        assertTrue(game.run("give neonsigns:neon_sign", "hand").contains("tooltip \"Blank - right-click to write\""));
        // Only Line0 and Line2 are set, so the tooltip must skip the empty Line1 and show two
        // coloured lines before the three grey hints.
        held().set(DataComponents.BLOCK_ENTITY_DATA, CustomData.of(tag("Line0", "HI", "Line2", "THERE", "Colour", 0x00FF00)));
        List<String> tips = game.run("aim none", "hand").lines().filter(l -> l.contains("tooltip")).map(String::trim).toList();
        assertEquals(List.of("tooltip \"HI\" #00FF00", "tooltip \"THERE\" #00FF00",
                "tooltip \"Right-click the air to edit, right-click a block to put it up\" #555555",
                "tooltip \"Aim at a wall head-on: flat. Aim along it: sticks out.\" #555555",
                "tooltip \"Shift flips that choice. Under a block: hangs.\" #555555"), tips);
    }

    @Test
    void aSignKeepsItsDataThroughSaveAndLoadAndTheClientHasIt() {
        Game game = wall();
        put(game, "aim 0 64 0 south");
        game.run("save");
        // After the save, the server and client levels must hold the same data, and the client
        // state must carry brightness 3.
        assertEquals(DATA, data(Game.server().level));
        assertEquals(DATA, data(Game.client().level));
        assertEquals(3, Game.client().level.getBlockState(SIGN).getValue(BRIGHT));
    }

    @Test
    void theCableAnchorIsOnTheOutlineTwoPixelsOutNearestTheHint() {
        Game game = wall();
        Level level = Game.server().level;
        put(game, "aim 0 64 0 south"); // a 32 px square: 2 px out is 18 px from its centre
        // The hint lies far east, so the anchor sits on the east edge: x = 0.5 + 18/16, at the
        // block's mid height, 1/16 out from the wall.
        assertVec(0.5 + 18 / 16.0, 64.5, 1.0625, CableAnchor.cableAnchor(level, SIGN, new Vec3(10, 64.5, 1.5)));
        game.run("setblock 0 64 1 minecraft:air", "tp 3.5 64 1.5");
        put(game, "aim 0 64 0 south"); // the board starts 3 px out from the wall
        // With the hint to the south, the anchor is past the arm board's outer edge: 3 px out, 16
        // px to the centre, then 18 px more, so z = 1 + 37/16.
        assertVec(0.5, 64.5, 1 + (3 + 16 + 18) / 16.0, CableAnchor.cableAnchor(level, SIGN, new Vec3(0.5, 64.5, 10)));
        game.run("tp 0.5 64 3.5");
        put(game, "aim 0 64 0 up"); // the board's centre is 5 + 16 px up
        // With the hint straight up, the anchor is 21 + 18 = 39 px above y = 65; the stone holds
        // no sign and gives null.
        assertVec(0.5, 65 + (21 + 18) / 16.0, 0.5, CableAnchor.cableAnchor(level, ABOVE, new Vec3(0.5, 80, 0.5)));
        assertNull(CableAnchor.cableAnchor(level, WALL, new Vec3(0.5, 80, 0.5)));
    }

    private static void assertVec(double x, double y, double z, Vec3 v) {
        // A squared length below 1e-12 means the two points are within 1e-6 of each other.
        assertTrue(v.subtract(new Vec3(x, y, z)).lengthSqr() < 1e-12, String.valueOf(v));
    }

    @Test
    void decidePicksTheMountFromTheFaceTheAngleAndSneaking() {
        Game game = new Game();
        game.run("tp 0.5 64 3.5", "aim 0 66 0 down");
        var p = Game.server().player;
        Vec3 eye = p.getEyePosition(), headOn = eye.add(4, 0, -3), along = eye.add(1, 0, 3); // 0.60 into south; 0.32 into west
        // decide takes the clicked face, the hit point and the player; a hanging or floor sign's
        // facing follows the player's view, so re-aiming changes it from south to west.
        assertEquals("hang south", mount(decide(DOWN, eye, p)));
        game.run("aim 5 64 3 up");
        assertEquals("floor west", mount(decide(UP, eye, p)));
        assertEquals("flush south", mount(decide(SOUTH, headOn, p)));
        assertEquals("arm west", mount(decide(WEST, along, p)));
        game.run("sneak on");
        // Sneaking swaps flush and arm on wall faces.
        assertEquals("arm south", mount(decide(SOUTH, headOn, p)));
        assertEquals("flush west", mount(decide(WEST, along, p)));
    }

    @Test
    void theItemFallsBackToDefaultsAndClampsOutOfRangeData() {
        // The Game is built only so the world and mod content exist before stacks are made.
        new Game();
        assertTrue(NeonSignItem.isBlank(stack(null)));
        // Without data, a sign reads as blank with colour 0xFF2A2A, font 0, shape 0, flicker on,
        // clear off and brightness 4.
        assertEquals(List.of("", 0xFF2A2A, 0, 0, true, false, 4), data(stack(null)));
        ItemStack high = stack(tag("Line0", "  ", "Line6", "Z", "Colour", 0xAB123456, "Font", NeonFonts.COUNT,
                "Shape", NeonShape.values().length, "Flicker", false, "Bright", 6));
        assertFalse(NeonSignItem.isBlank(high));
        // The colour's top byte is dropped, font and shape one past their ranges fall back to 0,
        // and brightness 6 clamps to 5; the text on Line6 makes the stack non-blank although Line0
        // holds only spaces.
        assertEquals(List.of("  ", 0x123456, 0, 0, false, false, 5), data(high));
        ItemStack low = stack(tag("Line0", " ", "Font", -1, "Shape", -1, "Clear", true, "Bright", 0));
        assertTrue(NeonSignItem.isBlank(low));
        // A line holding just a space still counts as blank, values of -1 fall back to 0, and
        // brightness 0 clamps up to 1.
        assertEquals(List.of(" ", 0xFF2A2A, 0, 0, true, true, 1), data(low));
    }
}
