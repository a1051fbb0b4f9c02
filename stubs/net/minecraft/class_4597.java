// Stand-in for the game's VertexConsumerProvider. No renderer: an Immediate records each vertex per
// layer, and its draw hands them to DRAWN, the one list of drawn vertices that a host reads and clears.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joml.Matrix4fc;
import org.joml.Vector3f;

public interface class_4597 {
    class_4588 method_73477(class_1921 layer);

    /**
     * The allocator is ignored here, unlike the game, whose Immediate builds its buffers in it.
     */
    static class_4598 method_22991(class_9799 allocator) {
        return new class_4598();
    }

    class class_4598 implements class_4597 {
        public static final List<DrawnVertex> DRAWN = new ArrayList<>();

        private final Map<class_1921, Recorder> pending = new LinkedHashMap<>();

        @Override
        public class_4588 method_73477(class_1921 layer) {
            return pending.computeIfAbsent(layer, Recorder::new);
        }

        public void method_22993() {
            for (Recorder recorder : pending.values())
                DRAWN.addAll(recorder.vertices);
            pending.clear();
        }
    }

    /** A vertex as drawn: its texture, position after the matrix, ARGB colour and UV. */
    final class DrawnVertex {
        public final class_2960 texture;
        public float x, y, z, u, v;
        public int argb = 0xFFFFFFFF;

        DrawnVertex(class_2960 texture) {
            this.texture = texture;
        }
    }

    final class Recorder implements class_4588 {
        private final class_2960 texture;
        private final List<DrawnVertex> vertices = new ArrayList<>();

        Recorder(class_1921 layer) {
            this.texture = layer.texture;
        }

        private DrawnVertex last() {
            return vertices.get(vertices.size() - 1);
        }

        @Override
        public class_4588 method_22918(Matrix4fc matrix, float x, float y, float z) {
            Vector3f position = matrix.transformPosition(x, y, z, new Vector3f());
            DrawnVertex vertex = new DrawnVertex(texture);
            vertex.x = position.x;
            vertex.y = position.y;
            vertex.z = position.z;
            vertices.add(vertex);
            return this;
        }

        @Override
        public class_4588 method_1336(int red, int green, int blue, int alpha) {
            last().argb = (alpha & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | (blue & 0xFF);
            return this;
        }

        @Override
        public class_4588 method_22913(float u, float v) {
            last().u = u;
            last().v = v;
            return this;
        }

        /**
         * This and the next three calls ignore their arguments, unlike the game's buffers, which
         * write overlay, light and normal into the current vertex.
         */
        @Override
        public class_4588 method_22922(int overlay) {
            return this;
        }

        @Override
        public class_4588 method_60796(int u, int v) {
            return this;
        }

        @Override
        public class_4588 method_60803(int light) {
            return this;
        }

        @Override
        public class_4588 method_22914(float x, float y, float z) {
            return this;
        }

        @Override
        public void method_23919(float x, float y, float z, int argb, float u, float v, int overlay, int light,
                float normalX, float normalY, float normalZ) {
            // Overlay, light and normal are not kept, unlike the game, where they go into the
            // vertex too.
            DrawnVertex vertex = new DrawnVertex(texture);
            vertex.x = x;
            vertex.y = y;
            vertex.z = z;
            vertex.argb = argb;
            vertex.u = u;
            vertex.v = v;
            vertices.add(vertex);
        }
    }
}
