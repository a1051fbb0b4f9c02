// Stand-in for Cloth Config's FloatFieldBuilder.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.function.Consumer;

import net.minecraft.class_2561;

/**
 * Lacks the library's setMin and setMax, so nothing bounds this value.
 */
public class FloatFieldBuilder extends FieldBuilder<Float> {
    public FloatFieldBuilder(class_2561 label, float value) {
        super(label, value);
    }

    public FloatFieldBuilder setDefaultValue(float defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public FloatFieldBuilder setSaveConsumer(Consumer<Float> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    public FloatFieldBuilder setTooltip(class_2561... tooltip) {
        this.tooltip = tooltip;
        return this;
    }
}
