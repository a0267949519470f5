// Stand-in for Minecraft 1.16.5's ITextComponent: a piece of chat/screen text.
package net.minecraft.util.text;

public interface ITextComponent {
    /** The plain text. */
    String getString();
}
