// Stand-in for the game's BlockHitResult.
package net.minecraft;

public class class_3965 extends class_239 {
    public class_3965(class_240 type, class_243 pos) {
        super(type, pos);
    }
}
