// Stand-in for the game's Sprite: the texture it is drawn from.
package net.minecraft;

public class class_1058 {
    public final class_2960 texture;

    public class_1058(class_2960 texture) {
        this.texture = texture;
    }
}
