// Stand-in for Minecraft's InteractionHand: the player's two hands.
package net.minecraft.world;

/** Main or off hand. */
public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
