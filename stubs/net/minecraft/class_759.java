// Stand-in for the game's HeldItemRenderer. The mod's @Inject handlers run at HEAD and RETURN, as
// Mixin would weave them; the body draws the held item as one quad through the matrix stack, into the
// consumers the host gave. Public here, so that a host can call it as the game does.
package net.minecraft;

import org.joml.Matrix4f;

import net.fabricmc.loader.impl.FabricLoaderImpl;

public class class_759 {
    private final class_4597 consumers;

    public class_759(class_4597 consumers) {
        this.consumers = consumers;
    }

    public void method_3228(class_742 player, float tickDelta, float pitch, class_1268 hand, float swingProgress,
            class_1799 item, float equipProgress, class_4587 matrices, class_11659 commandQueue, int light) {
        Object[] args = { player, tickDelta, pitch, hand, swingProgress, item, equipProgress, matrices, commandQueue,
                light };
        if (FabricLoaderImpl.inject("method_3228", "HEAD", args))
            return;
        String id = item.method_7909().toString();
        class_4588 buffer = consumers.method_73477(class_12249.method_76000(
                class_2960.method_60655("minecraft", "textures/item/" + id.substring(id.indexOf(':') + 1) + ".png")));
        Matrix4f matrix = matrices.method_23760().method_23761();
        buffer.method_22918(matrix, 0, 0, 0).method_22913(0, 1);
        buffer.method_22918(matrix, 1, 0, 0).method_22913(1, 1);
        buffer.method_22918(matrix, 1, 1, 0).method_22913(1, 0);
        buffer.method_22918(matrix, 0, 1, 0).method_22913(0, 0);
        FabricLoaderImpl.inject("method_3228", "RETURN", args);
    }
}
