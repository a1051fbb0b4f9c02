// Stand-in for the game's MathHelper.
package net.minecraft;

public class class_3532 {
    public static double method_16436(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    public static double method_15350(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float method_15363(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    /**
     * Exact Math.sin and Math.cos here, unlike the game's MathHelper, which reads a precomputed
     * table, so results differ slightly.
     */
    public static float method_15374(double value) {
        return (float) Math.sin(value);
    }

    public static float method_15362(double value) {
        return (float) Math.cos(value);
    }
}
