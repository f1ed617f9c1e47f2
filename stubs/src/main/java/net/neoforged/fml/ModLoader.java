// Stand-in for FML's mod loader: finds the mods on the class path, builds them and fires their loading events.
package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.color.item.ItemColor;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Loads every mod whose root holds META-INF/neoforge.mods.toml: builds its {@code @Mod} class with
 * its own mod bus, registers its {@code @EventBusSubscriber} classes for this side, then fires the
 * registry events (sounds, blocks, items, block entity types), payload, renderer, item colour and
 * creative tab events. Subscriber classes are taken in path order, ignoring case.
 */
public final class ModLoader {
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
    /**
     * Only these four registries get a RegisterEvent; FML fires one for every registry.
     */
    private static final List<Registry<?>> REGISTRY_ORDER = List.of(BuiltInRegistries.SOUND_EVENT,
            BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK_ENTITY_TYPE);

    /** Loaded mod ids. */
    public static final List<String> MODS = new ArrayList<>();
    /** Creative tab contents by tab. */
    public static final Map<ResourceLocation, List<ItemStack>> TABS = new LinkedHashMap<>();
    /** Block-entity renderers, built from the registered providers. */
    public static final Map<BlockEntityType<?>, BlockEntityRenderer<?>> RENDERERS = new LinkedHashMap<>();
    /** Item tints by item. */
    public static final Map<Item, ItemColor> ITEM_COLORS = new LinkedHashMap<>();

    private ModLoader() {
    }

    /** Loads the mods once, printing what was loaded. */
    public static synchronized void load(PrintStream out) {
        if (!MODS.isEmpty()) return;
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        Blocks.AIR.defaultBlockState();
        // One bus is shared by all mods here, where FML gives each mod its own bus.
        IEventBus modBus = BusBuilder.builder().build();
        try {
            for (URL toml : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
                String modId = modId(toml);
                for (String name : classNames(toml)) {
                    Class<?> c = Class.forName(name, false, loader);
                    Mod mod = c.getAnnotation(Mod.class);
                    if (mod != null && mod.value().equals(modId)) construct(c, modBus);
                    EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
                    if (sub != null && Arrays.asList(sub.value()).contains(FMLEnvironment.dist)) {
                        (sub.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(c);
                    }
                }
                MODS.add(modId);
            }
        } catch (IOException | URISyntaxException | ReflectiveOperationException e) {
            throw new IllegalStateException("Could not load mods", e);
        }
        modBus.start();
        REGISTRY_ORDER.forEach(r -> modBus.post(new RegisterEvent(r)));
        modBus.post(new RegisterPayloadHandlersEvent());
        var renderers = modBus.post(new EntityRenderersEvent.RegisterRenderers());
        var context = new BlockEntityRendererProvider.Context(Minecraft.getInstance().font);
        renderers.blockEntityRenderers.forEach((type, provider) -> RENDERERS.put(type, provider.create(context)));
        ITEM_COLORS.putAll(modBus.post(new RegisterColorHandlersEvent.Item()).colors);
        for (ResourceLocation tab : CreativeModeTabs.ALL) {
            TABS.put(tab, modBus.post(new BuildCreativeModeTabContentsEvent(tab)).getEntries());
        }
        out.println("Loaded mods: " + MODS);
        for (Registry<?> r : REGISTRY_ORDER) {
            long modded = r.keySet().stream().filter(id -> MODS.contains(id.namespace())).count();
            out.println("  " + r.key().getPath() + ": " + modded + " from mods");
        }
        out.println("  payloads: " + PayloadRegistrar.TO_SERVER.keySet());
        out.println("  block entity renderers: " + RENDERERS.size() + ", item colours: " + ITEM_COLORS.size());
        TABS.forEach((tab, items) -> out.println("  tab " + tab + ": " + items.size() + " items"));
    }

    /**
     * Reads only the first modId, so a file declaring several mods loads as one; FML reads every
     * [[mods]] entry.
     */
    private static String modId(URL toml) throws IOException {
        try (InputStream in = toml.openStream()) {
            Matcher m = MOD_ID.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (!m.find()) throw new IllegalStateException("No modId in " + toml);
            return m.group(1);
        }
    }

    /** The classes under the mod root (a folder or a jar), sorted by path ignoring case. */
    private static List<String> classNames(URL toml) throws IOException, URISyntaxException {
        String url = toml.toString();
        Path root = url.startsWith("jar:")
                ? FileSystems.newFileSystem(URI.create(url.substring(0, url.indexOf("!/"))), Map.of()).getPath("/")
                : Path.of(toml.toURI()).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            return files.map(p -> root.relativize(p).toString().replace('\\', '/'))
                    .filter(p -> p.endsWith(".class") && !p.endsWith("module-info.class"))
                    .sorted(String.CASE_INSENSITIVE_ORDER)
                    .map(p -> p.substring(0, p.length() - 6).replace('/', '.'))
                    .toList();
        }
    }

    private static void construct(Class<?> modClass, IEventBus modBus) throws ReflectiveOperationException {
        try {
            // Only a constructor taking the bus, or none, is tried; FML also accepts the mod
            // container and the dist.
            Constructor<?> withBus = modClass.getConstructor(IEventBus.class);
            withBus.newInstance(modBus);
        } catch (NoSuchMethodException e) {
            modClass.getConstructor().newInstance();
        }
    }
}
