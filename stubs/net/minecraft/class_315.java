// Stand-in for the game's GameOptions: the perspective and the gamma option.
package net.minecraft;

public class class_315 {
    public class_5498 perspective = class_5498.field_26664;
    private final class_7172<Double> gamma = new class_7172<>(0.5, value -> value >= 0.0 && value <= 1.0);

    public class_5498 method_31044() {
        return perspective;
    }

    public class_7172<Double> method_42473() {
        return gamma;
    }
}
