// Stand-in for Minecraft's client main: starts the game with the mods and plays typed player input, one command a line.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.imageio.ImageIO;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.color.item.ItemColor;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * The stand-in game: a server world with its player, and the client's copy of both, which the
 * client takes again after every command. Commands are listed in the README.
 */
public final class Main {
    private static final Map<String, Integer> KEYS = Map.of("enter", 257, "tab", Screen.KEY_TAB, "escape", Screen.KEY_ESCAPE,
            "backspace", 259, "left", 263, "right", 262);

    private final MinecraftServer server = new MinecraftServer();
    private final Minecraft mc = Minecraft.getInstance();
    private final PrintStream out;
    private int mouseX = -1;
    private int mouseY = -1;

    /** Loads the mods (once) and starts a new world. */
    public Main(PrintStream out) {
        this.out = out;
        ModLoader.load(out);
        mc.join(server);
    }

    /**
     * Reads one command per line from standard input until it ends, whereas Minecraft's Main
     * parses launch options and opens the game window.
     */
    public static void main(String[] args) throws IOException {
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        Main game = new Main(System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) game.run(line);
    }

    /** Runs one command, then lets the client copy the server. */
    public void run(String line) {
        String[] a = line.trim().split("\\s+");
        if (a[0].isEmpty() || a[0].startsWith("#")) return;
        out.println("> " + line.trim());
        try {
            command(a, line.trim());
        } catch (RuntimeException e) {
            out.println("error: " + e.getMessage());
        }
        for (Player p : List.of(server.player, mc.player)) {
            p.messages.forEach(m -> out.println("[message] " + m));
            p.messages.clear();
        }
        mc.level.syncFrom(server.level);
        for (InteractionHand h : InteractionHand.values()) mc.player.setItemInHand(h, server.player.getItemInHand(h).copy());
    }

    private void command(String[] a, String line) {
        switch (a[0]) {
            case "give" -> {
                ItemStack stack = a[1].equals("empty") ? ItemStack.EMPTY : new ItemStack(lookup(BuiltInRegistries.ITEM.get(id(a[1])), a[1]));
                server.player.setItemInHand(a.length > 2 && a[2].equals("off") ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND, stack);
            }
            case "setblock" -> server.level.setBlock(pos(a, 1), lookup(BuiltInRegistries.BLOCK.get(id(a[4])), a[4]).defaultBlockState(), Block.UPDATE_ALL);
            case "tp" -> {
                for (Player p : List.of(server.player, mc.player)) p.setPos(num(a[1]), num(a[2]), num(a[3]));
            }
            case "aim" -> aim(a);
            case "sneak" -> {
                for (Player p : List.of(server.player, mc.player)) p.setShiftKeyDown(a[1].equals("on"));
            }
            case "use" -> use();
            case "attack" -> attack();
            case "pick" -> pick();
            case "swap" -> {
                ItemStack main = server.player.getMainHandItem();
                server.player.setItemInHand(InteractionHand.MAIN_HAND, server.player.getItemInHand(InteractionHand.OFF_HAND));
                server.player.setItemInHand(InteractionHand.OFF_HAND, main);
            }
            case "tick" -> tick(a.length > 1 ? Integer.parseInt(a[1]) : 1);
            case "info" -> info(pos(a, 1));
            case "hand" -> hand();
            case "tab" -> ModLoader.TABS.forEach((tab, items) -> {
                out.println("tab " + tab + ":");
                items.forEach(s -> out.println("  " + s.getItem()));
            });
            case "drops" -> {
                server.level.drops.forEach(s -> out.println("dropped " + s));
                server.level.drops.clear();
            }
            case "sounds" -> {
                mc.level.sounds.forEach(s -> out.println("sound " + s));
                mc.level.sounds.clear();
            }
            case "screen" -> screen();
            case "click" -> {
                mouseX = Integer.parseInt(a[1]);
                mouseY = Integer.parseInt(a[2]);
                openScreen().mouseClicked(mouseX, mouseY, 0);
            }
            case "type" -> {
                Screen s = openScreen();
                for (char c : line.substring(4).trim().toCharArray()) s.charTyped(c, 0);
            }
            case "key" -> openScreen().keyPressed(KEYS.containsKey(a[1]) ? KEYS.get(a[1]) : Integer.parseInt(a[1]), 0, 0);
            case "shot" -> shot(a[1]);
            case "render" -> render(pos(a, 1));
            case "frame" -> frame();
            case "save" -> save();
            default -> out.println("unknown command " + a[0]);
        }
    }

