// Stand-in for Minecraft 1.16.5's ParticleTypes: the vanilla particles the mod spawns, each named after its field.
package net.minecraft.particles;

import net.minecraft.util.ResourceLocation;

public class ParticleTypes {
    public static final BasicParticleType field_197594_E = named(new BasicParticleType(false), "field_197594_e");
    public static final BasicParticleType field_197595_F = named(new BasicParticleType(false), "field_197595_f");
    public static final BasicParticleType field_197607_R = named(new BasicParticleType(false), "field_197607_r");
    public static final BasicParticleType field_197614_g = named(new BasicParticleType(false), "field_197614_g");
    public static final BasicParticleType field_197624_q = named(new BasicParticleType(false), "field_197624_q");
    public static final BasicParticleType field_197626_s = named(new BasicParticleType(false), "field_197626_s");
    public static final BasicParticleType field_197627_t = named(new BasicParticleType(false), "field_197627_t");
    public static final BasicParticleType field_197631_x = named(new BasicParticleType(false), "field_197631_x");
    public static final BasicParticleType field_197632_y = named(new BasicParticleType(false), "field_197632_y");
    public static final BasicParticleType field_203219_V = named(new BasicParticleType(false), "field_203219_v");
    public static final BasicParticleType field_218419_B = named(new BasicParticleType(false), "field_218419_b");
    public static final BasicParticleType field_239811_B_ = named(new BasicParticleType(false), "field_239811_b_");
    public static final BasicParticleType field_239819_as_ = named(new BasicParticleType(false), "field_239819_as_");

    /**
     * Each type is registered here under a name copied from its field, while the game registers
     * vanilla particles under their own descriptive names in the minecraft namespace.
     */
    private static BasicParticleType named(BasicParticleType type, String name) {
        type.setRegistryName(new ResourceLocation("minecraft", name));
        return type;
    }
}
