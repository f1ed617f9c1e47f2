// Stand-in for Minecraft's EditBox: a one-line text field with a cursor, a length limit and a responder.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

/** Text input; takes typed characters and editing keys while focused and visible. */
public abstract class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private int cursorPos;
    private int highlightPos;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    public String getValue() {
        return value;
    }

    /** Sets the text, cut to the limit, with the cursor at its end. */
    public void setValue(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        cursorPos = highlightPos = value.length();
        changed();
    }

    public void setMaxLength(int max) {
        maxLength = max;
        if (value.length() > max) {
            value = value.substring(0, max);
            setCursorPosition(cursorPos);
            setHighlightPos(highlightPos);
            changed();
        }
    }

    public int getCursorPosition() {
        return cursorPos;
    }

    public void setCursorPosition(int pos) {
        cursorPos = Math.max(0, Math.min(value.length(), pos));
    }

    public void setHighlightPos(int pos) {
        highlightPos = Math.max(0, Math.min(value.length(), pos));
    }

    /** Replaces the selection with the text, as much of it as the limit leaves room for. */
    public void insertText(String text) {
        int start = Math.min(cursorPos, highlightPos), end = Math.max(cursorPos, highlightPos);
        int room = maxLength - (value.length() - (end - start));
        String add = text.length() > room ? text.substring(0, Math.max(0, room)) : text;
        value = value.substring(0, start) + add + value.substring(end);
        cursorPos = highlightPos = start + add.length();
        changed();
    }

    private boolean canConsumeInput() {
        return visible && isFocused();
    }

    /** Printable characters are typed; control characters and the section sign are not. */
    @Override
    public boolean charTyped(char c, int modifiers) {
        if (!canConsumeInput() || c < ' ' || c == 127 || c == '\u00a7') return false;
        insertText(String.valueOf(c));
        return true;
    }

    /** Backspace, Delete, Left, Right, Home and End. */
    @Override
    public boolean keyPressed(int key, int scanCode, int modifiers) {
        if (!canConsumeInput()) return false;
        switch (key) {
            case 259, 261 -> {
                if (cursorPos == highlightPos) highlightPos = key == 259 ? Math.max(0, cursorPos - 1) : Math.min(value.length(), cursorPos + 1);
                insertText("");
            }
            case 263 -> setHighlightPos(cursorPos = Math.max(0, cursorPos - 1));
            case 262 -> setHighlightPos(cursorPos = Math.min(value.length(), cursorPos + 1));
            case 268 -> cursorPos = highlightPos = 0;
            case 269 -> cursorPos = highlightPos = value.length();
            default -> {
                return false;
            }
        }
        return true;
    }

    private void changed() {
        if (responder != null) responder.accept(value);
    }
}
