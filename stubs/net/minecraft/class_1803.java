// Stand-in for the game's LingeringPotionItem.
package net.minecraft;

public class class_1803 extends class_1792 {
    public class_1803(String id) {
        super(id);
    }
}
