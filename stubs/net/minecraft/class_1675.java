// Stand-in for the game's ProjectileUtil: the entity ray test, over the client's world.
package net.minecraft;

import java.util.function.Predicate;

public final class class_1675 {
    public static class_3966 method_18075(class_1297 entity, class_243 min, class_243 max, class_238 box,
            Predicate<class_1297> predicate, double maxDistanceSquared) {
        class_3966 nearest = null;
        double nearestSquared = maxDistanceSquared;
        for (class_1297 other : class_310.method_1551().field_1687.method_18112()) {
            if (other == entity || !other.method_5829().intersects(box) || !predicate.test(other))
                continue;
            double t = other.method_5829().clip(min, max);
            if (t < 0)
                continue;
            class_243 hit = min.method_1019(max.method_1020(min).method_1021(t));
            double squared = min.method_1025(hit);
            // A box that already holds min wins at distance 0.
            if (squared < nearestSquared || (t == 0 && nearest == null)) {
                nearest = new class_3966(other, hit);
                nearestSquared = squared;
            }
        }
        return nearest;
    }
}
