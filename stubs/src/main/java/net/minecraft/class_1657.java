// Stand-in for Minecraft (a whole host program, not served here): PlayerEntity, with its inventory.
package net.minecraft;

import java.util.UUID;

public class class_1657 extends class_1297 {
    private final class_1661 inventory = new class_1661();

    public class_1657(int id, UUID uuid, String name) {
        super("player", id, uuid, new class_238(-0.3, 64, -0.3, 0.3, 65.8, 0.3));
        // Set as a custom name; Minecraft takes a player's name from its profile.
        method_5665(class_2561.method_43470(name));
    }

    /** getInventory */
    public class_1661 method_31548() {
        return inventory;
    }
}
