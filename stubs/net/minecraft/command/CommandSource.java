// Stand-in for Minecraft 1.16.5's CommandSource.
package net.minecraft.command;

public class CommandSource {}
