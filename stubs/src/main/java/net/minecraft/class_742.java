// Stand-in for Minecraft (a whole host program, not served here): AbstractClientPlayerEntity, with its skin textures.
package net.minecraft;

import java.util.UUID;

public class class_742 extends class_1657 {
    /** the cape the player owns, or null */
    public class_2960 cape;

    public class_742(int id, UUID uuid, String name) {
        super(id, uuid, name);
    }

    /** getSkinTextures: the default skin, the owned cape if any, no elytra */
    public class_8685 method_52814() {
        // Always Steve; the game's default follows the UUID.
        return new class_8685(new class_8685.class_12079(class_2960.method_60655("minecraft", "textures/entity/player/wide/steve.png")),
                cape == null ? null : new class_8685.class_12079(cape), null, class_8685.class_7920.field_41123, false);
    }
}
