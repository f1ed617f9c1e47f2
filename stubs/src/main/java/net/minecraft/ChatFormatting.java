// Stand-in for Minecraft's ChatFormatting: named text colours.
package net.minecraft;

/** Text colours by name. */
public enum ChatFormatting {
    /**
     * There are only two colours here; Minecraft's enum has all sixteen plus the style codes.
     */
    GRAY(0xAAAAAA), DARK_GRAY(0x555555);

    private final int colour;

    ChatFormatting(int colour) {
        this.colour = colour;
    }

    public Integer getColor() {
        return colour;
    }
}
