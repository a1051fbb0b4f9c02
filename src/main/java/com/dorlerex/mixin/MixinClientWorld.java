/*
 * Declares an empty mixin on class_638 that adds no members or injections.
 */
package com.dorlerex.mixin;

import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_638.class)
public class MixinClientWorld {
}
