// Stand-in for the game's RenderLayer: only the texture it names.
package net.minecraft;

public class class_1921 {
    public final class_2960 texture;

    class_1921(class_2960 texture) {
        this.texture = texture;
    }
}
