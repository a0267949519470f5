// Stand-in for Minecraft 1.16.5's IParticleRenderType: how a particle is drawn; only the constant the mod returns.
package net.minecraft.client.particle;

public interface IParticleRenderType {
    IParticleRenderType field_217603_c = new IParticleRenderType() {
        @Override public String toString() { return "field_217603_c"; }
    };
}
