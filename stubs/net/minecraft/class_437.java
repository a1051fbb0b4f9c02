// Stand-in for the game's Screen.
package net.minecraft;

public abstract class class_437 {
}
