// Stand-in for Minecraft's Button: a widget that runs its action when clicked or when Enter or Space is pressed on it.
package net.minecraft.client.gui.components;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

/** A pressable button. */
public abstract class Button extends AbstractWidget {
    /** Narrates the button's message as it is. */
    public static final CreateNarration DEFAULT_NARRATION = Supplier::get;

    protected final OnPress onPress;
    protected final CreateNarration createNarration;

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress, CreateNarration narration) {
        super(x, y, width, height, message);
        this.onPress = onPress;
        this.createNarration = narration;
    }

    public void onPress() {
        onPress.onPress(this);
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        onPress();
    }

    @Override
    public boolean keyPressed(int key, int scanCode, int modifiers) {
        if (!active || !visible || key != 257 && key != 32 && key != 335) return false;
        // No click sound plays here; Minecraft plays one before the press.
        onPress();
        return true;
    }

    /** The button's action. */
    @FunctionalInterface
    public interface OnPress {
        void onPress(Button button);
    }

    /** What a screen reader says for the button. */
    @FunctionalInterface
    public interface CreateNarration {
        Component createNarrationMessage(Supplier<Component> message);
    }
}
