// Stand-in for the game's CrossbowItem.
package net.minecraft;

public class class_1764 extends class_1792 {
    public class_1764(String id) {
        super(id);
    }

    public static boolean method_7781(class_1799 stack) {
        return stack.charged;
    }
}
