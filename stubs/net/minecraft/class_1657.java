// Stand-in for the game's PlayerEntity: a player's size.
package net.minecraft;

public abstract class class_1657 extends class_11890 {
    {
        width = 0.6f;
        height = 1.8f;
    }
}
