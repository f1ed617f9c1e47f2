// Stand-in for Minecraft's AbstractSliderButton: a slider whose value (0 to 1) follows the click position.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/** A slider; its handle spans 8 px, so the track runs from x + 4 to x + width - 4. */
public abstract class AbstractSliderButton extends AbstractWidget {
    protected double value;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        double next = Math.max(0, Math.min(1, (mouseX - (getX() + 4)) / (getWidth() - 8)));
        if (next != value) {
            value = next;
            applyValue();
        }
        updateMessage();
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();
}
