package com.ellatix.client;

import com.ellatix.init.LimitlessItems;
import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

/**
 * Renders a small stacked-tag billboard above every other living entity that
 * is rendered, but only when the local player has the Limitless fruit.
 *
 * Tags (top-down):
 *   1. Devil Fruit Name           (white, or "No Devil Fruit" in gray)
 *   2. Race (Sub-race)            (yellow)
 *   3. Style                      (cyan)
 *   4. Doriki (Power Level)       (gold, formatted with thousands separators)
 *
 * Each line is rendered as small world-space scaled text.
 */
@Mod.EventBusSubscriber(modid = "ellatix", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class LimitlessHudRenderer {

    /**
     * One font pixel maps to 0.025 blocks, so a 10 px line is a quarter block tall.
     */
    private static final float WORLD_SCALE   = 0.025F;  // small text in world-space
    private static final float LINE_HEIGHT   = 10.0F;   // pixels per line before scaling

    @SubscribeEvent
    public static void onRenderLiving(RenderLivingEvent.Post<?, ?> event) {
        Minecraft mc = Minecraft.func_71410_x();
        ClientPlayerEntity player = mc.field_71439_g;
        if (player == null || mc.field_71441_e == null) return;

        // Only a player with the Limitless fruit sees these tags.
        if (!hasLimitlessFruit(player)) return;

        LivingEntity target = event.getEntity();
        // Skips the local player and dead entities, so the viewer never tags itself.
        if (target == player) return;
        if (!target.func_70089_S()) return;

        // Build the lines once; if there are none, skip.
        List<TagLine> lines = collectLines(target);
        // No tag is drawn when neither capability gives data.
        if (lines.isEmpty()) return;

        MatrixStack matrix = event.getMatrixStack();
        FontRenderer font = mc.field_71466_p;
        IRenderTypeBuffer.Impl buffer = mc.func_228019_au_().func_228487_b_();

        matrix.func_227860_a_();

        // Anchor at the entity head, then push up to float above it.
        float yAbove = target.func_213302_cg() + 0.25F;
        matrix.func_227861_a_(0.0, yAbove, 0.0);

        // Face the camera (billboard).
        matrix.func_227863_a_(mc.func_175598_ae().func_229098_b_());

        // Flip X and Y for correct text orientation after the camera rotation.
        matrix.func_227862_a_(-WORLD_SCALE, -WORLD_SCALE, WORLD_SCALE);

        Matrix4f mat = matrix.func_227866_c_().func_227870_a_();

        float totalHeight = lines.size() * LINE_HEIGHT;
        // The block of lines is centred on the anchor. For example, 4 lines are 40 px tall and
        // start at -20.
        float startY = -(totalHeight / 2.0F);

        for (int i = 0; i < lines.size(); i++) {
            TagLine tl = lines.get(i);
            float y = startY + i * LINE_HEIGHT;
            // Half the text width makes each line centred horizontally.
            float x = -(font.func_78256_a(tl.text) / 2.0F);

            // See-through is true, so tags show through walls. 0x40000000 is the background;
            // 15728880 is full-bright light.
            font.func_228079_a_(tl.text, x, y, tl.color,
                    false, mat, buffer, true, 0x40000000, 15728880);
        }

        // The buffer is drawn right away, because the shared buffer would otherwise flush later
        // under a different matrix state.
        buffer.func_228461_a_();
        matrix.func_227865_b_();
    }

    // Helpers

    private static List<TagLine> collectLines(LivingEntity entity) {
        List<TagLine> lines = new ArrayList<>();

        // Any failure from the other mod's capabilities keeps whatever lines were already
        // collected, rather than breaking the render.
        try {
            // 1. Devil Fruit Name
            IDevilFruit df = DevilFruitCapability.get(entity);
            if (df != null) {
                if (df.hasAnyDevilFruit()) {
                    String fruitName = null;
                    Item fruitItem = df.getDevilFruitItem();
                    if (fruitItem instanceof AkumaNoMiItem) {
                        fruitName = ((AkumaNoMiItem) fruitItem).getDevilFruitName();
                    }
                    // Falls back to the registry path. If neither source gives a name, the line
                    // reads "null".
                    if (fruitName == null) {
                        Optional<ResourceLocation> rl = df.getDevilFruit();
                        if (rl.isPresent()) fruitName = titlify(rl.get().func_110623_a());
                    }
                    lines.add(new TagLine("\u00e2\u0153\u00a6 " + fruitName, 0xFFFFFF));
                } else {
                    lines.add(new TagLine("No Devil Fruit", 0xAAAAAA));
                }
            }

            // 2. Race (+ sub-race), 3. Style, 4. Doriki
            IEntityStats stats = EntityStatsCapability.get(entity);
            if (stats != null) {
                ResourceLocation raceRL = stats.getRace();
                if (raceRL != null) {
                    String sub = stats.getSubRace();
                    String raceStr = titlify(raceRL.func_110623_a());
                    // The sub-race is left out when it is empty or just repeats the race path.
                    if (sub != null && !sub.isEmpty() && !sub.equals(raceRL.func_110623_a())) {
                        raceStr += " (" + titlify(sub) + ")";
                    }
                    lines.add(new TagLine("Race: " + raceStr, 0xFFFF55));
                }

                ResourceLocation styleRL = stats.getFightingStyle();
                if (styleRL != null) {
                    lines.add(new TagLine("Style: " + titlify(styleRL.func_110623_a()), 0x55FFFF));
                }

                // Doriki shown rounded, with thousands separators.
                double doriki = stats.getDoriki();
                lines.add(new TagLine(String.format("Doriki: %,.0f", doriki), 0xFFAA00));
            }
        } catch (Exception ignored) {}

        return lines;
    }

    /**
     * Errors count as not having the fruit, so the tags stay hidden.
     */
    private static boolean hasLimitlessFruit(PlayerEntity player) {
        try {
            IDevilFruit df = DevilFruitCapability.get(player);
            return df != null && df.getDevilFruitItem() == LimitlessItems.LIMITLESS_FRUIT.get();
        } catch (Exception e) {
            return false;
        }
    }

    /** "south_eastern" -> "South Eastern", "wind_wind_fruit" -> "Wind Wind Fruit". */
    private static String titlify(String raw) {
        if (raw == null || raw.isEmpty()) return "";
        // Runs before splitting, so "gomu_gomu_no_mi" becomes "Gomu Gomu No Mi".
        raw = raw.replace("_no_mi", " No Mi");
        String[] parts = raw.split("[_\\s]+");
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (p.isEmpty()) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(Character.toUpperCase(p.charAt(0)));
            // The rest of each word is lowercased, so "ABC" becomes "Abc".
            if (p.length() > 1) sb.append(p.substring(1).toLowerCase());
        }
        return sb.toString();
    }

    private static class TagLine {
        final String text;
        final int color;
        TagLine(String text, int color) { this.text = text; this.color = color; }
    }
}
