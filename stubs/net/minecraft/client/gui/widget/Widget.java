// Stand-in for Minecraft 1.16.5's Widget.
package net.minecraft.client.gui.widget;

public abstract class Widget extends net.minecraft.client.gui.AbstractGui {}
