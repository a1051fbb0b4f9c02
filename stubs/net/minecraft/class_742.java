// Stand-in for the game's AbstractClientPlayerEntity.
package net.minecraft;

public abstract class class_742 extends class_1657 {
}
