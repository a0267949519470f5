/*
 * Draws every boat type as a card in a grid up to three wide, centred on the screen width; owned
 * boats show their colour, name and relative speed, others a locked placeholder. The first
 * override adds a Deploy button only for ids in BoatData.clientUnlockedBoats. The draw override
 * recomputes the same grid positions for the cards before the base class draws the buttons.
 * Clicking Deploy sends that boat's id to the server and closes the screen.
 */
package com.ellatix.client;

import com.ellatix.boat.BoatData;
import com.ellatix.boat.BoatType;
import com.ellatix.network.CDeployBoatPacket;
import com.ellatix.network.LimitlessNetwork;
import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.util.text.StringTextComponent;

/**
 * Boat Garage Screen.
 *
 * Layout:
 *   Title bar at top
 *   Grid of boat cards (up to 3 wide)
 *   Each card: colour swatch, name, speed, Deploy button (if unlocked)
 *   Locked boats show a greyed-out card with "???" and "Locked"
 *
 * Uses only vanilla GUI widgets, no texture assets.
 */
public class BoatGarageScreen extends Screen {

    // Layout constants
    private static final int CARD_W   = 130;
    private static final int CARD_H   = 82;
    private static final int GAP      = 12;
    private static final int COLS     = 3;

    // Colour palette
    private static final int COL_TITLE      = 0xFFE8C060;   // warm gold
    private static final int COL_SUBTITLE   = 0xFF778899;
    private static final int COL_CARD_OWN   = 0xCC1A2540;
    private static final int COL_CARD_LOCK  = 0xCC111520;
    private static final int COL_BORDER_OWN = 0xFF3A5A8A;   // blue accent for owned
    private static final int COL_BORDER_LCK = 0xFF2A2A3A;
    private static final int COL_WHITE      = 0xFFFFFFFF;
    private static final int COL_GRAY       = 0xFF667788;
    private static final int COL_SPEED      = 0xFF88BBFF;

    public BoatGarageScreen() {
        super(new StringTextComponent("Boat Garage"));
    }

    @Override
    protected void func_231160_c_() {
        super.func_231160_c_();

        BoatType[] types = BoatType.values();
        // Fewer types than COLS shrink the grid so it stays centred; with three types the width is
        // 3*130 + 2*12 = 414 px, so startX = (width - 414) / 2.
        int cols       = Math.min(COLS, types.length);
        int totalGridW = cols * CARD_W + (cols - 1) * GAP;
        int startX     = (field_230708_k_ - totalGridW) / 2;
        int startY     = 52;

        for (int i = 0; i < types.length; i++) {
            // Skipping locked boats does not shift later buttons, because col and row come from
            // the index i, matching the slot where card i is drawn.
            if (!BoatData.clientUnlockedBoats.contains(types[i].getId())) continue;

            // Wraps on COLS rather than cols, so index 4 lands at col 1, row 1.
            int col = i % COLS;
            int row = i / COLS;
            int cx  = startX + col * (CARD_W + GAP);
            int cy  = startY + row * (CARD_H + GAP);

            // Copied into locals so the click lambda can capture them; the loop counter i is not
            // effectively final.
            String id   = types[i].getId();
            String name = types[i].getDisplayName();

            // Deploy button inside the card
            func_230480_a_(new Button(
                    cx + 10, cy + CARD_H - 24, CARD_W - 20, 16,
                    new StringTextComponent("\u00e2\u0161\u201c Deploy"),
                    btn -> {
                        // Sends the id of the boat this particular button was built for.
                        LimitlessNetwork.CHANNEL.sendToServer(new CDeployBoatPacket(id));
                        func_231175_as__(); // close screen
                    }));
        }
    }

