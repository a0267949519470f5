// Stand-in for Minecraft 1.16.5's EntityArgument: the one-player argument, read as a player name and looked up in the source's world.
package net.minecraft.command.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.concurrent.CompletableFuture;
import net.minecraft.command.CommandSource;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;

public class EntityArgument implements ArgumentType<String> {
    private EntityArgument() {}

    /** player(): exactly one player. */
    public static EntityArgument func_197096_c() { return new EntityArgument(); }

    /** getPlayer: the player of the source's world whose name was given (case ignored). */
    public static ServerPlayerEntity func_197089_d(CommandContext<CommandSource> context, String name) throws CommandSyntaxException {
        String playerName = context.getArgument(name, String.class);
        for (PlayerEntity p : context.getSource().func_197023_e().func_217369_A()) {
            if (p instanceof ServerPlayerEntity && p.func_200200_C_().getString().equalsIgnoreCase(playerName)) {
                return (ServerPlayerEntity) p;
            }
        }
        throw new CommandSyntaxException("No player was found");
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        String word = reader.readWord();
        if (word.isEmpty() || word.length() > 16) {
            reader.setCursor(start);
            throw new CommandSyntaxException("Invalid name or UUID", reader.getString(), start);
        }
        return word;
    }

    /** Suggests the names of the players in the source's world. */
    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        if (context.getSource() instanceof CommandSource) {
            for (PlayerEntity p : ((CommandSource) context.getSource()).func_197023_e().func_217369_A()) {
                builder.suggest(p.func_200200_C_().getString());
            }
        }
        return builder.buildFuture();
    }
}
