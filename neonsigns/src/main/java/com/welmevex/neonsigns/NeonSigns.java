/*
 * Mod entry point: the constructor attaches the block, item, block entity and sound registers to
 * the mod event bus. It also hooks up the creative tab filler and the payload registration in
 * Network.
 */
package com.welmevex.neonsigns;

import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

@Mod(NeonSigns.MODID)
public class NeonSigns {

    public static final String MODID = "neonsigns";

    public NeonSigns(IEventBus bus) {
        ModPowerBlocks.init();
        ModBlocks.BLOCKS.register(bus);
        ModItems.ITEMS.register(bus);
        ModBlockEntities.BLOCK_ENTITIES.register(bus);
        ModSounds.SOUNDS.register(bus);
        bus.addListener(this::addToTab);
        bus.addListener(Network::register);
    }

    private void addToTab(BuildCreativeModeTabContentsEvent e) {
        // Items are added only to the functional blocks tab.
        if (e.getTabKey() == CreativeModeTabs.FUNCTIONAL_BLOCKS) {
            // The sign, then the power blocks.
            e.accept(ModItems.NEON_SIGN.get());
            ModPowerBlocks.ITEMS.forEach(i-> e.accept(i.get()));
        }
    }
}
