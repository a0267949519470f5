// Stand-in for Minecraft 1.16.5's AbstractGui: fills, lines and centred text, recorded as readable lines instead of drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.matrix.MatrixStack;

public abstract class AbstractGui {
    /** What this gui drew, one readable line each (texts arrive through the font while a screen draws). */
    protected final List<String> drawn = new ArrayList<>();

    /** fill the rectangle x1..x2 by y1..y2 (ends exclusive) with an ARGB colour */
    public void func_238467_a_(MatrixStack ms, int x1, int y1, int x2, int y2, int colour) {
        drawn.add(String.format("fill (%d, %d)-(%d, %d) #%08X", Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), colour));
    }

    /** horizontal line from x1 to x2, both ends drawn */
    protected void func_238465_a_(MatrixStack ms, int x1, int x2, int y, int colour) {
        if (x2 < x1) { int t = x1; x1 = x2; x2 = t; }
        func_238467_a_(ms, x1, y, x2 + 1, y + 1, colour);
    }

    /** vertical line between y1 and y2, both ends left out */
    protected void func_238473_b_(MatrixStack ms, int x, int y1, int y2, int colour) {
        if (y2 < y1) { int t = y1; y1 = y2; y2 = t; }
        func_238467_a_(ms, x, y1 + 1, x + 1, y2, colour);
    }

    /** text centred on x, with shadow */
    public void func_238471_a_(MatrixStack ms, FontRenderer font, String text, int x, int y, int colour) {
        font.func_238405_a_(ms, text, (float) (x - font.func_78256_a(text) / 2), (float) y, colour);
    }
}
