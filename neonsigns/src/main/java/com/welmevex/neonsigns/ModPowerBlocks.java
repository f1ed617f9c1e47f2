/*
 * Registers a powered variant of each listed vanilla block, plus a block item of the same name,
 * into the shared ModBlocks and ModItems registers. The static block calls add once per entry when
 * the class loads. add queues a block supplier that copies the base block's properties with a new
 * light level, and an item supplier that wraps that block. ITEMS collects the item holders in call
 * order. All queuing happens in the static initialiser, so init must run before those registers
 * fire.
 */
package com.welmevex.neonsigns;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredHolder;

/**
 * Powerable copies of vanilla blocks that give off light when POWERED.
 * Each one is registered with a plain block item.
 */
public final class ModPowerBlocks {
    /**
     * No instances; every member is static.
     */
    private ModPowerBlocks() {}

    /** All registered block items. */
    public static final List<DeferredHolder<Item, Item>> ITEMS = new ArrayList<>();

    /**
     * Queues one block and one item under the same name, so both share the id neonsigns plus that
     * name.
     */
    private static void add(String name, Supplier<Block> base, boolean pillar) {
        // The supplier runs only when the block registry is built, so base.get() reads the vanilla
        // block at that point, not during class loading.
        DeferredHolder<Block, Block> block = ModBlocks.BLOCKS.register(name, () -> {
            // ofFullCopy takes strength, sound and the other properties from the base. The
            // lightLevel call after it replaces the base's light function, giving 3 when POWERED
            // and 0 otherwise.
            var p = BlockBehaviour.Properties.ofFullCopy(base.get())
                    .lightLevel(s -> s.getValue(NeonPower.POWERED) ? 3 : 0);
            // Whichever class is built, its states must carry NeonPower.POWERED, or the light
            // function above fails when the game reads it.
            return pillar ? new NeonPowerPillarBlock(p) : new NeonPowerBlock(p);
        });
        // The item supplier resolves the block holder only when items are built, while the holder
        // joins ITEMS at once, in call order.
        ITEMS.add(ModItems.ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties())));
    }

    /**
     * Readable names for add's pillar flag.
     */
    private static final boolean PILLAR = true, CUBE = false;

    static {
        // stone & deepslate
        add("powered_bricks", () -> Blocks.BRICKS, CUBE);
        // Each call below is one entry, and its place here sets its place in ITEMS; cube entries
        // treat the vanilla block as a plain full block.
        add("powered_cobblestone", () -> Blocks.COBBLESTONE, CUBE);
        add("powered_mossy_cobblestone", () -> Blocks.MOSSY_COBBLESTONE, CUBE);
        add("powered_stone", () -> Blocks.STONE, CUBE);
        add("powered_smooth_stone", () -> Blocks.SMOOTH_STONE, CUBE);
        add("powered_stone_bricks", () -> Blocks.STONE_BRICKS, CUBE);
        add("powered_mossy_stone_bricks", () -> Blocks.MOSSY_STONE_BRICKS, CUBE);
        add("powered_cracked_stone_bricks", () -> Blocks.CRACKED_STONE_BRICKS, CUBE);
        add("powered_chiseled_stone_bricks", () -> Blocks.CHISELED_STONE_BRICKS, CUBE);
        // Deepslate is a pillar because vanilla deepslate has an axis, unlike its cobbled,
        // polished, brick and tile forms below.
        add("powered_deepslate", () -> Blocks.DEEPSLATE, PILLAR);
        add("powered_cobbled_deepslate", () -> Blocks.COBBLED_DEEPSLATE, CUBE);
        add("powered_polished_deepslate", () -> Blocks.POLISHED_DEEPSLATE, CUBE);
        add("powered_deepslate_bricks", () -> Blocks.DEEPSLATE_BRICKS, CUBE);
        add("powered_cracked_deepslate_bricks", () -> Blocks.CRACKED_DEEPSLATE_BRICKS, CUBE);
        add("powered_deepslate_tiles", () -> Blocks.DEEPSLATE_TILES, CUBE);
        add("powered_cracked_deepslate_tiles", () -> Blocks.CRACKED_DEEPSLATE_TILES, CUBE);
        add("powered_chiseled_deepslate", () -> Blocks.CHISELED_DEEPSLATE, CUBE);
        // sandstone & quartz
        add("powered_sandstone", () -> Blocks.SANDSTONE, CUBE);
        // The cut, chiseled and smooth sandstone forms all stay cubes.
        add("powered_cut_sandstone", () -> Blocks.CUT_SANDSTONE, CUBE);
        add("powered_chiseled_sandstone", () -> Blocks.CHISELED_SANDSTONE, CUBE);
        add("powered_smooth_sandstone", () -> Blocks.SMOOTH_SANDSTONE, CUBE);
        add("powered_red_sandstone", () -> Blocks.RED_SANDSTONE, CUBE);
        add("powered_cut_red_sandstone", () -> Blocks.CUT_RED_SANDSTONE, CUBE);
        add("powered_chiseled_red_sandstone", () -> Blocks.CHISELED_RED_SANDSTONE, CUBE);
        add("powered_smooth_red_sandstone", () -> Blocks.SMOOTH_RED_SANDSTONE, CUBE);
        add("powered_quartz_block", () -> Blocks.QUARTZ_BLOCK, CUBE);
        add("powered_chiseled_quartz_block", () -> Blocks.CHISELED_QUARTZ_BLOCK, CUBE);
        // The quartz pillar is the only quartz entry with an axis.
        add("powered_quartz_pillar", () -> Blocks.QUARTZ_PILLAR, PILLAR);
        add("powered_smooth_quartz", () -> Blocks.SMOOTH_QUARTZ, CUBE);
        add("powered_quartz_bricks", () -> Blocks.QUARTZ_BRICKS, CUBE);
        // nether
        add("powered_nether_bricks", () -> Blocks.NETHER_BRICKS, CUBE);
        add("powered_red_nether_bricks", () -> Blocks.RED_NETHER_BRICKS, CUBE);
        add("powered_cracked_nether_bricks", () -> Blocks.CRACKED_NETHER_BRICKS, CUBE);
        add("powered_chiseled_nether_bricks", () -> Blocks.CHISELED_NETHER_BRICKS, CUBE);
        // wood: oak, spruce, birch, jungle, acacia, dark oak (logs and wood are pillars)
        add("powered_oak_planks", () -> Blocks.OAK_PLANKS, CUBE);
        // Logs and wood use PILLAR to match vanilla blocks that have an axis, while planks use
        // CUBE.
        add("powered_oak_log", () -> Blocks.OAK_LOG, PILLAR);
        add("powered_stripped_oak_log", () -> Blocks.STRIPPED_OAK_LOG, PILLAR);
        add("powered_oak_wood", () -> Blocks.OAK_WOOD, PILLAR);
        add("powered_stripped_oak_wood", () -> Blocks.STRIPPED_OAK_WOOD, PILLAR);
        add("powered_spruce_planks", () -> Blocks.SPRUCE_PLANKS, CUBE);
        add("powered_spruce_log", () -> Blocks.SPRUCE_LOG, PILLAR);
        add("powered_stripped_spruce_log", () -> Blocks.STRIPPED_SPRUCE_LOG, PILLAR);
        add("powered_spruce_wood", () -> Blocks.SPRUCE_WOOD, PILLAR);
        add("powered_stripped_spruce_wood", () -> Blocks.STRIPPED_SPRUCE_WOOD, PILLAR);
        add("powered_birch_planks", () -> Blocks.BIRCH_PLANKS, CUBE);
        add("powered_birch_log", () -> Blocks.BIRCH_LOG, PILLAR);
        add("powered_stripped_birch_log", () -> Blocks.STRIPPED_BIRCH_LOG, PILLAR);
        add("powered_birch_wood", () -> Blocks.BIRCH_WOOD, PILLAR);
        add("powered_stripped_birch_wood", () -> Blocks.STRIPPED_BIRCH_WOOD, PILLAR);
        add("powered_jungle_planks", () -> Blocks.JUNGLE_PLANKS, CUBE);
        add("powered_jungle_log", () -> Blocks.JUNGLE_LOG, PILLAR);
        add("powered_stripped_jungle_log", () -> Blocks.STRIPPED_JUNGLE_LOG, PILLAR);
        add("powered_jungle_wood", () -> Blocks.JUNGLE_WOOD, PILLAR);
        add("powered_stripped_jungle_wood", () -> Blocks.STRIPPED_JUNGLE_WOOD, PILLAR);
        add("powered_acacia_planks", () -> Blocks.ACACIA_PLANKS, CUBE);
        add("powered_acacia_log", () -> Blocks.ACACIA_LOG, PILLAR);
        add("powered_stripped_acacia_log", () -> Blocks.STRIPPED_ACACIA_LOG, PILLAR);
        add("powered_acacia_wood", () -> Blocks.ACACIA_WOOD, PILLAR);
        add("powered_stripped_acacia_wood", () -> Blocks.STRIPPED_ACACIA_WOOD, PILLAR);
        add("powered_dark_oak_planks", () -> Blocks.DARK_OAK_PLANKS, CUBE);
        add("powered_dark_oak_log", () -> Blocks.DARK_OAK_LOG, PILLAR);
        add("powered_stripped_dark_oak_log", () -> Blocks.STRIPPED_DARK_OAK_LOG, PILLAR);
        add("powered_dark_oak_wood", () -> Blocks.DARK_OAK_WOOD, PILLAR);
        add("powered_stripped_dark_oak_wood", () -> Blocks.STRIPPED_DARK_OAK_WOOD, PILLAR);
        // wood: mangrove, cherry, crimson, warped, bamboo
        add("powered_mangrove_planks", () -> Blocks.MANGROVE_PLANKS, CUBE);
        add("powered_mangrove_log", () -> Blocks.MANGROVE_LOG, PILLAR);
        add("powered_stripped_mangrove_log", () -> Blocks.STRIPPED_MANGROVE_LOG, PILLAR);
        add("powered_mangrove_wood", () -> Blocks.MANGROVE_WOOD, PILLAR);
        add("powered_stripped_mangrove_wood", () -> Blocks.STRIPPED_MANGROVE_WOOD, PILLAR);
        add("powered_cherry_planks", () -> Blocks.CHERRY_PLANKS, CUBE);
        add("powered_cherry_log", () -> Blocks.CHERRY_LOG, PILLAR);
        add("powered_stripped_cherry_log", () -> Blocks.STRIPPED_CHERRY_LOG, PILLAR);
        add("powered_cherry_wood", () -> Blocks.CHERRY_WOOD, PILLAR);
        add("powered_stripped_cherry_wood", () -> Blocks.STRIPPED_CHERRY_WOOD, PILLAR);
        add("powered_crimson_planks", () -> Blocks.CRIMSON_PLANKS, CUBE);
        // Crimson and warped have stems and hyphae in place of logs and wood, and are pillars in
        // the same way.
        add("powered_crimson_stem", () -> Blocks.CRIMSON_STEM, PILLAR);
        add("powered_stripped_crimson_stem", () -> Blocks.STRIPPED_CRIMSON_STEM, PILLAR);
        add("powered_crimson_hyphae", () -> Blocks.CRIMSON_HYPHAE, PILLAR);
        add("powered_stripped_crimson_hyphae", () -> Blocks.STRIPPED_CRIMSON_HYPHAE, PILLAR);
        add("powered_warped_planks", () -> Blocks.WARPED_PLANKS, CUBE);
        add("powered_warped_stem", () -> Blocks.WARPED_STEM, PILLAR);
        add("powered_stripped_warped_stem", () -> Blocks.STRIPPED_WARPED_STEM, PILLAR);
        add("powered_warped_hyphae", () -> Blocks.WARPED_HYPHAE, PILLAR);
        add("powered_stripped_warped_hyphae", () -> Blocks.STRIPPED_WARPED_HYPHAE, PILLAR);
        add("powered_bamboo_planks", () -> Blocks.BAMBOO_PLANKS, CUBE);
        // Bamboo mosaic is a cube, while the bamboo block and its stripped form below are pillars.
        add("powered_bamboo_mosaic", () -> Blocks.BAMBOO_MOSAIC, CUBE);
        add("powered_bamboo_block", () -> Blocks.BAMBOO_BLOCK, PILLAR);
        // Nothing is queued until the class loads and this block runs, which a call to init()
        // forces.
        add("powered_stripped_bamboo_block", () -> Blocks.STRIPPED_BAMBOO_BLOCK, PILLAR);
    }

    /** Forces the static block list to load. */
    public static void init() {}
}
