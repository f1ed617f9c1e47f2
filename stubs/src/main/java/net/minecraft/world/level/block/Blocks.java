// Stand-in for Minecraft's Blocks: air, the redstone block and the vanilla blocks the mod copies.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** The game's own blocks, each registered with its block item (but air). */
public final class Blocks {
    /**
     * Air gets no item here, so its asItem gives null; the game has an air item.
     */
    public static final Block AIR = BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace("air"),
            new Block(BlockBehaviour.Properties.of()));
    /** A power source: 15 on every side. */
    public static final Block REDSTONE_BLOCK = register("redstone_block", new Block(BlockBehaviour.Properties.of().strength(5)) {
        @Override
        public int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction side) {
            return 15;
        }
    });
    public static final Block BRICKS = register("bricks");
    public static final Block COBBLESTONE = register("cobblestone");
    public static final Block MOSSY_COBBLESTONE = register("mossy_cobblestone");
    public static final Block STONE = register("stone");
    public static final Block SMOOTH_STONE = register("smooth_stone");
    public static final Block STONE_BRICKS = register("stone_bricks");
    public static final Block MOSSY_STONE_BRICKS = register("mossy_stone_bricks");
    public static final Block CRACKED_STONE_BRICKS = register("cracked_stone_bricks");
    public static final Block CHISELED_STONE_BRICKS = register("chiseled_stone_bricks");
    public static final Block DEEPSLATE = register("deepslate");
    public static final Block COBBLED_DEEPSLATE = register("cobbled_deepslate");
    public static final Block POLISHED_DEEPSLATE = register("polished_deepslate");
    public static final Block DEEPSLATE_BRICKS = register("deepslate_bricks");
    public static final Block CRACKED_DEEPSLATE_BRICKS = register("cracked_deepslate_bricks");
    public static final Block DEEPSLATE_TILES = register("deepslate_tiles");
    public static final Block CRACKED_DEEPSLATE_TILES = register("cracked_deepslate_tiles");
    public static final Block CHISELED_DEEPSLATE = register("chiseled_deepslate");
    public static final Block SANDSTONE = register("sandstone");
    public static final Block CUT_SANDSTONE = register("cut_sandstone");
    public static final Block CHISELED_SANDSTONE = register("chiseled_sandstone");
    public static final Block SMOOTH_SANDSTONE = register("smooth_sandstone");
    public static final Block RED_SANDSTONE = register("red_sandstone");
    public static final Block CUT_RED_SANDSTONE = register("cut_red_sandstone");
    public static final Block CHISELED_RED_SANDSTONE = register("chiseled_red_sandstone");
    public static final Block SMOOTH_RED_SANDSTONE = register("smooth_red_sandstone");
    public static final Block QUARTZ_BLOCK = register("quartz_block");
    public static final Block CHISELED_QUARTZ_BLOCK = register("chiseled_quartz_block");
    public static final Block QUARTZ_PILLAR = register("quartz_pillar");
    public static final Block SMOOTH_QUARTZ = register("smooth_quartz");
    public static final Block QUARTZ_BRICKS = register("quartz_bricks");
    public static final Block NETHER_BRICKS = register("nether_bricks");
    public static final Block RED_NETHER_BRICKS = register("red_nether_bricks");
    public static final Block CRACKED_NETHER_BRICKS = register("cracked_nether_bricks");
    public static final Block CHISELED_NETHER_BRICKS = register("chiseled_nether_bricks");
    public static final Block OAK_PLANKS = register("oak_planks");
    /**
     * A plain block with one state here; in the game logs, wood, stems, hyphae, the quartz pillar
     * and the bamboo blocks are pillar blocks with an axis property.
     */
    public static final Block OAK_LOG = register("oak_log");
    public static final Block STRIPPED_OAK_LOG = register("stripped_oak_log");
    public static final Block OAK_WOOD = register("oak_wood");
    public static final Block STRIPPED_OAK_WOOD = register("stripped_oak_wood");
    public static final Block SPRUCE_PLANKS = register("spruce_planks");
    public static final Block SPRUCE_LOG = register("spruce_log");
    public static final Block STRIPPED_SPRUCE_LOG = register("stripped_spruce_log");
    public static final Block SPRUCE_WOOD = register("spruce_wood");
    public static final Block STRIPPED_SPRUCE_WOOD = register("stripped_spruce_wood");
    public static final Block BIRCH_PLANKS = register("birch_planks");
    public static final Block BIRCH_LOG = register("birch_log");
    public static final Block STRIPPED_BIRCH_LOG = register("stripped_birch_log");
    public static final Block BIRCH_WOOD = register("birch_wood");
    public static final Block STRIPPED_BIRCH_WOOD = register("stripped_birch_wood");
    public static final Block JUNGLE_PLANKS = register("jungle_planks");
    public static final Block JUNGLE_LOG = register("jungle_log");
    public static final Block STRIPPED_JUNGLE_LOG = register("stripped_jungle_log");
    public static final Block JUNGLE_WOOD = register("jungle_wood");
    public static final Block STRIPPED_JUNGLE_WOOD = register("stripped_jungle_wood");
    public static final Block ACACIA_PLANKS = register("acacia_planks");
    public static final Block ACACIA_LOG = register("acacia_log");
    public static final Block STRIPPED_ACACIA_LOG = register("stripped_acacia_log");
    public static final Block ACACIA_WOOD = register("acacia_wood");
    public static final Block STRIPPED_ACACIA_WOOD = register("stripped_acacia_wood");
    public static final Block DARK_OAK_PLANKS = register("dark_oak_planks");
    public static final Block DARK_OAK_LOG = register("dark_oak_log");
    public static final Block STRIPPED_DARK_OAK_LOG = register("stripped_dark_oak_log");
    public static final Block DARK_OAK_WOOD = register("dark_oak_wood");
    public static final Block STRIPPED_DARK_OAK_WOOD = register("stripped_dark_oak_wood");
    public static final Block MANGROVE_PLANKS = register("mangrove_planks");
    public static final Block MANGROVE_LOG = register("mangrove_log");
    public static final Block STRIPPED_MANGROVE_LOG = register("stripped_mangrove_log");
    public static final Block MANGROVE_WOOD = register("mangrove_wood");
    public static final Block STRIPPED_MANGROVE_WOOD = register("stripped_mangrove_wood");
    public static final Block CHERRY_PLANKS = register("cherry_planks");
    public static final Block CHERRY_LOG = register("cherry_log");
    public static final Block STRIPPED_CHERRY_LOG = register("stripped_cherry_log");
    public static final Block CHERRY_WOOD = register("cherry_wood");
    public static final Block STRIPPED_CHERRY_WOOD = register("stripped_cherry_wood");
    public static final Block CRIMSON_PLANKS = register("crimson_planks");
    public static final Block CRIMSON_STEM = register("crimson_stem");
    public static final Block STRIPPED_CRIMSON_STEM = register("stripped_crimson_stem");
    public static final Block CRIMSON_HYPHAE = register("crimson_hyphae");
    public static final Block STRIPPED_CRIMSON_HYPHAE = register("stripped_crimson_hyphae");
    public static final Block WARPED_PLANKS = register("warped_planks");
    public static final Block WARPED_STEM = register("warped_stem");
    public static final Block STRIPPED_WARPED_STEM = register("stripped_warped_stem");
    public static final Block WARPED_HYPHAE = register("warped_hyphae");
    public static final Block STRIPPED_WARPED_HYPHAE = register("stripped_warped_hyphae");
    public static final Block BAMBOO_PLANKS = register("bamboo_planks");
    public static final Block BAMBOO_MOSAIC = register("bamboo_mosaic");
    public static final Block BAMBOO_BLOCK = register("bamboo_block");
    public static final Block STRIPPED_BAMBOO_BLOCK = register("stripped_bamboo_block");

    private Blocks() {
    }

    private static Block register(String id) {
        // Every block gets strength 1.5 here; in the game hardness differs by block, for example 2
        // for planks and logs, 0.8 for sandstone and quartz, 3 for deepslate.
        return register(id, new Block(BlockBehaviour.Properties.of().strength(1.5f)));
    }

    private static Block register(String id, Block block) {
        ResourceLocation key = ResourceLocation.withDefaultNamespace(id);
        // Each block's item is registered here together with the block; in the game block items
        // are registered separately by the Items class.
        BuiltInRegistries.ITEM.register(key, new BlockItem(block, new Item.Properties()));
        return BuiltInRegistries.BLOCK.register(key, block);
    }
}