    @Override
    public void func_230430_a_(MatrixStack ms, int mouseX, int mouseY, float partialTick) {
        func_230446_a_(ms); // background dim

        // Title
        func_238471_a_(ms, field_230712_o_,
                "\u00e2\u0161\u201c  B O A T   G A R A G E",
                field_230708_k_ / 2, 16, COL_TITLE);
        func_238471_a_(ms, field_230712_o_,
                "Your fleet",
                field_230708_k_ / 2, 28, COL_SUBTITLE);

        // Must repeat the layout math in the button setup exactly, or the Deploy buttons would sit
        // off their cards.
        BoatType[] types = BoatType.values();
        int cols         = Math.min(COLS, types.length);
        int totalGridW   = cols * CARD_W + (cols - 1) * GAP;
        int startX       = (field_230708_k_ - totalGridW) / 2;
        int startY       = 52;

        for (int i = 0; i < types.length; i++) {
            int col = i % COLS;
            int row = i / COLS;
            int cx  = startX + col * (CARD_W + GAP);
            int cy  = startY + row * (CARD_H + GAP);

            // Ownership is read on every frame here, but buttons reflect the set only as it stood
            // when they were added.
            boolean owned = BoatData.clientUnlockedBoats.contains(types[i].getId());

            renderCard(ms, cx, cy, types[i], owned);
        }

        // Called last so the buttons are drawn on top of the cards.
        super.func_230430_a_(ms, mouseX, mouseY, partialTick); // renders buttons
    }

    private void renderCard(MatrixStack ms, int x, int y, BoatType type, boolean owned) {
        // Both fills carry a 0xCC alpha, so the dimmed background shows faintly through each card.
        int bg     = owned ? COL_CARD_OWN  : COL_CARD_LOCK;
        int border = owned ? COL_BORDER_OWN: COL_BORDER_LCK;

        // Card fill
        func_238467_a_(ms, x, y, x + CARD_W, y + CARD_H, bg);

        // Border (top, bottom, left, right)
        func_238465_a_(ms, x,           x + CARD_W - 1, y,            border);
        // The -1 puts the bottom and right border lines on the last pixel inside the filled area,
        // not one past it.
        func_238465_a_(ms, x,           x + CARD_W - 1, y + CARD_H - 1, border);
        func_238473_b_(ms, x,           y, y + CARD_H, border);
        func_238473_b_(ms, x + CARD_W - 1, y, y + CARD_H, border);

        // Colour swatch
        int swatchW = 22, swatchH = 22;
        // A 22x22 swatch inset 8 px from the card's top-left corner; the name and speed text start
        // 6 px to its right.
        int sx = x + 8, sy = y + 8;
        if (owned) {
            // Solid swatch in the boat's colour
            func_238467_a_(ms, sx, sy, sx + swatchW, sy + swatchH, 0xFF000000 | type.getColor());
            // Lighter top stripe
            func_238467_a_(ms, sx, sy, sx + swatchW, sy + 4, 0x40FFFFFF);
        } else {
            // Locked cards hide the boat's colour behind a fixed dark swatch with a centred "?"
            // shifted up 4 px.
            func_238467_a_(ms, sx, sy, sx + swatchW, sy + swatchH, 0xFF222233);
            func_238471_a_(ms, field_230712_o_, "?", sx + swatchW / 2, sy + swatchH / 2 - 4, COL_GRAY);
        }

        // Name
        int textX = sx + swatchW + 6;
        // Locked boats show "???" so their name is not revealed.
        field_230712_o_.func_238421_b_(ms, owned ? type.getDisplayName() : "???",
                textX, y + 10, owned ? COL_WHITE : COL_GRAY);

        // Speed label (as percentage of the raft's speed)
        if (owned) {
            // Speed relative to RAFT: SLOOP gives 0.22 / 0.15 * 100 = 146.67, shown as "Speed:
            // 147%"; GALLEON gives "187%", RAFT "100%".
            float pct = type.getSpeed() / BoatType.RAFT.getSpeed() * 100f;
            field_230712_o_.func_238421_b_(ms,
                    String.format("Speed: %.0f%%", pct),
                    textX, y + 22, COL_SPEED);
        } else {
            field_230712_o_.func_238421_b_(ms, "Locked", textX, y + 22, COL_GRAY);
        }
    }

    @Override
    public boolean func_231177_au__() { return false; } // doesn't pause game
}
