// Stand-in for Minecraft's chat Component: a styled piece of text.
package net.minecraft.network.chat;

import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;

/** Text with a style. */
public final class Component {
    private final String text;
    private Style style = Style.EMPTY;

    private Component(String text) {
        this.text = text;
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    public Component withStyle(ChatFormatting format) {
        style = style.withColor(format.getColor());
        return this;
    }

    public Component withStyle(UnaryOperator<Style> change) {
        style = change.apply(style);
        return this;
    }

    public Style getStyle() {
        return style;
    }

    public String getString() {
        return text;
    }

    /**
     * Gives just the text, whereas Minecraft's components also print their style and siblings.
     */
    @Override
    public String toString() {
        return text;
    }
}
