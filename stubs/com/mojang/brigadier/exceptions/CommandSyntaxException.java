// Stand-in for Brigadier's CommandSyntaxException: a command that could not be parsed or run, with a readable message.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message) { this(message, null, -1); }

    public CommandSyntaxException(String message, String input, int cursor) {
        super(message);
        this.input = input;
        this.cursor = cursor;
    }

    /** The message, then (when the input is known) where in the line it went wrong. */
    @Override
    public String getMessage() {
        String message = super.getMessage();
        if (input == null || cursor < 0) return message;
        // Brigadier still appends ": <--[HERE]" at position 0.
        if (cursor == 0) return message + " at position 0";
        int at = Math.min(cursor, input.length());
        String before = input.substring(Math.max(0, at - 10), at);
        return message + " at position " + at + ": " + (at > 10 ? "..." : "") + before + "<--[HERE]";
    }
}
