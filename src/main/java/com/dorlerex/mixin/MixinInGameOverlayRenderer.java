/*
 * Replaces the drawing done by class_4603's static method_23070 when ModConfig.fireTextureType is
 * 1 or 2; any other value lets the original run. onRenderFireOverlay picks a texture, has
 * renderLowFire queue two textured quads into the buffer taken from vertexConsumers, then cancels
 * the original. The two quads sit at x -0.5 and x +0.5. addVertex transforms each quad corner by
 * the current matrix before emitting it with fixed color, light and normal.
 */
package com.dorlerex.mixin;

import com.dorlerex.ModConfig;

import net.minecraft.class_1058;
import net.minecraft.class_12249;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4603;
import net.minecraft.class_4608;

import org.joml.Matrix4f;
import org.joml.Vector4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_4603.class)
public class MixinInGameOverlayRenderer {

    // Точный путь для твоих кастомных текстур
    private static final class_2960 LOW_FIRE_TEXTURE = class_2960.method_60655("dorlerex", "textures/gui/low_fire.png");
    /**
     * Type 1 draws LOW_FIRE_TEXTURE and type 2 draws CUSTOM_FIRE_TEXTURE; both use the dorlerex
     * namespace.
     */
    private static final class_2960 CUSTOM_FIRE_TEXTURE = class_2960.method_60655("dorlerex", "textures/gui/fire_1.png"); // Путь для твоей третьей текстуры

    /**
     * cancellable = true is what allows the ci.cancel() calls below.
     */
    @Inject(method = "method_23070", at = @At("HEAD"), cancellable = true)
    private static void onRenderFireOverlay(class_4587 matrices, class_4597 vertexConsumers, class_1058 sprite, CallbackInfo ci) {
        ModConfig config = ModConfig.get();
        
        // Если выбрана текстура 1 (Слабый эффект)
        if (config.fireTextureType == 1) {
            // Both types share lowFireOffset; cancelling after drawing stops the original method
            // from running.
            renderLowFire(matrices, vertexConsumers, LOW_FIRE_TEXTURE, config.lowFireOffset);
            ci.cancel();
        } 
        // Если выбрана текстура 2 (Твой новый эффект)
        else if (config.fireTextureType == 2) {
            renderLowFire(matrices, vertexConsumers, CUSTOM_FIRE_TEXTURE, config.lowFireOffset);
            ci.cancel();
        }
    }

    private static void renderLowFire(class_4587 matrices, class_4597 vertexConsumers, class_2960 texture, float offset) {
        class_4588 buffer = vertexConsumers.method_73477(class_12249.method_76000(texture));
        
        ModConfig config = ModConfig.get();
        // The layout is chosen by re-reading fireTextureType, not from the texture argument, so
        // type 2 takes the else branch.
        boolean isLowFire = (config.fireTextureType == 1);

        for (int i = 0; i < 2; i++) {
            matrices.method_22903();
            
            // i = 0 gives xOffset -0.5 and i = 1 gives +0.5, one quad per side.
            float xOffset = (i * 2 - 1) * 0.5f;
            
            // With lowFireOffset 0.2 the y argument is -0.9 for type 1 and -0.5 for type 2; a
            // larger offset makes it more negative.
            if (isLowFire) {
                // Настройки для слабого огня
                matrices.method_46416(xOffset, -0.7f - offset, -0.5f);
                // Only type 1 gets this method_22905(0.1) call; type 2 keeps the quad at its
                // unscaled size.
                matrices.method_22905(0.1f, 0.1f, 0.1f);
            } else {
                // Настройки для третьей текстуры
                // Настрой цифры 0.3f, 0.5f или -0.5f, чтобы подогнать под себя
                matrices.method_46416(xOffset, -0.3f - offset, -0.5f); 
            }

            // The matrix is read after this iteration's translation, so each quad's corners pick
            // up its own xOffset.
            Matrix4f matrix = matrices.method_23760().method_23761();
            // All four corners share this color.
            int color = 0xE6FFFFFF;

            // Corners run (-1,-1), (1,-1), (1,1), (-1,1) with v = 1 at y = -1 and v = 0 at y = 1,
            // so the texture's top row lands on the quad's top edge.
            addVertex(buffer, matrix, -1.0f, -1.0f, 0.0f, color, 0.0f, 1.0f);
            addVertex(buffer, matrix,  1.0f, -1.0f, 0.0f, color, 1.0f, 1.0f);
            addVertex(buffer, matrix,  1.0f,  1.0f, 0.0f, color, 1.0f, 0.0f);
            addVertex(buffer, matrix, -1.0f,  1.0f, 0.0f, color, 0.0f, 0.0f);

            // Closing here keeps the first quad's xOffset from carrying into the second iteration.
            matrices.method_22909();
        }
    }

    private static void addVertex(class_4588 buffer, Matrix4f matrix, float x, float y, float z, int color, float u, float v) {
        // w = 1 makes the matrix's translation part apply to the point, not just its rotation and
        // scale.
        Vector4f pos = new Vector4f(x, y, z, 1.0f);
        pos.mul(matrix);
        
        // Overlay, the light value 15728880 and the normal (0, 1, 0) are the same for every
        // vertex; only position and u, v differ between corners.
        buffer.method_23919(pos.x, pos.y, pos.z, color, u, v, class_4608.field_21444, 15728880, 0.0f, 1.0f, 0.0f);
    }
}
