/*
 * Renders an aura entity as up to three staggered waves. Each wave repeats a cycle that lifts a
 * flat ground ring to an upright shell, raises it, then expands and fades it. For each active wave
 * the render method derives tilt, height scale, vertical offset and alpha from the wave's
 * progress, then calls ring five times with different counts, radii, spins and colours. Ring
 * places quads around a circle through the matrix stack, and vertex writes their corners into one
 * additive render type; the texture and colours depend on whether the entity is the kaioken type.
 */
package com.ellatix.client.renderer;

import com.ellatix.entity.AuraEntity;
import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderState;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Matrix3f;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.math.vector.Vector3f;
import org.lwjgl.opengl.GL11;

/**
 * Aura: staggered rising waves, each made of several counter-rotating rings of
 * additive quads (outer mantles, a wide halo, an inner cylinder and a core spine).
 */
public class AuraRenderer extends EntityRenderer<AuraEntity> {

    /**
     * Any aura type other than kaioken falls back to the second texture.
     */
    private static final ResourceLocation TEX_KAIOKEN =
            new ResourceLocation("ellatix", "textures/entity/aura_kaioken.png");
    private static final ResourceLocation TEX_SSJ =
            new ResourceLocation("ellatix", "textures/entity/aura_ssj.png");

    private static final int FULL_BRIGHT = 0xF000F0;

    // Rising wave cycle
    private static final float WAVE_CYCLE  = 32f;
    /**
     * Wave w starts at age w × 11, so with a 32-unit cycle the three waves sit roughly a third of
     * a cycle apart.
     */
    private static final float WAVE_PERIOD = 11f;
    private static final int   NUM_WAVES   = 3;

    // Outer mantle ring
    private static final int   N_OUTER   = 8;
    /**
     * Half width of an outer quad. The H constants are full heights, because ring spans vOff to
     * vOff + h.
     */
    private static final float HW_OUTER  = 1.0f;
    private static final float H_OUTER   = 1.6f;
    /**
     * The second mantle's radius is R_OUTER × 1.2 and the halo's R_OUTER × 0.82.
     */
    private static final float R_OUTER   = 0.72f;

    // Inner energy cylinder
    private static final int   N_INNER   = 5;
    private static final float HW_INNER  = 0.45f;
    private static final float H_INNER   = 2.0f;
    /**
     * Radius of the inner cylinder; the core spine passes a radius of 0.04 instead.
     */
    private static final float R_INNER   = 0.20f;

    /**
     * Spin rates in degrees per age unit; the negative rate turns the B rings the other way.
     */
    private static final float SPEED_A = 0.85f;
    private static final float SPEED_B = -0.50f;

