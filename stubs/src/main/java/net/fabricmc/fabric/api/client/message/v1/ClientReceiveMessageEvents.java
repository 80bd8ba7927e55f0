// Stand-in for Fabric API (not served by any registry here): the player chat receive event.
// The signed message, sender profile and message type are not modelled, so they are Objects (null).
package net.fabricmc.fabric.api.client.message.v1;

import java.time.Instant;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2561;

public final class ClientReceiveMessageEvents {
    private ClientReceiveMessageEvents() {
    }

    public static final Event<Chat> CHAT = new Event<>(listeners -> (message, signedMessage, sender, params, receptionTimestamp) -> {
        for (Chat listener : listeners) listener.onReceiveChatMessage(message, signedMessage, sender, params, receptionTimestamp);
    });

    @FunctionalInterface
    public interface Chat {
        void onReceiveChatMessage(class_2561 message, Object signedMessage, Object sender, Object params, Instant receptionTimestamp);
    }
}
