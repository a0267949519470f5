// Stand-in for Minecraft 1.16.5's Screen: a gui screen with a title, size, font and buttons; what it draws is recorded.
package net.minecraft.client.gui.screen;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.util.text.ITextComponent;

public abstract class Screen extends AbstractGui {
    /** title */
    protected final ITextComponent field_230704_d_;
    /** minecraft */
    protected Minecraft field_230706_i_;
    /** width */
    public int field_230708_k_;
    /** height */
    public int field_230709_l_;
    /** font */
    protected FontRenderer field_230712_o_;
    private final List<Widget> buttons = new ArrayList<>();

    protected Screen(ITextComponent title) {
        this.field_230704_d_ = title;
    }

    /** init with the client and size: sets the fields, drops the old buttons, then calls the init hook */
    public void func_231158_b_(Minecraft minecraft, int width, int height) {
        this.field_230706_i_ = minecraft;
        this.field_230712_o_ = minecraft.field_71466_p;
        this.field_230708_k_ = width;
        this.field_230709_l_ = height;
        this.buttons.clear();
        func_231160_c_();
    }

    /** init hook */
    protected void func_231160_c_() {}

    /** add button */
    protected <T extends Widget> T func_230480_a_(T button) {
        buttons.add(button);
        return button;
    }

    /** render: draws the buttons */
    public void func_230430_a_(MatrixStack ms, int mouseX, int mouseY, float partialTicks) {
        for (int i = 0; i < buttons.size(); i++) drawn.add("button " + i + " " + buttons.get(i).describe());
    }

    /** render background: dims the whole screen */
    public void func_230446_a_(MatrixStack ms) {
        // A single flat fill over the screen in this stub. The real Screen draws a gradient when a
        // world is loaded, and a dirt background when none is.
        func_238467_a_(ms, 0, 0, field_230708_k_, field_230709_l_, 0xC0101010);
    }

    /** is pause screen */
    public boolean func_231177_au__() { return true; }

    /** close screen */
    public void func_231175_as__() { field_230706_i_.func_147108_a(null); }

    /** removed hook: runs when the client replaces this screen; closes nothing */
    public void func_231164_f_() {}

    /** Plain: the title text. */
    public String title() { return field_230704_d_ == null ? "" : field_230704_d_.getString(); }

    /** Plain: the buttons, in the order added. */
    public List<Widget> buttons() { return buttons; }

    /** Plain: presses the n-th button (from 0). */
    public void pressButton(int n) {
        if (n < 0 || n >= buttons.size()) throw new IndexOutOfBoundsException("no button " + n + " (" + buttons.size() + " buttons)");
        buttons.get(n).onPress();
    }

    /** Plain: renders the screen once (mouse at 0, 0) and returns what it drew: fills, texts and buttons, in order. */
    public List<String> draw() {
        drawn.clear();
        List<String> old = field_230712_o_ == null ? null : field_230712_o_.sink;
        if (field_230712_o_ != null) field_230712_o_.sink = drawn;
        try {
            func_230430_a_(new MatrixStack(), 0, 0, 0f);
        } finally {
            if (field_230712_o_ != null) field_230712_o_.sink = old;
        }
        return drawn();
    }

    @Override public String toString() { return getClass().getSimpleName() + " \"" + title() + "\" with " + buttons.size() + " button(s)"; }

    /** Plain: what the last draw() recorded. */
    public List<String> drawn() { return new ArrayList<>(drawn); }
}
