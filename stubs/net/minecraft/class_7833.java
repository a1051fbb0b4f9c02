// Stand-in for the game's RotationAxis.
package net.minecraft;

import org.joml.Quaternionf;

@FunctionalInterface
public interface class_7833 {
    class_7833 field_40714 = degrees -> new Quaternionf().rotationX((float) Math.toRadians(degrees));
    class_7833 field_40716 = degrees -> new Quaternionf().rotationY((float) Math.toRadians(degrees));
    class_7833 field_40718 = degrees -> new Quaternionf().rotationZ((float) Math.toRadians(degrees));

    /**
     * The only method here, unlike the game's RotationAxis, whose abstract method takes radians
     * and which gives this as a default.
     */
    Quaternionf rotationDegrees(float degrees);
}
