// Stand-in for the game's EggItem.
package net.minecraft;

public class class_1771 extends class_1792 {
    public class_1771(String id) {
        super(id);
    }
}
