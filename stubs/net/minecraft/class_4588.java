// Stand-in for the game's VertexConsumer.
package net.minecraft;

import org.joml.Matrix4fc;

/**
 * Both vertex overloads here are abstract; the game gives them default bodies.
 */
public interface class_4588 {
    class_4588 method_22918(Matrix4fc matrix, float x, float y, float z);

    class_4588 method_1336(int red, int green, int blue, int alpha);

    class_4588 method_22913(float u, float v);

    class_4588 method_22922(int overlay);

    class_4588 method_60796(int u, int v);

    class_4588 method_60803(int light);

    class_4588 method_22914(float x, float y, float z);

    void method_23919(float x, float y, float z, int argb, float u, float v, int overlay, int light, float normalX,
            float normalY, float normalZ);
}
