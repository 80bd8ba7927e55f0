// Stand-in for Minecraft (a whole host program, not served here): VertexConsumerProvider. Its Immediate collects line
// vertices (transformed by their matrix) and, on draw, prints per colour the segment count and bounds. As in the
// game's lines layer, a segment's normal must be its direction; one whose normal is not is drawn flat and not counted.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface class_4597 {
    final class class_4598 implements class_4597 {
        private final List<Vector3f> vertices = new ArrayList<>();
        private final List<Integer> colors = new ArrayList<>();
        private final List<Vector3f> normals = new ArrayList<>();

        /** getBuffer */
        public class_4588 method_73477(class_1921 layer) {
            // Every layer shares these three lists, since the layer argument is ignored; in the
            // game the Immediate keeps a separate buffer for each layer.
            return new class_4588() {
                private Matrix4f last;

                @Override
                public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
                    last = matrix;
                    vertices.add(matrix.transformPosition(new Vector3f(x, y, z)));
                    colors.add(0);
                    normals.add(new Vector3f());
                    return this;
                }

                @Override
                public class_4588 method_1336(int red, int green, int blue, int alpha) {
                    colors.set(colors.size() - 1, alpha << 24 | red << 16 | green << 8 | blue);
                    return this;
                }

                @Override
                public class_4588 method_22914(float x, float y, float z) {
                    normals.set(normals.size() - 1, last.transformDirection(new Vector3f(x, y, z)));
                    return this;
                }
            };
        }

        /** draw */
        public void method_22994(class_1921 layer) {
            // All collected vertices are drawn and cleared whatever layer is named, where the
            // game's draw with a layer ends only that layer's buffer.
            Map<Integer, float[]> bounds = new TreeMap<>();
            Map<Integer, Integer> segments = new TreeMap<>();
            for (int i = 0; i < vertices.size(); i++) {
                Vector3f v = vertices.get(i);
                float[] b = bounds.computeIfAbsent(colors.get(i), c -> new float[] {v.x, v.y, v.z, v.x, v.y, v.z});
                b[0] = Math.min(b[0], v.x);
                b[1] = Math.min(b[1], v.y);
                b[2] = Math.min(b[2], v.z);
                b[3] = Math.max(b[3], v.x);
                b[4] = Math.max(b[4], v.y);
                b[5] = Math.max(b[5], v.z);
                Vector3f n = normals.get(i);
                boolean along = i % 2 == 1 && n.length() > 0.5f
                        && new Vector3f(v).sub(vertices.get(i - 1)).cross(n).length() < 1e-4f * v.distance(vertices.get(i - 1));
                segments.merge(colors.get(i), along ? 1 : 0, Integer::sum);
            }
            bounds.forEach((color, b) -> System.out.printf("[draw] lines #%08X: %d segments, x %.2f..%.2f y %.2f..%.2f z %.2f..%.2f%n",
                    color, segments.get(color), b[0], b[3], b[1], b[4], b[2], b[5]));
            vertices.clear();
            colors.clear();
            normals.clear();
        }
    }
}
