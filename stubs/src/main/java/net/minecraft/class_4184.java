// Stand-in for Minecraft (a whole host program, not served here): Camera, at the player's eyes, looking straight ahead.
package net.minecraft;

import org.joml.Quaternionf;

public class class_4184 {
    /**
     * Fixed here; the game's camera follows the viewed entity each frame.
     */
    private final class_243 pos = new class_243(0, 65.62, 0);

    /** getRotation */
    public Quaternionf method_23767() {
        return new Quaternionf();
    }

    /** getPos */
    public class_243 method_19326() {
        return pos;
    }
}
