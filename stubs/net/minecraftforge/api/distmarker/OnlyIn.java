// Stand-in for Forge 36's OnlyIn.
package net.minecraftforge.api.distmarker;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME) public @interface OnlyIn { Dist value(); }
