// Stand-in for Minecraft 1.16.5's Effects: the vanilla effects the mod gives.
package net.minecraft.potion;

public class Effects {
    public static final Effect field_76421_d = new Effect("slowness");
    public static final Effect field_76420_g = new Effect("strength");
    public static final Effect field_76429_m = new Effect("resistance");
    public static final Effect field_76440_q = new Effect("blindness");
    public static final Effect field_76439_r = new Effect("night_vision");
}
