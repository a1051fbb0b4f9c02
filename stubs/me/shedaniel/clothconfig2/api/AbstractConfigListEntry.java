// Stand-in for Cloth Config's list entry: label, current value, default, tooltip, and sub-entries.
package me.shedaniel.clothconfig2.api;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

import net.minecraft.class_2561;

public class AbstractConfigListEntry<T> {
    public final class_2561 label;
    public final T defaultValue;
    public final class_2561[] tooltip;
    public final List<AbstractConfigListEntry<?>> children;
    private final Consumer<T> saveConsumer;
    private final UnaryOperator<T> bounds;
    private T value;

    public AbstractConfigListEntry(class_2561 label, T value, T defaultValue, class_2561[] tooltip,
            Consumer<T> saveConsumer, UnaryOperator<T> bounds, List<AbstractConfigListEntry<?>> children) {
        this.label = label;
        this.defaultValue = defaultValue;
        this.tooltip = tooltip;
        this.saveConsumer = saveConsumer;
        this.bounds = bounds;
        this.children = children;
        setValue(value);
    }

    public T getValue() {
        return value;
    }

    /** What the user enters; a slider keeps it within its range. */
    public void setValue(T value) {
        this.value = bounds.apply(value);
    }

    public void save() {
        children.forEach(AbstractConfigListEntry::save);
        if (saveConsumer != null)
            saveConsumer.accept(value);
    }
}
