// Stand-in for the game's InGameOverlayRenderer. The mod's @Inject handlers run at HEAD and RETURN, as
// Mixin would weave them; the body draws the game's fire as one quad with the sprite's texture. Public
// here, so that a host can call it as the game does.
package net.minecraft;

import org.joml.Matrix4f;

import net.fabricmc.loader.impl.FabricLoaderImpl;

public class class_4603 {
    public static void method_23070(class_4587 matrices, class_4597 vertexConsumers, class_1058 sprite) {
        Object[] args = { matrices, vertexConsumers, sprite };
        if (FabricLoaderImpl.inject("method_23070", "HEAD", args))
            return;
        class_4588 buffer = vertexConsumers.method_73477(class_12249.method_76000(sprite.texture));
        Matrix4f matrix = matrices.method_23760().method_23761();
        buffer.method_22918(matrix, -1, -1, -0.5f).method_22913(0, 1);
        buffer.method_22918(matrix, 1, -1, -0.5f).method_22913(1, 1);
        buffer.method_22918(matrix, 1, 1, -0.5f).method_22913(1, 0);
        buffer.method_22918(matrix, -1, 1, -0.5f).method_22913(0, 0);
        FabricLoaderImpl.inject("method_23070", "RETURN", args);
    }
}
