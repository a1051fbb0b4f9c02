// Stand-in for the game's OtherClientPlayerEntity, any other player.
package net.minecraft;

public class class_745 extends class_742 {
}
