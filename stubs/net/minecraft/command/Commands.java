// Stand-in for Minecraft 1.16.5's Commands.
package net.minecraft.command;

public class Commands {}
