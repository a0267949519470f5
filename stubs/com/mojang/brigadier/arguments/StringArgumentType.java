// Stand-in for Brigadier's StringArgumentType: a string argument, one word or a quoted string.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringArgumentType implements ArgumentType<String> {
    private StringArgumentType() {}

    public static StringArgumentType string() { return new StringArgumentType(); }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        boolean quoted = reader.canRead() && (reader.peek() == '"' || reader.peek() == '\'');
        String value = reader.readString();
        // An empty unquoted value is rejected here, while Brigadier's string() returns it as an
        // empty string.
        if (!quoted && value.isEmpty()) throw new CommandSyntaxException("Expected string", reader.getString(), start);
        return value;
    }

    @Override
    public String toString() { return "string()"; }
}
