// Stand-in for Fabric API (not served by any registry here): the host side of client commands,
// called by the stand-in client when joining a world and when the player sends a command.
package net.fabricmc.fabric.impl.command.client;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2561;
import net.minecraft.class_310;

public final class ClientCommandInternals {
    private static final FabricClientCommandSource SOURCE =
            message -> class_310.method_1551().field_1705.method_1743().method_1812(message);
    private static CommandDispatcher<FabricClientCommandSource> dispatcher;

    private ClientCommandInternals() {}

    /** Builds a fresh dispatcher and lets every listener register its commands into it. */
    public static void registerCommands() {
        CommandDispatcher<FabricClientCommandSource> fresh = new CommandDispatcher<>();
        // Registry access is null here; Fabric passes the game's.
        ClientCommandRegistrationCallback.EVENT.invoker().register(fresh, null);
        dispatcher = fresh;
    }

    /**
     * Runs {@code command} (no leading slash) on the client if its first word is a client command,
     * showing errors in chat, and returns true; returns false if the server should get it.
     */
    public static boolean executeCommand(String command) {
        if (dispatcher == null || dispatcher.getRoot().getChild(command.split(" ", 2)[0]) == null) return false;
        try {
            dispatcher.execute(command, SOURCE);
        } catch (CommandSyntaxException e) {
            SOURCE.sendError(class_2561.method_43470(e.getMessage()));
        }
        return true;
    }
}
