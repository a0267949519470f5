// Stand-in for Minecraft 1.16.5's EntityArgument.
package net.minecraft.command.arguments;

public class EntityArgument implements com.mojang.brigadier.arguments.ArgumentType<String> {}
