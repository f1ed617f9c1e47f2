// Stand-in for Minecraft's InteractionResult: how a click was handled.
package net.minecraft.world;

/** SUCCESS (client) and CONSUME (server) used the click up; PASS lets the next step try; FAIL stops. */
public enum InteractionResult {
    SUCCESS, CONSUME, PASS, FAIL;

    public static InteractionResult sidedSuccess(boolean clientSide) {
        return clientSide ? SUCCESS : CONSUME;
    }

    public boolean consumesAction() {
        return this == SUCCESS || this == CONSUME;
    }
}
