// Stand-in for the game's PlayerLikeEntity.
package net.minecraft;

public abstract class class_11890 extends class_1309 {
}
