// Stand-in for Brigadier (not served by any registry here): how an argument node reads its input.
// Simplified: the dispatcher hands over the token (one word, or the rest of the line) to parse.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /**
     * Brigadier's parse reads from a StringReader, not a ready token.
     */
    T parse(String token) throws CommandSyntaxException;

    /** True if the token is the rest of the line (spaces included) instead of one word. */
    default boolean takesRest() {
        return false;
    }
}
