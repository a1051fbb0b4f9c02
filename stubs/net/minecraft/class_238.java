// Stand-in for the game's Box.
package net.minecraft;

public class class_238 {
    public final double field_1323, field_1322, field_1321;
    public final double field_1320, field_1325, field_1324;

    public class_238(class_243 a, class_243 b) {
        this(a.field_1352, a.field_1351, a.field_1350, b.field_1352, b.field_1351, b.field_1350);
    }

    public class_238(double x1, double y1, double z1, double x2, double y2, double z2) {
        field_1323 = Math.min(x1, x2);
        field_1322 = Math.min(y1, y2);
        field_1321 = Math.min(z1, z2);
        field_1320 = Math.max(x1, x2);
        field_1325 = Math.max(y1, y2);
        field_1324 = Math.max(z1, z2);
    }

    public class_238 method_1014(double value) {
        return new class_238(field_1323 - value, field_1322 - value, field_1321 - value, field_1320 + value,
                field_1325 + value, field_1324 + value);
    }

    public class_238 method_989(double x, double y, double z) {
        return new class_238(field_1323 + x, field_1322 + y, field_1321 + z, field_1320 + x, field_1325 + y,
                field_1324 + z);
    }

    /**
     * Touching counts here: boxes that only share a face or edge intersect, unlike the game's Box,
     * whose check is strict and gives false for them.
     */
    boolean intersects(class_238 o) {
        return field_1323 <= o.field_1320 && field_1320 >= o.field_1323 && field_1322 <= o.field_1325
                && field_1325 >= o.field_1322 && field_1321 <= o.field_1324 && field_1324 >= o.field_1321;
    }

    /** Where the segment from a to b enters this box, as a fraction 0..1 of it (0 when a is inside), or -1. */
    double clip(class_243 a, class_243 b) {
        double[] start = { a.field_1352, a.field_1351, a.field_1350 };
        double[] delta = { b.field_1352 - a.field_1352, b.field_1351 - a.field_1351, b.field_1350 - a.field_1350 };
        double[] low = { field_1323, field_1322, field_1321 };
        double[] high = { field_1320, field_1325, field_1324 };
        double enter = 0, leave = 1;
        for (int i = 0; i < 3; i++) {
            if (delta[i] == 0) {
                if (start[i] < low[i] || start[i] > high[i])
                    return -1;
                continue;
            }
            double t1 = (low[i] - start[i]) / delta[i], t2 = (high[i] - start[i]) / delta[i];
            enter = Math.max(enter, Math.min(t1, t2));
            leave = Math.min(leave, Math.max(t1, t2));
        }
        return enter <= leave ? enter : -1;
    }
}
