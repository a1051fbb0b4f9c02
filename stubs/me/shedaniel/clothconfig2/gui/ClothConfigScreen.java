// Stand-in for Cloth Config's settings screen and its builder. The screen holds the title, the parent
// screen and the categories in order with their entries; the host's saveAll() hands every entry's value
// to its save consumer, then runs the saving runnable; close() sets the parent screen back.
package me.shedaniel.clothconfig2.gui;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;
import me.shedaniel.clothconfig2.impl.builders.BooleanToggleBuilder;
import me.shedaniel.clothconfig2.impl.builders.ColorFieldBuilder;
import me.shedaniel.clothconfig2.impl.builders.FloatFieldBuilder;
import me.shedaniel.clothconfig2.impl.builders.IntSliderBuilder;
import me.shedaniel.clothconfig2.impl.builders.SubCategoryBuilder;
import me.shedaniel.clothconfig2.impl.builders.TextDescriptionBuilder;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;

public class ClothConfigScreen extends class_437 {
    public final class_2561 title;
    public final class_437 parent;
    /** Category name to its entries, in the order the categories were made. */
    public final Map<String, List<AbstractConfigListEntry<?>>> categories;
    private final Runnable savingRunnable;

    private ClothConfigScreen(Builder builder) {
        this.title = builder.title;
        this.parent = builder.parent;
        this.categories = builder.categories;
        this.savingRunnable = builder.savingRunnable;
    }

    /**
     * Takes no argument and never leaves the screen, unlike Cloth Config's saveAll(boolean), which
     * can also return to the parent screen.
     */
    public void saveAll() {
        categories.values().forEach(entries -> entries.forEach(AbstractConfigListEntry::save));
        if (savingRunnable != null)
            savingRunnable.run();
    }

    public void close() {
        class_310.method_1551().method_1507(parent);
    }

    public static class Builder implements ConfigBuilder, ConfigEntryBuilder {
        private class_2561 title;
        private class_437 parent;
        private Runnable savingRunnable;
        private final Map<String, List<AbstractConfigListEntry<?>>> categories = new LinkedHashMap<>();

        @Override
        public ConfigBuilder setParentScreen(class_437 parent) {
            this.parent = parent;
            return this;
        }

        @Override
        public ConfigBuilder setTitle(class_2561 title) {
            this.title = title;
            return this;
        }

        @Override
        public ConfigBuilder setSavingRunnable(Runnable savingRunnable) {
            this.savingRunnable = savingRunnable;
            return this;
        }

        @Override
        public ConfigEntryBuilder entryBuilder() {
            return this;
        }

        @Override
        public ConfigCategory getOrCreateCategory(class_2561 name) {
            List<AbstractConfigListEntry<?>> entries = categories.computeIfAbsent(name.toString(), k -> new ArrayList<>());
            return new ConfigCategory() {
                @Override
                public ConfigCategory addEntry(AbstractConfigListEntry entry) {
                    entries.add(entry);
                    return this;
                }
            };
        }

        @Override
        public class_437 build() {
            return new ClothConfigScreen(this);
        }

        @Override
        public BooleanToggleBuilder startBooleanToggle(class_2561 label, boolean value) {
            return new BooleanToggleBuilder(label, value);
        }

        @Override
        public ColorFieldBuilder startColorField(class_2561 label, int value) {
            return new ColorFieldBuilder(label, value);
        }

        @Override
        public IntSliderBuilder startIntSlider(class_2561 label, int value, int min, int max) {
            return new IntSliderBuilder(label, value, min, max);
        }

        @Override
        public FloatFieldBuilder startFloatField(class_2561 label, float value) {
            return new FloatFieldBuilder(label, value);
        }

        @Override
        public TextDescriptionBuilder startTextDescription(class_2561 text) {
            return new TextDescriptionBuilder(text);
        }

        @Override
        public SubCategoryBuilder startSubCategory(class_2561 label) {
            return new SubCategoryBuilder(label);
        }
    }
}
