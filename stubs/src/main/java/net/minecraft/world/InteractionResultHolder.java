// Stand-in for Minecraft's InteractionResultHolder: a click's result with the stack it leaves.
package net.minecraft.world;

/** A result and an object. */
public record InteractionResultHolder<T>(InteractionResult result, T object) {

    public static <T> InteractionResultHolder<T> sidedSuccess(T object, boolean clientSide) {
        return new InteractionResultHolder<>(InteractionResult.sidedSuccess(clientSide), object);
    }

    public static <T> InteractionResultHolder<T> pass(T object) {
        return new InteractionResultHolder<>(InteractionResult.PASS, object);
    }

    public InteractionResult getResult() {
        return result;
    }
}
