// Stand-in for Minecraft (a whole host program, not served here): ClientPlayerEntity, the local player.
package net.minecraft;

import java.util.UUID;

public class class_746 extends class_742 {
    public final class_634 field_3944;

    public class_746(class_638 world, class_634 networkHandler, String name) {
        super(0, UUID.randomUUID(), name);
        this.field_3944 = networkHandler;
        world.addEntity(this);
    }

    /** sendMessage: shown in chat, or above the hotbar when overlay */
    public void method_7353(class_2561 message, boolean overlay) {
        if (overlay) System.out.println("[actionbar] " + message);
        else class_310.method_1551().field_1705.method_1743().method_1812(message);
    }
}
