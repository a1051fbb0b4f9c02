// Stand-in for the game's BowItem: the pull curve for the ticks a bow has been drawn.
package net.minecraft;

public class class_1753 extends class_1792 {
    public class_1753(String id) {
        super(id);
    }

    public static float method_7722(int useTicks) {
        float f = useTicks / 20.0f;
        f = (f * f + f * 2.0f) / 3.0f;
        return Math.min(f, 1.0f);
    }
}
