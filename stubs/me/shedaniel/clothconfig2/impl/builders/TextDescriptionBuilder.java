// Stand-in for Cloth Config's TextDescriptionBuilder: a line of text with no value.
package me.shedaniel.clothconfig2.impl.builders;

import net.minecraft.class_2561;

public class TextDescriptionBuilder extends FieldBuilder<Object> {
    public TextDescriptionBuilder(class_2561 text) {
        super(text, null);
    }
}
