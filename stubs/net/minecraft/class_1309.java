// Stand-in for the game's LivingEntity: health, effects, hands and the item in use.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class class_1309 extends class_1297 {
    public float health = 20.0f, maxHealth = 20.0f;
    public final List<class_1293> effects = new ArrayList<>();
    public class_1799 mainHand = class_1799.field_8037, offHand = class_1799.field_8037;
    /** The item being used, and its use ticks left (a bow counts down from 72000). */
    public class_1799 activeItem = class_1799.field_8037;
    public int itemUseTimeLeft;
    public float field_6283;

    public float method_6032() {
        return health;
    }

    public float method_6063() {
        return maxHealth;
    }

    public Collection<class_1293> method_6026() {
        return effects;
    }

    public boolean method_6115() {
        return activeItem != class_1799.field_8037;
    }

    public int method_6014() {
        return itemUseTimeLeft;
    }

    public class_1799 method_6030() {
        return activeItem;
    }

    public class_1799 method_6047() {
        return mainHand;
    }

    public class_1799 method_6079() {
        return offHand;
    }

    @Override
    public boolean method_5863() {
        return true;
    }
}
