// Stand-in for Minecraft 1.16.5's Widget: a rectangle on a screen with a message.
package net.minecraft.client.gui.widget;

import net.minecraft.client.gui.AbstractGui;
import net.minecraft.util.text.ITextComponent;

public abstract class Widget extends AbstractGui {
    public int x, y;
    protected int width, height;
    private ITextComponent message;

    public Widget(int x, int y, int width, int height, ITextComponent message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    /** Plain: the message text. */
    public String message() { return message == null ? "" : message.getString(); }

    /** Plain: clicks the widget. */
    public abstract void onPress();

    /** Plain: one readable line for the widget. */
    public String describe() {
        return String.format("\"%s\" at (%d, %d) size %dx%d", message(), x, y, width, height);
    }
}
