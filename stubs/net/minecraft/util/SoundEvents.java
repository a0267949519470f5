// Stand-in for Minecraft 1.16.5's SoundEvents: the vanilla sounds the mod plays, each named after its field.
package net.minecraft.util;

/**
 * Each sound here is named minecraft: plus its own field name in lower case, and none is
 * registered, unlike Minecraft, whose SoundEvents are registered under the dotted event names of
 * its sounds.json.
 */
public class SoundEvents {
    public static final SoundEvent field_187521_aK = new SoundEvent(new ResourceLocation("minecraft", "field_187521_ak"));
    public static final SoundEvent field_187522_aL = new SoundEvent(new ResourceLocation("minecraft", "field_187522_al"));
    public static final SoundEvent field_187525_aO = new SoundEvent(new ResourceLocation("minecraft", "field_187525_ao"));
    public static final SoundEvent field_187529_aS = new SoundEvent(new ResourceLocation("minecraft", "field_187529_as"));
    public static final SoundEvent field_187534_aX = new SoundEvent(new ResourceLocation("minecraft", "field_187534_ax"));
    public static final SoundEvent field_187539_bB = new SoundEvent(new ResourceLocation("minecraft", "field_187539_bb"));
    public static final SoundEvent field_187544_ad = new SoundEvent(new ResourceLocation("minecraft", "field_187544_ad"));
    public static final SoundEvent field_187604_bf = new SoundEvent(new ResourceLocation("minecraft", "field_187604_bf"));
    public static final SoundEvent field_187606_E = new SoundEvent(new ResourceLocation("minecraft", "field_187606_e"));
    public static final SoundEvent field_187643_bs = new SoundEvent(new ResourceLocation("minecraft", "field_187643_bs"));
    public static final SoundEvent field_187730_dW = new SoundEvent(new ResourceLocation("minecraft", "field_187730_dw"));
    public static final SoundEvent field_187752_dd = new SoundEvent(new ResourceLocation("minecraft", "field_187752_dd"));
    public static final SoundEvent field_187754_de = new SoundEvent(new ResourceLocation("minecraft", "field_187754_de"));
    public static final SoundEvent field_187802_ec = new SoundEvent(new ResourceLocation("minecraft", "field_187802_ec"));
    public static final SoundEvent field_193777_bb = new SoundEvent(new ResourceLocation("minecraft", "field_193777_bb"));
    public static final SoundEvent field_193779_I = new SoundEvent(new ResourceLocation("minecraft", "field_193779_i"));
    public static final SoundEvent field_206938_K = new SoundEvent(new ResourceLocation("minecraft", "field_206938_k"));
    public static final SoundEvent field_206940_M = new SoundEvent(new ResourceLocation("minecraft", "field_206940_m"));
}
