// Stand-in for Cloth Config's field builder base: what every entry builder gathers.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;

import net.minecraft.class_2561;

public abstract class FieldBuilder<T> {
    protected final class_2561 label;
    protected final T value;
    protected T defaultValue;
    protected Consumer<T> saveConsumer;
    protected class_2561[] tooltip = {};
    protected UnaryOperator<T> bounds = UnaryOperator.identity();

    protected FieldBuilder(class_2561 label, T value) {
        this.label = label;
        this.value = value;
    }

    public AbstractConfigListEntry build() {
        return new AbstractConfigListEntry<>(label, value, defaultValue, tooltip, saveConsumer, bounds, List.of());
    }
}