    private static ResourceLocation id(String s) {
        return ResourceLocation.parse(s);
    }

    private static <T> T lookup(T found, String id) {
        if (found == null) throw new IllegalArgumentException("unknown id " + id);
        return found;
    }

    private static double num(String s) {
        return Double.parseDouble(s);
    }

    private static BlockPos pos(String[] a, int from) {
        return new BlockPos(Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]), Integer.parseInt(a[from + 2]));
    }

    private Screen openScreen() {
        if (mc.screen == null) throw new IllegalStateException("no screen is open");
        return mc.screen;
    }

    /** Aims at a block face (at its centre, or at a given point), turning both players' view to it. */
    private void aim(String[] a) {
        if (a[1].equals("none")) {
            mc.hitResult = new BlockHitResult(mc.player.getEyePosition(), Direction.UP, BlockPos.ZERO, true);
            return;
        }
        BlockPos pos = pos(a, 1);
        Direction face = Direction.valueOf(a[4].toUpperCase());
        Vec3 at = a.length > 7 ? new Vec3(num(a[5]), num(a[6]), num(a[7]))
                : Vec3.atCenterOf(pos).add(face.getStepX() * 0.5, face.getStepY() * 0.5, face.getStepZ() * 0.5);
        mc.hitResult = new BlockHitResult(at, face, pos, false);
        for (Player p : List.of(server.player, mc.player)) p.lookAt(at);
    }

    private boolean noScreen() {
        if (mc.screen == null) return true;
        out.println("a screen is open: close it first (key escape)");
        return false;
    }

    /**
     * Right-click, per hand, client first and then server: on an aimed block its
     * useWithoutItem (main hand, not when sneaking with anything in a hand), then a block item's
     * placing; if that used nothing up, the item's use.
     */
    private void use() {
        if (!noScreen()) return;
        for (InteractionHand hand : InteractionHand.values()) {
            if (mc.hitResult instanceof BlockHitResult hit && hit.getType() == HitResult.Type.BLOCK) {
                InteractionResult r = useOn(mc.player, hand, hit);
                useOn(server.player, hand, hit);
                if (r.consumesAction() || r == InteractionResult.FAIL) return;
            }
            if (!mc.player.getItemInHand(hand).isEmpty()) {
                InteractionResult r = mc.player.getItemInHand(hand).getItem().use(mc.level, mc.player, hand).getResult();
                Item item = server.player.getItemInHand(hand).getItem();
                if (item != null) item.use(server.level, server.player, hand);
                if (r.consumesAction() || r == InteractionResult.FAIL) return;
            }
        }
    }

    /**
     * Only block items act on the block here, through place(); Minecraft's server game mode tries
     * the block's useItemOn before useWithoutItem, then calls the stack's useOn for any item.
     */
    private static InteractionResult useOn(Player player, InteractionHand hand, BlockHitResult hit) {
        Level level = player.level();
        boolean handsFull = !player.getMainHandItem().isEmpty() || !player.getItemInHand(InteractionHand.OFF_HAND).isEmpty();
        if (hand == InteractionHand.MAIN_HAND && !(player.isShiftKeyDown() && handsFull)) {
            InteractionResult r = level.getBlockState(hit.getBlockPos()).useWithoutItem(level, player, hit);
            if (r.consumesAction()) return r;
        }
        ItemStack stack = player.getItemInHand(hand);
        if (stack.getItem() instanceof BlockItem item) return item.place(new BlockPlaceContext(level, player, hand, stack, hit));
        return InteractionResult.PASS;
    }

    /** Left-click: on a block, the click event on the client then the server, and unless cancelled the server breaks it. */
    private void attack() {
        if (!noScreen()) return;
        if (mc.hitResult instanceof BlockHitResult hit && hit.getType() == HitResult.Type.BLOCK) {
            var start = PlayerInteractEvent.LeftClickBlock.Action.START;
            if (NeoForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(mc.player, start)).isCanceled()) return;
            if (NeoForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(server.player, start)).isCanceled()) return;
            // The block breaks at once here, whereas Minecraft in survival mode breaks it only
            // after mining progress builds up over several ticks.
            server.level.destroyBlock(hit.getBlockPos(), true);
        } else {
            NeoForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickEmpty(mc.player));
        }
    }

    /** Pick block: the aimed block's clone stack into the main hand. */
    private void pick() {
        if (!noScreen() || !(mc.hitResult instanceof BlockHitResult hit) || hit.getType() != HitResult.Type.BLOCK) return;
        BlockState state = mc.level.getBlockState(hit.getBlockPos());
        // The clone stack always replaces the main-hand item here; Minecraft in survival only
        // switches to a hotbar slot that already holds that item.
        server.player.setItemInHand(InteractionHand.MAIN_HAND, state.getBlock().getCloneItemStack(mc.level, hit.getBlockPos(), state));
    }

    /** Runs the client's block-entity tickers. */
    private void tick(int times) {
        for (int i = 0; i < times; i++) {
            // Only the client level's tickers run here; Minecraft's server level ticks its block
            // entities too, each asking for the ticker for its side.
            for (BlockEntity be : new ArrayList<>(mc.level.blockEntities().values())) {
                if (be.getBlockState().getBlock() instanceof BaseEntityBlock block) tickOne(block, be);
            }
        }
        out.println("ticked " + times);
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickOne(BaseEntityBlock block, T be) {
        BlockEntityTicker<T> ticker = block.getTicker(mc.level, be.getBlockState(), (BlockEntityType<T>) be.getType());
        if (ticker != null) ticker.tick(mc.level, be.getBlockPos(), be.getBlockState(), be);
    }

    private void info(BlockPos pos) {
        BlockState state = server.level.getBlockState(pos);
        out.println(pos + ": " + state + " light " + state.getLightEmission() + " shape " + state.getShape(server.level, pos));
        BlockEntity be = server.level.getBlockEntity(pos), client = mc.level.getBlockEntity(pos);
        if (be != null) out.println("  server data " + be.saveWithoutMetadata(null));
        if (client != null) out.println("  client " + client.getBlockState() + " data " + client.saveWithoutMetadata(null));
    }

    private void hand() {
        for (InteractionHand h : InteractionHand.values()) {
            ItemStack stack = mc.player.getItemInHand(h);
            out.println((h == InteractionHand.MAIN_HAND ? "main hand: " : "off hand: ") + stack);
            if (stack.isEmpty()) continue;
            ItemColor colour = ModLoader.ITEM_COLORS.get(stack.getItem());
            if (colour != null) out.printf("  tint layer 0 #%08X, layer 1 #%08X%n", colour.getColor(stack, 0), colour.getColor(stack, 1));
            List<Component> tip = new ArrayList<>();
            stack.getItem().appendHoverText(stack, null, tip, null);
            tip.forEach(c -> out.println("  tooltip \"" + c.getString() + "\""
                    + (c.getStyle().color() == null ? "" : String.format(" #%06X", c.getStyle().color()))));
        }
    }

    private void screen() {
        if (mc.screen == null) {
            out.println("no screen");
            return;
        }
        out.println("screen " + mc.screen.getTitle().getString() + " " + mc.screen.width + "x" + mc.screen.height);
        for (AbstractWidget w : mc.screen.children()) {
            if (!w.visible) continue;
            out.printf("  %s at %d %d size %d %d \"%s\"%s%s%n", w.getClass().getSimpleName(), w.getX(), w.getY(), w.getWidth(),
                    w.getHeight(), w instanceof EditBox box ? box.getValue() : w.getMessage().getString(),
                    w.isFocused() ? " focused" : "", w.active ? "" : " inactive");
        }
        paint().texts.forEach(t -> out.println("  text " + t));
    }

    private GuiGraphics paint() {
        GuiGraphics g = new GuiGraphics(mc.screen.width, mc.screen.height);
        mc.screen.render(g, mouseX, mouseY, 0);
        return g;
    }

    private void shot(String file) {
        openScreen();
        try {
            ImageIO.write(paint().image(), "png", new File(file));
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + file + ": " + e.getMessage());
        }
        out.println("wrote " + file);
    }

    /** Runs a block entity's renderer once with the world light there, printing what it drew. */
    @SuppressWarnings("unchecked")
    private void render(BlockPos pos) {
        BlockEntity be = mc.level.getBlockEntity(pos);
        BlockEntityRenderer<BlockEntity> renderer = be == null ? null : (BlockEntityRenderer<BlockEntity>) ModLoader.RENDERERS.get(be.getType());
        if (renderer == null) throw new IllegalArgumentException("nothing to render at " + pos);
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        // Packs sky light 15 and a block light equal to the block's own emission in the layout
        // LightTexture uses (block << 4, sky << 20); for example, emission 7 gives 0xF00000 | 0x70
        // = 0xF00070. Minecraft's renderer reads the light stored in the world at that position
        // instead.
        int light = 15 << 20 | mc.level.getBlockState(pos).getLightEmission() << 4;
        renderer.render(be, 0, new PoseStack(), buffers, light, OverlayTexture.NO_OVERLAY);
        buffers.endBatch();
        printDrawn(buffers);
        out.println("bounding box " + renderer.getRenderBoundingBox(be));
    }

    /** Fires the world render stage with the camera at the player's eyes, printing what was drawn. */
    private void frame() {
        mc.renderBuffers().clear();
        Camera camera = new Camera(mc.player.getEyePosition());
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS, camera, new PoseStack()));
        if (mc.renderBuffers().bufferSource().drawn.isEmpty()) out.println("nothing drawn");
        printDrawn(mc.renderBuffers().bufferSource());
    }

    private void printDrawn(MultiBufferSource.BufferSource buffers) {
        for (BufferBuilder b : buffers.drawn) {
            TreeSet<String> colours = new TreeSet<>(), lights = new TreeSet<>();
            for (float[] v : b.vertices) {
                colours.add(String.format("#%02X%02X%02X%02X", Math.round(v[3] * 255), Math.round(v[4] * 255), Math.round(v[5] * 255), Math.round(v[6] * 255)));
                lights.add(String.format("0x%X", (int) v[7]));
            }
            boolean lines = b.type.name().equals("lines");
            out.println(b.type + ": " + b.vertices.size() / (lines ? 2 : 4) + (lines ? " lines" : " quads")
                    + " colours " + colours + (lines ? "" : " lights " + lights));
        }
        buffers.texts.forEach(t -> out.println("text " + t));
    }

    /** Saves every server block entity and loads it into a new one, as a restart would. */
    private void save() {
        Map<BlockPos, BlockEntity> entities = server.level.blockEntities();
        for (BlockPos pos : new ArrayList<>(entities.keySet())) {
            BlockEntity old = entities.get(pos);
            BlockEntity loaded = ((BaseEntityBlock) old.getBlockState().getBlock()).newBlockEntity(pos, old.getBlockState());
            loaded.setLevel(server.level);
            loaded.loadWithComponents(old.saveWithoutMetadata(null), null);
            entities.put(pos, loaded);
        }
        out.println("saved and loaded " + entities.size() + " block entities");
    }
}
