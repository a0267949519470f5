// Stand-in for Brigadier's CommandDispatcher: holds the command tree, runs a typed command line and suggests completions.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<S>();

    public RootCommandNode<S> getRoot() { return root; }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /**
     * Walks the tree along the input (a leading '/' is dropped): literals must match their word,
     * arguments must parse; nodes the source may not use are invisible. Runs the command of the
     * last node reached and returns its result.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        // A leading '/' is dropped here, whereas Brigadier's CommandDispatcher.execute parses the
        // input exactly as given.
        String line = input.startsWith("/") ? input.substring(1) : input;
        StringReader reader = new StringReader(line);
        CommandContext<S> context = new CommandContext<S>(source);
        CommandNode<S> node = root;
        reader.skipWhitespace();
        while (reader.canRead()) {
            int start = reader.getCursor();
            CommandSyntaxException error = null;
            CommandNode<S> next = null;
            // The first usable child that parses and ends at a space or the line's end is taken,
            // with no backtracking if the rest of the line then fails; Brigadier tries every
            // candidate branch and keeps the best parse.
            for (CommandNode<S> child : node.getChildren()) {
                if (!child.canUse(source)) continue;
                reader.setCursor(start);
                try {
                    child.parse(reader, context);
                } catch (CommandSyntaxException e) {
                    if (child instanceof ArgumentCommandNode && error == null) error = e;
                    continue;
                }
                if (reader.canRead() && reader.peek() != ' ') {
                    if (error == null) error = new CommandSyntaxException(
                        "Expected whitespace to end one argument, but found trailing data", line, reader.getCursor());
                    continue;
                }
                next = child;
                break;
            }
            if (next == null) {
                reader.setCursor(start);
                if (error != null) throw error;
                String word = reader.readWord();
                throw new CommandSyntaxException((node == root ? "Unknown command: " : "Incorrect argument for command: ") + word,
                    line, start);
            }
            node = next;
            reader.skipWhitespace();
        }
        if (node == root) throw new CommandSyntaxException("Unknown command: (empty)");
        if (node.getCommand() == null) {
            List<String> expected = new ArrayList<>();
            for (CommandNode<S> child : node.getChildren()) if (child.canUse(source)) expected.add(child.getUsageText());
            throw new CommandSyntaxException("Unknown or incomplete command"
                + (expected.isEmpty() ? "" : ", expected " + String.join(" or ", expected)), line, reader.getCursor());
        }
        // Runs the reached node's command once and returns its value; Brigadier's execute also
        // follows redirects and forks, which this stub does not.
        return node.getCommand().run(context);
    }

    /**
     * Plain: completions for a partly typed line. Walks every complete word (one followed by a
     * space), then asks each usable child of the node reached for suggestions on the rest,
     * keeping those that start with what was typed.
     */
    public List<String> suggest(String input, S source) {
        String line = input.startsWith("/") ? input.substring(1) : input;
        StringReader reader = new StringReader(line);
        CommandContext<S> context = new CommandContext<S>(source);
        CommandNode<S> node = root;
        while (true) {
            int start = reader.getCursor();
            CommandNode<S> next = null;
            for (CommandNode<S> child : node.getChildren()) {
                if (!child.canUse(source)) continue;
                reader.setCursor(start);
                try {
                    child.parse(reader, context);
                } catch (CommandSyntaxException e) {
                    continue;
                }
                if (reader.canRead() && reader.peek() == ' ') {
                    next = child;
                    break;
                }
            }
            if (next == null) {
                reader.setCursor(start);
                break;
            }
            node = next;
            reader.skipWhitespace();
        }
        int start = reader.getCursor();
        String typed = line.substring(start).toLowerCase(Locale.ROOT);
        List<String> out = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) continue;
            Suggestions suggestions;
            try {
                suggestions = child.listSuggestions(context,
                    new com.mojang.brigadier.suggestion.SuggestionsBuilder(line, start)).join();
            } catch (CommandSyntaxException e) {
                continue;
            }
            for (String text : suggestions.getList()) {
                if (text.toLowerCase(Locale.ROOT).startsWith(typed) && !out.contains(text)) out.add(text);
            }
        }
        return out;
    }
}
