// Stand-in for the game's EnderPearlEntity: a thrown pearl and who threw it.
package net.minecraft;

public class class_1684 extends class_1297 implements class_8046 {
    public class_1297 owner;

    {
        width = 0.25f;
        height = 0.25f;
        type = class_1299.field_6082;
    }

    @Override
    public class_1297 method_24921() {
        return owner;
    }
}
