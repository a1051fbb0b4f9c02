// Stand-in for the game's EnderPearlItem.
package net.minecraft;

public class class_1776 extends class_1792 {
    public class_1776(String id) {
        super(id);
    }
}
