/*
 * Declares an empty generic mixin on class_897, with T bounded by class_1297, that adds no
 * injections.
 */
package com.dorlerex.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_897.class)
public class MixinEntityRenderer<T extends class_1297> {
}
