// Stand-in for Cloth Config's SubCategoryBuilder: a list of entries shown under one label.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;

import net.minecraft.class_2561;

public class SubCategoryBuilder extends ArrayList<AbstractConfigListEntry<?>> {
    private final class_2561 label;
    public boolean expanded;

    public SubCategoryBuilder(class_2561 label) {
        this.label = label;
    }

    public SubCategoryBuilder setExpanded(boolean expanded) {
        this.expanded = expanded;
        return this;
    }

    /**
     * Ignores expanded, which in Cloth Config sets whether the sub-category starts open.
     */
    public AbstractConfigListEntry build() {
        return new AbstractConfigListEntry<Object>(label, null, null, new class_2561[0], null,
                UnaryOperator.identity(), List.copyOf(this));
    }
}
