// Stand-in for the game's KeyBinding: the host presses and releases keys by key code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 implements Comparable<class_304> {
    private static final List<class_304> ALL = new ArrayList<>();

    private final String translationKey;
    private final int keyCode;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, int keyCode, class_11900 category) {
        this.translationKey = translationKey;
        this.keyCode = keyCode;
        ALL.add(this);
    }

    public boolean method_1434() {
        return pressed;
    }

    public boolean method_1436() {
        if (timesPressed == 0)
            return false;
        timesPressed--;
        return true;
    }

    public static void method_1437() {
        for (class_304 binding : ALL) {
            binding.pressed = false;
            binding.timesPressed = 0;
        }
    }

    /** Host side: the key goes down, and one press is counted. */
    public static void press(int keyCode) {
        for (class_304 binding : ALL) {
            if (binding.keyCode == keyCode) {
                binding.pressed = true;
                binding.timesPressed++;
            }
        }
    }

    /** Host side: the key comes up. */
    public static void release(int keyCode) {
        for (class_304 binding : ALL) {
            if (binding.keyCode == keyCode)
                binding.pressed = false;
        }
    }

    @Override
    public int compareTo(class_304 other) {
        return translationKey.compareTo(other.translationKey);
    }

    public record class_11900(class_2960 id) {
    }
}
