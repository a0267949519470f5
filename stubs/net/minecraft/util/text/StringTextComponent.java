// Stand-in for Minecraft 1.16.5's StringTextComponent: literal text with an optional colour.
package net.minecraft.util.text;

public class StringTextComponent implements ITextComponent {
    private final String text;
    private TextFormatting color;

    /**
     * Null becomes empty here; Minecraft keeps the null.
     */
    public StringTextComponent(String text) { this.text = text == null ? "" : text; }

    /** Applies the formatting and returns this component. */
    public StringTextComponent func_240699_a_(TextFormatting formatting) {
        this.color = formatting;
        return this;
    }

    @Override public String getString() { return text; }

    @Override public String toString() { return text; }
}
