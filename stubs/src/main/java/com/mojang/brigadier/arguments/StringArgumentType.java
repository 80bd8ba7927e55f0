// Stand-in for Brigadier (not served by any registry here): string arguments (one word or the rest).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringArgumentType implements ArgumentType<String> {
    private final boolean greedy;

    private StringArgumentType(boolean greedy) {
        this.greedy = greedy;
    }

    public static StringArgumentType word() {
        return new StringArgumentType(false);
    }

    /** The rest of the line, spaces included (may be blank). */
    public static StringArgumentType greedyString() {
        return new StringArgumentType(true);
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    /**
     * Gets a split-out token; Brigadier's parse reads a StringReader.
     */
    @Override
    public String parse(String token) throws CommandSyntaxException {
        if (!greedy && token.isEmpty()) throw new CommandSyntaxException("Expected a word");
        return token;
    }

    @Override
    public boolean takesRest() {
        return greedy;
    }
}
