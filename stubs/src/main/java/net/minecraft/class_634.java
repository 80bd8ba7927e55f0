// Stand-in for Minecraft (a whole host program, not served here): ClientPlayNetworkHandler: the packets the stand-in
// server sends, and commands sent to the server.
package net.minecraft;

import java.time.Instant;

import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.impl.command.client.ClientCommandInternals;

public class class_634 {
    private final class_638 field_3699;

    public class_634(class_638 world) {
        this.field_3699 = world;
    }

    /** onGameMessage: a system chat line */
    public void method_43596(class_7439 packet) {
        // Fabric API's GAME message event does not fire here, unlike with Fabric API.
        if (packet.comp_764()) System.out.println("[actionbar] " + packet.comp_763());
        else class_310.method_1551().field_1705.method_1743().method_1812(packet.comp_763());
    }

    /** onChatMessage: a player chat message */
    public void method_43595(class_2561 message) {
        // Signed message, sender and params are null here, unlike Fabric API.
        ClientReceiveMessageEvents.CHAT.invoker().onReceiveChatMessage(message, null, null, null, Instant.now());
        class_310.method_1551().field_1705.method_1743().method_1812(message);
    }

    /** onEntityTrackerUpdate: here, a new custom name */
    public void method_11093(class_2739 packet) {
        class_1297 entity = field_3699.method_8469(packet.comp_1127());
        if (entity != null) entity.method_5665(packet.customName());
    }

    /** onEntitySpawn */
    public void method_11112(class_2604 packet) {
        class_1297 entity = switch (packet.kind()) {
            case "armor_stand" -> new class_1531(packet.method_11167());
            case "ender_dragon" -> new class_1510(packet.method_11167());
            case "wither" -> new class_1528(packet.method_11167());
            default -> throw new IllegalArgumentException("unknown entity kind: " + packet.kind());
        };
        entity.method_5648(packet.invisible());
        if (packet.name() != null) entity.method_5665(packet.name());
        field_3699.addEntity(entity);
    }

    /** sendChatCommand: a client command runs here, anything else goes to the server */
    public void method_45730(String command) {
        if (!ClientCommandInternals.executeCommand(command)) System.out.println("[to server] /" + command);
    }
}
