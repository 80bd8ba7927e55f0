// Stand-in for Minecraft (a whole host program, not served here): VertexConsumer.
package net.minecraft;

import org.joml.Matrix4f;

public interface class_4588 {
    /** vertex */
    class_4588 method_22918(Matrix4f matrix, float x, float y, float z);

    /** color */
    class_4588 method_1336(int red, int green, int blue, int alpha);

    /** normal */
    class_4588 method_22914(float x, float y, float z);
}
