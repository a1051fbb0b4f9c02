// Stand-in for Cloth Config's ConfigEntryBuilder.
package me.shedaniel.clothconfig2.api;

import me.shedaniel.clothconfig2.impl.builders.BooleanToggleBuilder;
import me.shedaniel.clothconfig2.impl.builders.ColorFieldBuilder;
import me.shedaniel.clothconfig2.impl.builders.FloatFieldBuilder;
import me.shedaniel.clothconfig2.impl.builders.IntSliderBuilder;
import me.shedaniel.clothconfig2.impl.builders.SubCategoryBuilder;
import me.shedaniel.clothconfig2.impl.builders.TextDescriptionBuilder;

import net.minecraft.class_2561;

public interface ConfigEntryBuilder {
    BooleanToggleBuilder startBooleanToggle(class_2561 label, boolean value);

    ColorFieldBuilder startColorField(class_2561 label, int value);

    IntSliderBuilder startIntSlider(class_2561 label, int value, int min, int max);

    FloatFieldBuilder startFloatField(class_2561 label, float value);

    TextDescriptionBuilder startTextDescription(class_2561 text);

    SubCategoryBuilder startSubCategory(class_2561 label);
}
