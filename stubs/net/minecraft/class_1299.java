// Stand-in for the game's EntityType.
package net.minecraft;

public class class_1299<T> {
    public static final class_1299<class_1684> field_6082 = new class_1299<>();
}
