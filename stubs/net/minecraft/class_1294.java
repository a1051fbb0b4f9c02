// Stand-in for the game's StatusEffects: the entries the mod compares against.
package net.minecraft;

public class class_1294 {
    public static final class_6880<class_1291> field_5915 = new class_6880<>() {};
    public static final class_6880<class_1291> field_5924 = new class_6880<>() {};
    public static final class_6880<class_1291> field_5898 = new class_6880<>() {};
    public static final class_6880<class_1291> field_5914 = new class_6880<>() {};
    public static final class_6880<class_1291> field_5922 = new class_6880<>() {};
}
