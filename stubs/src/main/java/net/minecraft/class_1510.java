// Stand-in for Minecraft (a whole host program, not served here): EnderDragonEntity, whose hit areas are its body parts.
package net.minecraft;

import java.util.UUID;

public class class_1510 extends class_1297 {
    private final class_1297[] field_7015;

    public class_1510(int id) {
        super("ender_dragon", id, UUID.randomUUID(), new class_238(-8, 64, 2, 8, 72, 18));
        field_7015 = new class_1297[] {
            part(id, "head", 0, 70, 4, 1, 1),
            part(id, "neck", 0, 69, 6, 3, 3),
            part(id, "body", 0, 67, 10, 5, 3),
            part(id, "tail1", 0, 67, 13, 2, 2),
            part(id, "tail2", 0, 67, 15, 2, 2),
            part(id, "tail3", 0, 67, 17, 2, 2),
            part(id, "wing", -4.5, 68, 10, 4, 2),
            part(id, "wing", 4.5, 68, 10, 4, 2)
        };
    }

    private static class_1297 part(int id, String name, double x, double y, double z, double width, double height) {
        double h = width / 2;
        // Each part reuses the dragon's id; Minecraft gives its parts the ids after the dragon's.
        return new class_1297("ender_dragon_" + name, id, UUID.randomUUID(), new class_238(x - h, y, z - h, x + h, y + height, z + h));
    }
}
