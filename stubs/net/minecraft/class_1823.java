// Stand-in for the game's SnowballItem.
package net.minecraft;

public class class_1823 extends class_1792 {
    public class_1823(String id) {
        super(id);
    }
}
