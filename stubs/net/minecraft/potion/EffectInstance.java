// Stand-in for Minecraft 1.16.5's EffectInstance: an effect with its duration and amplifier, counting down.
package net.minecraft.potion;

public class EffectInstance {
    private final Effect effect;
    private int duration;
    private final int amplifier;
    private final boolean ambient;
    private final boolean showParticles;

    public EffectInstance(Effect effect, int duration, int amplifier, boolean ambient, boolean showParticles) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.showParticles = showParticles;
    }

    public EffectInstance(Effect effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true); }

    public EffectInstance(Effect effect, int duration) { this(effect, duration, 0); }

    public Effect func_188419_a() { return effect; }
    public int func_76459_b() { return duration; }
    public int func_76458_c() { return amplifier; }

    /** Counts one tick down; false once the effect has run out. */
    public boolean tick() { return --duration > 0; }

    @Override
    public String toString() { return effect + " " + (amplifier + 1) + " (" + duration + " ticks)"; }
}
