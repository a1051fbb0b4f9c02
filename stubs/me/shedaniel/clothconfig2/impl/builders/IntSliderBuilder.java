// Stand-in for Cloth Config's IntSliderBuilder: the slider keeps its value within min..max.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.function.Consumer;

import net.minecraft.class_2561;

public class IntSliderBuilder extends FieldBuilder<Integer> {
    public IntSliderBuilder(class_2561 label, int value, int min, int max) {
        super(label, value);
        this.bounds = v -> Math.max(min, Math.min(max, v));
    }

    public IntSliderBuilder setDefaultValue(int defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public IntSliderBuilder setSaveConsumer(Consumer<Integer> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }
}
