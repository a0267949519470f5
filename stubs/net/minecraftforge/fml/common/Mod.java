// Stand-in for Forge 36's Mod.
package net.minecraftforge.fml.common;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME) public @interface Mod { String value(); @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME) @interface EventBusSubscriber { String modid() default ""; Bus bus() default Bus.FORGE; net.minecraftforge.api.distmarker.Dist[] value() default { net.minecraftforge.api.distmarker.Dist.CLIENT, net.minecraftforge.api.distmarker.Dist.DEDICATED_SERVER }; enum Bus { FORGE, MOD } } }
