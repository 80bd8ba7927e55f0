// Stand-in for Brigadier (not served by any registry here): a command that could not be parsed.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private final String rawMessage;
    private final int cursor;

    /** An error without a position (e.g. from an argument type); the dispatcher adds one. */
    public CommandSyntaxException(String message) {
        this(message, -1, "");
    }

    /** {@code cursor} is where the bad input starts; {@code context} is the input up to its end. */
    public CommandSyntaxException(String message, int cursor, String context) {
        super(cursor < 0 ? message : message + " at position " + cursor + ": "
                + (context.length() > 10 ? "..." + context.substring(context.length() - 10) : context)
                + "<--[HERE]");
        this.rawMessage = message;
        this.cursor = cursor;
    }

    /** The message without the position part. */
    public String getRawMessage() {
        return rawMessage;
    }

    /** Index into the input where the error is, or -1. */
    public int getCursor() {
        return cursor;
    }
}
