// Stand-in for Minecraft 1.16.5's FontRenderer: measures text (6 px a character) and records each string drawn with its position and colour.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.util.math.vector.Matrix4f;

public class FontRenderer {
    private final List<String> texts = new ArrayList<>();
    /** Plain: while set (a screen drawing), drawn strings go here instead of the font's own list. */
    public List<String> sink;

    /** width of a string */
    public int func_78256_a(String text) { return text == null ? 0 : text.length() * 6; }

    /** draw a string */
    public int func_238421_b_(MatrixStack ms, String text, float x, float y, int colour) {
        return record(text, x, y, colour, false, ms.func_227866_c_().func_227870_a_(), "");
    }

    /** draw a string with shadow */
    public int func_238405_a_(MatrixStack ms, String text, float x, float y, int colour) {
        return record(text, x, y, colour, true, ms.func_227866_c_().func_227870_a_(), "");
    }

    /** draw a string into a buffer, with a matrix, see-through flag, background colour and light */
    public int func_228079_a_(String text, float x, float y, int colour, boolean shadow, Matrix4f matrix,
                              IRenderTypeBuffer buffer, boolean seeThrough, int background, int light) {
        String extra = String.format(Locale.ROOT, "%s background #%08X light %d", seeThrough ? " see-through" : "", background, light);
        return record(text, x, y, colour, shadow, matrix, extra);
    }

    private int record(String text, float x, float y, int colour, boolean shadow, Matrix4f matrix, String extra) {
        // The game draws a colour whose top six bits are zero as opaque; here only a zero alpha
        // byte prints as bare RGB.
        StringBuilder sb = new StringBuilder(String.format(Locale.ROOT, "text \"%s\" at (%.1f, %.1f) %s%s",
                text, x, y, (colour & 0xFF000000) == 0 ? String.format("#%06X", colour) : String.format("#%08X", colour),
                shadow ? " shadow" : ""));
        float[] p = matrix.transform(x, y, 0f);
        if (Math.abs(p[0] - x) > 1e-4f || Math.abs(p[1] - y) > 1e-4f || Math.abs(p[2]) > 1e-4f) {
            sb.append(String.format(Locale.ROOT, " -> (%.3f, %.3f, %.3f)", p[0], p[1], p[2]));
        }
        sb.append(extra);
        (sink != null ? sink : texts).add(sb.toString());
        return (int) x + func_78256_a(text);
    }

    /** Plain: the strings drawn outside screens since the last clear. */
    public List<String> texts() { return texts; }

    /** Plain: forgets the recorded strings. */
    public void clear() { texts.clear(); }
}
