// Stand-in for Minecraft (a whole host program, not served here): MatrixStack with a single entry.
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    private final class_4665 entry = new class_4665();

    /** multiply */
    public void method_22907(Quaternionf rotation) {
        // Only the position matrix turns here; Minecraft also rotates the entry's normal matrix.
        entry.matrix.rotate(rotation);
    }

    /** translate */
    public void method_22904(double x, double y, double z) {
        entry.matrix.translate((float) x, (float) y, (float) z);
    }

    /** peek */
    public class_4665 method_23760() {
        return entry;
    }

    public static final class class_4665 {
        private final Matrix4f matrix = new Matrix4f();

        /** getPositionMatrix */
        public Matrix4f method_23761() {
            return matrix;
        }
    }
}
