// Stand-in for Fabric API (not served by any registry here): the event for adding client commands.
package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.fabric.api.event.Event;

@FunctionalInterface
public interface ClientCommandRegistrationCallback {
    Event<ClientCommandRegistrationCallback> EVENT = new Event<>(listeners -> (dispatcher, registryAccess) -> {
        for (ClientCommandRegistrationCallback listener : listeners) listener.register(dispatcher, registryAccess);
    });

    /** {@code registryAccess} is the game's registry access; unused here, so it is typed Object. */
    void register(CommandDispatcher<FabricClientCommandSource> dispatcher, Object registryAccess);
}
