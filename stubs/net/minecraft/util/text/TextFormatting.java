// Stand-in for Minecraft 1.16.5's TextFormatting: chat colours with their format code and RGB colour.
package net.minecraft.util.text;

public enum TextFormatting {
    DARK_PURPLE('5', 0xAA00AA),
    GOLD('6', 0xFFAA00),
    GRAY('7', 0xAAAAAA),
    GREEN('a', 0x55FF55),
    AQUA('b', 0x55FFFF),
    RED('c', 0xFF5555),
    YELLOW('e', 0xFFFF55),
    WHITE('f', 0xFFFFFF);

    public final char code;
    public final int color;

    TextFormatting(char code, int color) { this.code = code; this.color = color; }

    @Override public String toString() { return "\u00a7" + code; }
}
