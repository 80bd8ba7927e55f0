// Stand-in for Minecraft (a whole host program, not served here): WitherEntity.
package net.minecraft;

import java.util.UUID;

public class class_1528 extends class_1297 {
    public class_1528(int id) {
        super("wither", id, UUID.randomUUID(), new class_238(-0.45, 64, 4.55, 0.45, 67.5, 5.45));
    }
}
