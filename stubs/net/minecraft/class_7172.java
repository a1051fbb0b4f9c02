// Stand-in for the game's SimpleOption: a value the game refuses, it logs and resets to the default.
package net.minecraft;

import java.util.function.Predicate;

public final class class_7172<T> {
    private final T defaultValue;
    private final Predicate<T> validator;
    private T value;

    public class_7172(T defaultValue, Predicate<T> validator) {
        this.defaultValue = defaultValue;
        this.validator = validator;
        this.value = defaultValue;
    }

    public T method_41753() {
        return value;
    }

    public void method_41748(T newValue) {
        if (validator.test(newValue)) {
            value = newValue;
        } else {
            System.err.println("Illegal option value " + newValue);
            value = defaultValue;
        }
    }
}
