/*
 * Changes the matrices passed to class_759's method_3228 through two injections placed around that
 * call. When viewModelEnabled is set, the HEAD injection calls method_22903. It then applies a
 * per-hand offset, rotation and uniform scale from ModConfig, and adds a spin and drop for the
 * main hand while swingProgress is positive. The RETURN injection then calls method_22909 to close
 * what the HEAD injection opened.
 */
package com.dorlerex.mixin;

import com.dorlerex.ModConfig;

import net.minecraft.class_11659;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_742;
import net.minecraft.class_759;
import net.minecraft.class_7833;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_759.class)
public class MixinHeldItemRenderer {

    @Inject(method = "method_3228", at = @At("HEAD"))
    private void viewModel$applyTransforms(
            class_742 player,
            float tickDelta,
            float pitch,
            class_1268 hand,
            float swingProgress,
            class_1799 item,
            float equipProgress,
            class_4587 matrices,
            class_11659 commandQueue,
            int light,
            CallbackInfo ci
    ) {
        ModConfig cfg = ModConfig.get();
        
        if (!cfg.viewModelEnabled) {
            return;
        }

        // Any hand value other than class_1268.field_5808 takes the off-hand settings.
        boolean isMain = hand == class_1268.field_5808;
        // Pick the appropriate config values based on which hand is being rendered
        float ox = isMain ? cfg.mainHandOffsetX : cfg.offHandOffsetX;
        float oy = isMain ? cfg.mainHandOffsetY : cfg.offHandOffsetY;
        float oz = isMain ? cfg.mainHandOffsetZ : cfg.offHandOffsetZ;
        float rx = isMain ? cfg.mainHandRotationX : cfg.offHandRotationX;
        float ry = isMain ? cfg.mainHandRotationY : cfg.offHandRotationY;
        float rz = isMain ? cfg.mainHandRotationZ : cfg.offHandRotationZ;

        // Opened here and closed by method_22909 in viewModel$restoreMatrix, so the calls must
        // stay balanced between the two injections.
        matrices.method_22903();

        // Translate and rotate the item according to config
        matrices.method_46416(ox, oy, oz);
        // Rotations go in the order rx, ry, rz, each stacked on the transforms before it, so
        // reordering them changes the final pose.
        matrices.method_22907(class_7833.field_40714.rotationDegrees(rx));
        matrices.method_22907(class_7833.field_40716.rotationDegrees(ry));
        matrices.method_22907(class_7833.field_40718.rotationDegrees(rz));
        matrices.method_22905(cfg.scale, cfg.scale, cfg.scale);

        // Sword spin animation: rotates the item during attack animations
        if (isMain && swingProgress > 0.0F) {
            // Example: swingProgress 0.25 with swordSpinSpeed 2 gives 0.25 * 360 * 2 = 180
            // degrees.
            float spinAngle = swingProgress * 360.0F * cfg.swordSpinSpeed;
            matrices.method_22907(class_7833.field_40714.rotationDegrees(spinAngle));
            
            // Lower the item slightly during swing
            float yDrop = class_3532.method_15374(swingProgress * 3.1415927F) * 0.3F;
            // yDrop is method_15374 of swingProgress * π, times 0.3; at swingProgress 0.5 that
            // argument is π/2.
            matrices.method_46416(0.0F, -yDrop, 0.0F);
        }
    }

    @Inject(method = "method_3228", at = @At("RETURN"))
    private void viewModel$restoreMatrix(
            class_742 player,
            float tickDelta,
            float pitch,
            class_1268 hand,
            float swingProgress,
            class_1799 item,
            float equipProgress,
            class_4587 matrices,
            class_11659 commandQueue,
            int light,
            CallbackInfo ci
    ) {
        // Checks the same flag as the HEAD injection, so method_22909 runs only when method_22903
        // did, as long as the flag holds the same value for both injections.
        if (!ModConfig.get().viewModelEnabled) {
            return;
        }
        matrices.method_22909();
    }
}