    /**
     * Source colour times alpha is added to the frame, and depth writes are off while drawing, so
     * overlapping rings brighten instead of hiding each other. The second lambda restores the
     * defaults.
     */
    private static RenderType buildAdditive(ResourceLocation tex) {
        // CULL=true: each quad renders front-face only.
        return RenderType.func_228632_a_("aura_add", DefaultVertexFormats.field_227849_i_,
                GL11.GL_QUADS, 512,
                RenderType.State.func_228694_a_()
                        .func_228724_a_(new RenderState.TextureState(tex, false, false))
                        .func_228726_a_(new RenderState.TransparencyState("aura_add_blend",
                                () -> { RenderSystem.enableBlend();
                                        RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA,
                                                               GlStateManager.DestFactor.ONE);
                                        RenderSystem.depthMask(false); },
                                () -> { RenderSystem.depthMask(true);
                                        RenderSystem.disableBlend();
                                        RenderSystem.defaultBlendFunc(); }))
                        .func_228714_a_(new RenderState.CullState(true))
                        .func_228719_a_(new RenderState.LightmapState(false))
                        .func_228722_a_(new RenderState.OverlayState(true))
                        .func_228728_a_(false));
    }

    public AuraRenderer(EntityRendererManager mgr) {
        super(mgr);
        this.field_76989_e = 0f;
    }

    @Override
    public ResourceLocation func_110775_a(AuraEntity entity) {
        return entity.getAuraType() == AuraEntity.TYPE_KAIOKEN ? TEX_KAIOKEN : TEX_SSJ;
    }

    @Override
    public void func_225623_a_(AuraEntity entity, float yaw, float partial,
                       MatrixStack ms, IRenderTypeBuffer buf, int light) {
        float age    = entity.field_70173_aa + partial;
        boolean kaioken = entity.getAuraType() == AuraEntity.TYPE_KAIOKEN;

        // Built per call from the entity's texture; every ring of every wave writes into this
        // single buffer.
        RenderType       rt = buildAdditive(func_110775_a(entity));
        IVertexBuilder   vb = buf.getBuffer(rt);

        // Outer mantle colour
        float outerR = kaioken ? 1.00f : 1.00f;
        // Red stays 1 in both palettes; only green and blue differ.
        float outerG = kaioken ? 0.28f : 0.88f;
        float outerB = kaioken ? 0.00f : 0.05f;

        // Inner energy: warm white
        float innerR = 1.00f;
        float innerG = kaioken ? 0.65f : 1.00f;
        float innerB = kaioken ? 0.15f : 0.55f;

        // One stack level wraps all the waves, and ring opens its own level per quad, so no
        // transform carries over from one ring to the next.
        ms.func_227860_a_();

        for (int w = 0; w < NUM_WAVES; w++) {
            float waveStart = w * WAVE_PERIOD;
            float waveAge   = age - waveStart;
            // Waves start one by one: at age 5 only wave 0 draws, and at age 15 waves 0 and 1
            // draw.
            if (waveAge < 0) continue;

            // Worked case at age 40, wave 1: waveAge is 29 and prog ≈ 0.906, which is phase 3.
            // There t ≈ 0.665 and tEase ≈ 0.442, giving tilt ≈ −1.54, hScale ≈ 1.18, vOff ≈ 1.35
            // and alpha ≈ 0.50.
            float prog = (waveAge % WAVE_CYCLE) / WAVE_CYCLE;

            // Phase 1 (0-40%): ground ring rises, tilts flat→upright
            //   tilt 72°→6°,  hScale 0→1.0,  vOff 0,        alpha 0.45→0.90
            // Phase 2 (40-72%): ring stands upright and rises
            //   tilt 6°→2°,   hScale 1.0,     vOff 0→1.0,  alpha 0.90
            // Phase 3 (72-100%): accelerating rise + expand + fade
            //   tilt 2°→-6°,  hScale 1.0→1.4,  vOff 1.0→1.8, alpha 0.90→0 (quadratic fade)
            float tilt, hScale, vOff, alpha;
            if (prog < 0.40f) {
                // At prog 0 hScale is 0, so ring skips every layer until the wave gains height.
                float t = smoothstep(prog / 0.40f);
                tilt   = 72f - 66f * t;
                hScale = 0f + 1.0f * t;
                vOff   = 0f;
                alpha  = 0.45f + 0.45f * t;
            } else if (prog < 0.72f) {
                // This phase is linear, and its end values (tilt 2, vOff 1) equal the start values
                // of phase 3, so the two phases join without a jump.
                float t = (prog - 0.40f) / 0.32f;
                tilt   = 6f - 4f * t;
                hScale = 1.0f;
                vOff   = 0f + 1.0f * t;
                alpha  = 0.90f;
            } else {
                // At the end of the cycle alpha is 0, tilt −6, hScale 1.4 and vOff 1.8; the next
                // cycle restarts at tilt 72 with zero height.
                float t = (prog - 0.72f) / 0.28f;
                float tEase = t * t;               // quadratic: starts slow, accelerates
                tilt   = 2f - 8f * tEase;          // continues leaning back
                hScale = 1.0f + 0.4f * tEase;      // expands height
                vOff   = 1.0f + 0.8f * tEase;      // rises beyond start
                alpha  = 0.90f * (1f - tEase);     // fades out
            }
            // Skips the fading tail, where tEase is above about 0.989.
            if (alpha < 0.01f) continue;

            // The 120-degree offset per wave keeps the quads of different waves from lining up;
            // spinB adds a further 20 degrees.
            float spinA = age * SPEED_A + w * 120f;
            float spinB = age * SPEED_B + w * 120f + 20f;
            float outerHeight = H_OUTER * hScale;
            // The ring calls below scale these heights by a pulse of ±2.5 percent whose phase
            // differs per wave. The core uses 80 percent of the inner height, no tilt and a fixed
            // white colour.
            float innerHeight = H_INNER * hScale;

            // Breathing pulse
            float pulse = 1.0f + 0.025f * (float) Math.sin(age * 0.11f + w * 2.1f);

            // Outer mantle (8 quads)
            ring(ms, vb, spinA,   N_OUTER, HW_OUTER, outerHeight * pulse, R_OUTER,
                 vOff, tilt, outerR, outerG, outerB, alpha * 0.82f);

            // Second mantle: counter-rotating, narrower quads on a wider radius
            ring(ms, vb, spinB + 22.5f, N_OUTER, HW_OUTER * 0.78f, outerHeight * pulse * 1.06f,
                 R_OUTER * 1.2f, vOff, tilt,
                 outerR, outerG, outerB, alpha * 0.48f);

            // Wide slow halo
            ring(ms, vb, age * SPEED_A * 0.35f + w * 30f, 4, HW_OUTER * 1.25f, outerHeight * pulse * 1.14f,
                 R_OUTER * 0.82f, vOff, tilt,
                 outerR, outerG, outerB, alpha * 0.35f);

            // Inner cylinder: fast-spinning, white-hot
            ring(ms, vb, spinA * 1.7f,  N_INNER, HW_INNER,       innerHeight * pulse, R_INNER,
                 vOff, tilt * 0.5f, innerR, innerG, innerB, alpha * 0.85f);

            // Core center: super-fast narrow bright spine
            ring(ms, vb, spinB * 2.0f + 15f, N_INNER, HW_INNER * 0.50f, innerHeight * 0.80f * pulse, 0.04f,
                 vOff, 0f, 1f, 1f, 1f, alpha * 0.55f);
        }

        ms.func_227865_b_();
        // The base renderer runs after the stack level is closed, so it receives the matrix as it
        // was passed in.
        super.func_225623_a_(entity, yaw, partial, ms, buf, light);
    }

    /** Hermite smoothstep — zero slope at t=0 and t=1 for seamless phase transitions. */
    private static float smoothstep(float t) {
        // Clamped so that inputs outside 0..1 land on the end values.
        t = Math.max(0f, Math.min(1f, t));
        // Computes 3t² − 2t³: t = 0.25 gives 0.15625, and t = 0.5 gives 0.5.
        return t * t * (3f - 2f * t);
    }

    // ── Ring helper ──────────────────────────────────────────────────────────────
    /**
     * Places {@code n} quads evenly around a circle of {@code radius}, each
     * yawed by {@code baseSpin + step * i} and tilted by {@code tiltDeg}.
     * Skipped when the height or alpha is negligible.
     */
    private void ring(MatrixStack ms, IVertexBuilder vb,
                      float baseSpin, int n, float hw, float h, float radius,
                      float vOff, float tiltDeg, float r, float g, float b, float a) {
        // This early return also covers phase 1's zero height at the start of each cycle.
        if (h <= 0.001f || a <= 0.01f) return;
        // Angular gap between quads: 45 degrees for eight, 72 for five and 90 for the four-quad
        // halo.
        float step = 360f / n;
        for (int i = 0; i < n; i++) {
            ms.func_227860_a_();
            // Order matters. Turning before the translation moves the quad out along the turned
            // direction, which places it on the circle. Tilting afterwards pivots it about its own
            // spot on the circle rather than about the centre.
            ms.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(baseSpin + step * i));
            ms.func_227861_a_(0, 0, radius);
            // Tilt the quad face
            ms.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(tiltDeg));
            Matrix4f p = ms.func_227866_c_().func_227870_a_();
            Matrix3f n3 = ms.func_227866_c_().func_227872_b_();

            // The quad spans x from −hw to hw and y from vOff to vOff + h at z 0, with v running
            // from 0 at the bottom to 1 at the top. Culling is on, so only one side of each quad
            // is drawn.
            vertex(vb, p, n3, -hw, vOff,     0f,  0f,  0f,  r, g, b, a);
            vertex(vb, p, n3,  hw, vOff,     0f,  1f,  0f,  r, g, b, a);
            vertex(vb, p, n3,  hw, vOff + h, 0f,  1f,  1f,  r, g, b, a);
            vertex(vb, p, n3, -hw, vOff + h, 0f,  0f,  1f,  r, g, b, a);
            ms.func_227865_b_();
        }
    }

    /**
     * Writes one full-bright vertex with float colour, the default overlay and an upward normal
     * passed through the entry's normal matrix.
     */
    private static void vertex(IVertexBuilder vb, Matrix4f p, Matrix3f n,
                               float x, float y, float z,
                               float u, float v, float r, float g, float b, float a) {
        vb.func_227888_a_(p, x, y, z).func_227885_a_(r, g, b, a)
          .func_225583_a_(u, v)
          .func_227891_b_(OverlayTexture.field_229196_a_)
          .func_227886_a_(FULL_BRIGHT)
          .func_227887_a_(n, 0f, 1f, 0f).func_181675_d();
    }
}
