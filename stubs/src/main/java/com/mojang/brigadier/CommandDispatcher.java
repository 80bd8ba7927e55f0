// Stand-in for Brigadier (not served by any registry here): the command tree, its parser and runner.
// Input is split on single spaces; a literal matches a whole word, an argument parses one word
// (or the rest of the line); literals are tried before arguments, with backtracking.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null);

    /** Adds a root literal, merging it into an existing root child of the same name. */
    public void register(LiteralArgumentBuilder<S> command) {
        // Returns nothing here; Brigadier's register returns the built node.
        root.addChild(command.build());
    }

    public CommandNode<S> getRoot() {
        return root;
    }

    /** Parses {@code input} (no leading slash) and runs the command it reaches. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        Command<S> command = parse(root, input, 0, arguments);
        return command.run(new CommandContext<>(source, arguments));
    }

    /** Matches the word at {@code pos} against {@code node}'s children; throws the deepest error. */
    private Command<S> parse(CommandNode<S> node, String input, int pos, Map<String, Object> arguments)
            throws CommandSyntaxException {
        int wordEnd = input.indexOf(' ', pos);
        if (wordEnd < 0) wordEnd = input.length();
        CommandSyntaxException best = null;
        for (CommandNode<S> child : node.getChildren()) {
            Map<String, Object> branch = new HashMap<>(arguments);
            int end = wordEnd;
            try {
                if (child.getType() == null) {
                    if (!child.getName().equals(input.substring(pos, wordEnd))) continue;
                } else {
                    if (child.getType().takesRest()) end = input.length();
                    try {
                        branch.put(child.getName(), child.getType().parse(input.substring(pos, end)));
                    } catch (CommandSyntaxException e) {
                        throw error(e.getRawMessage(), input, pos, end);
                    }
                }
                Command<S> command;
                if (end < input.length()) {
                    command = parse(child, input, end + 1, branch);
                } else if (child.getCommand() != null) {
                    command = child.getCommand();
                } else {
                    throw error("Unknown or incomplete command", input, end, end);
                }
                arguments.putAll(branch);
                return command;
            } catch (CommandSyntaxException e) {
                if (best == null || e.getCursor() > best.getCursor()) best = e;
            }
        }
        if (best != null) throw best;
        String message = node.getChildren().isEmpty() ? "Incorrect argument for command" : "Unknown or incomplete command";
        throw error(message, input, pos, wordEnd);
    }

    private static CommandSyntaxException error(String message, String input, int pos, int end) {
        return new CommandSyntaxException(message, pos, input.substring(0, end));
    }
}
