package com.welmevex.neonsigns;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * The annotation registers these handlers automatically, so each must stay public and static.
 */
@EventBusSubscriber(modid = "neonsigns")
public final class CommonEvents {

    private CommonEvents() {}

    // Left-clicking with a sign is for editing it, not for breaking the block, so the
    // click is cancelled here.
    @SubscribeEvent
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        // The instanceof test also catches subclasses of NeonSignItem.
        if (event.getItemStack().getItem() instanceof NeonSignItem) {
            event.setCanceled(true);
        }
    }
}
