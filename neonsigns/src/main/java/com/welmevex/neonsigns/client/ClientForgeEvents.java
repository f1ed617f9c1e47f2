/*
 * Opens the neon sign editor on the client when the local player left-clicks air or starts hitting
 * a block while holding a NeonSignItem in the main hand; both handlers share one check.
 */
package com.welmevex.neonsigns.client;

import com.welmevex.neonsigns.NeonSignItem;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = "neonsigns", value = Dist.CLIENT)
public final class ClientForgeEvents {

    private ClientForgeEvents() {}

    private static void tryOpen(Player player) {
        var mc = Minecraft.getInstance();
        // Skips events for players other than the local one, and any click while a screen is
        // already open, so editors never stack.
        if (player != mc.player || mc.screen != null) return;
        ItemStack stack = player.getItemInHand(InteractionHand.MAIN_HAND);
        if (stack.getItem() instanceof NeonSignItem) {
            ClientHooks.openItemEditor(stack);
        }
    }

    @SubscribeEvent
    public static void onLeftClickEmpty(PlayerInteractEvent.LeftClickEmpty e) {
        tryOpen(e.getEntity());
    }

    /**
     * receiveCanceled means the editor still opens if another handler cancelled this block click.
     */
    @SubscribeEvent(receiveCanceled = true)
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock e) {
        // Only the client-side START action counts, so later actions of the same click don't
        // reopen it.
        if (!e.getLevel().isClientSide || e.getAction() != PlayerInteractEvent.LeftClickBlock.Action.START) return;
        tryOpen(e.getEntity());
    }
}
