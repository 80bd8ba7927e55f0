// Stand-in for Minecraft (a whole host program, not served here): ArmorStand.
package net.minecraft;

import java.util.UUID;

public class class_1531 extends class_1297 {
    public class_1531(int id) {
        super("armor_stand", id, UUID.randomUUID(), new class_238(-0.25, 64, -0.25, 0.25, 65.975, 0.25));
    }
}
