// Stand-in for the game's SplashPotionItem.
package net.minecraft;

public class class_1828 extends class_1792 {
    public class_1828(String id) {
        super(id);
    }
}
