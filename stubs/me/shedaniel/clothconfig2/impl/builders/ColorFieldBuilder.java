// Stand-in for Cloth Config's ColorFieldBuilder.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.function.Consumer;

import net.minecraft.class_2561;

public class ColorFieldBuilder extends FieldBuilder<Integer> {
    public ColorFieldBuilder(class_2561 label, int value) {
        super(label, value);
    }

    public ColorFieldBuilder setDefaultValue(int defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public ColorFieldBuilder setSaveConsumer(Consumer<Integer> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }
}
