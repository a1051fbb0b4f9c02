/*
 * Builds the mod's settings screen with the Cloth Config API and returns it as a class_437 whose
 * parent is the screen passed in. create reads the ModConfig instance once and seeds each widget
 * with that instance's current field value. It also registers a save consumer per widget that
 * writes the edited value back into the same object, and a saving runnable that calls
 * ModConfig.save. addProjectileSection repeats one block of widgets for each projectile settings
 * object. The class keeps no state between calls, so each call builds a fresh screen from the
 * config as it stands at that moment.
 */
package com.dorlerex;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;
import me.shedaniel.clothconfig2.impl.builders.SubCategoryBuilder;

import net.minecraft.class_2561;
import net.minecraft.class_437;

/**
 * Has no fields and only static methods, so create can be called any number of times without
 * setup.
 */
public class TrailConfigScreenFactory {

    /**
     * Adds every category and entry to one ConfigBuilder, then returns builder.build(). The parent
     * goes to setParentScreen so Cloth Config can return to it when this screen closes. Each
     * widget starts from the value held in config at the moment of this call. Edits stay in the
     * screen until the user saves, when each save consumer copies its value into config.
     */
    public static class_437 create(class_437 parent) {
        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(class_2561.method_30163("Visual+ Configuration"));

        // Fetched once and captured by every save consumer below, so saved values land in this
        // instance; the initial widget values are read from it here, not when the screen is later
        // shown.
        ModConfig config = ModConfig.get();

        // Writes the config out on save; the entries' save consumers are what copy the edited
        // values into config, so this runnable only persists what the fields hold.
        builder.setSavingRunnable(() -> ModConfig.save());

        // One entry builder serves all widgets, including those made in addProjectileSection,
        // which receives it as a parameter.
        ConfigEntryBuilder entryBuilder = builder.entryBuilder();

        // --- General ---
        ConfigCategory general = builder.getOrCreateCategory(class_2561.method_30163("General"));

        // Default true is what the entry's reset button restores; it does not replace the current
        // value passed as the second argument.
        general.addEntry(entryBuilder.startBooleanToggle(class_2561.method_30163("Mod Enabled"), config.enabled)
                .setDefaultValue(true)
                .setSaveConsumer(newValue -> config.enabled = newValue)
                .build());

        // --- Visuals ---
        ConfigCategory visuals = builder.getOrCreateCategory(class_2561.method_30163("Player Trails"));
        
        // Movement Trails
        visuals.addEntry(entryBuilder.startTextDescription(class_2561.method_30163("§e--- Movement Trails ---")).build());
        // All trail, landing, hat, aura and misc entries go into this single Player Trails
        // category; the §e text descriptions are only headings and hold no value or save consumer.
        visuals.addEntry(entryBuilder.startBooleanToggle(class_2561.method_30163("Trail Enabled"), config.trailEnabled)
                .setDefaultValue(true)
                .setSaveConsumer(v -> config.trailEnabled = v)
                .build());

        // Default true; the Solid Color field below keeps and saves its own value whatever this
        // toggle holds.
        visuals.addEntry(entryBuilder.startBooleanToggle(class_2561.method_30163("Rainbow Mode"), config.rainbow)
                .setDefaultValue(true)
                .setSaveConsumer(newValue -> config.rainbow = newValue)
                .build());

        // Color fields hold a packed 0xRRGGBB int; the default 0xFF0000 unpacks to red 255, green
        // 0, blue 0.
        visuals.addEntry(entryBuilder.startColorField(class_2561.method_30163("Solid Color"), config.color)
                .setDefaultValue(0xFF0000)
                .setSaveConsumer(newValue -> config.color = newValue)
                .build());

        // The slider limits the lifetime to 100 through 5000 inclusive; the default 2000 lies
        // inside that range.
        visuals.addEntry(entryBuilder.startIntSlider(class_2561.method_30163("Lifetime (ms)"), config.trailLifetimeMs, 100, 5000)
                .setDefaultValue(2000)
                .setSaveConsumer(newValue -> config.trailLifetimeMs = newValue)
                .build());

        // Float fields here set no minimum or maximum, so whatever float the field accepts is
        // stored as entered; an opacity of 1.5, for example, would be saved unchanged.
        visuals.addEntry(entryBuilder.startFloatField(class_2561.method_30163("Opacity"), config.trailOpacity)
                .setDefaultValue(1.0f)
                .setSaveConsumer(newValue -> config.trailOpacity = newValue)
                .build());

        // Height default 0.75; like the other float fields it has no bounds.
        visuals.addEntry(entryBuilder.startFloatField(class_2561.method_30163("Height"), config.trailHeight)
                .setDefaultValue(0.75f)
                .setSaveConsumer(newValue -> config.trailHeight = newValue)
                .build());
        
        // Y Offset defaults to 0.0, and negative entries are accepted since no minimum is set.
        visuals.addEntry(entryBuilder.startFloatField(class_2561.method_30163("Y Offset"), config.trailYOffset)
                .setDefaultValue(0.0f)
                .setSaveConsumer(newValue -> config.trailYOffset = newValue)
                .build());
                
        // Style is an integer code whose meanings are spelled out only in the label; the 0..2
        // bounds keep the saved value to those three codes.
        visuals.addEntry(entryBuilder.startIntSlider(class_2561.method_30163("Style (0=Def, 1=Dash, 2=Grad)"), config.trailStyle, 0, 2)
                .setDefaultValue(0)
                .setSaveConsumer(newValue -> config.trailStyle = newValue)
                .build());
                
        // Default 0xFF is the packed color 0x0000FF: red 0, green 0, blue 255.
        visuals.addEntry(entryBuilder.startColorField(class_2561.method_30163("Gradient Color 2"), config.trailColor2)
                .setDefaultValue(0xFF)
                .setSaveConsumer(newValue -> config.trailColor2 = newValue)
                .build());

        
        // --- Landing Effect ---
        visuals.addEntry(entryBuilder.startTextDescription(class_2561.method_30163("§e--- Landing Effect ---")).build());
        
        // Landing entries reuse short labels such as Enabled and Color; within this one category
        // they are told apart only by the heading above them.
        visuals.addEntry(entryBuilder.startBooleanToggle(class_2561.method_30163("Enabled"), config.landingEnabled)
                .setDefaultValue(true)
                .setSaveConsumer(newValue -> config.landingEnabled = newValue)
                .build());

        // Default 0xFF0000, the same red as the trail's solid color.
        visuals.addEntry(entryBuilder.startColorField(class_2561.method_30163("Color"), config.landingColor)
                .setDefaultValue(0xFF0000)
                .setSaveConsumer(newValue -> config.landingColor = newValue)
                .build());

        // Counted in ticks, not milliseconds like the trail lifetime; the slider allows 5..100
        // with default 20.
        visuals.addEntry(entryBuilder.startIntSlider(class_2561.method_30163("Duration (Ticks)"), config.landingDurationTicks, 5, 100)
                .setDefaultValue(20)
                .setSaveConsumer(newValue -> config.landingDurationTicks = newValue)
                .build());

        // Max Radius, Expansion Speed and Thickness are unbounded float fields with defaults 1.5,
        // 0.1 and 0.05.
        visuals.addEntry(entryBuilder.startFloatField(class_2561.method_30163("Max Radius"), config.landingRadius)
                .setDefaultValue(1.5f)
                .setSaveConsumer(newValue -> config.landingRadius = newValue)
                .build());

        visuals.addEntry(entryBuilder.startFloatField(class_2561.method_30163("Expansion Speed"), config.landingExpandSpeed)
                .setDefaultValue(0.1f)
                .setSaveConsumer(newValue -> config.landingExpandSpeed = newValue)
                .build());

        visuals.addEntry(entryBuilder.startFloatField(class_2561.method_30163("Thickness"), config.landingThickness)
                .setDefaultValue(0.05f)
                .setSaveConsumer(newValue -> config.landingThickness = newValue)
                .build());

        // Style and the Shape entry below are two separate 0..2 codes, each slider storing only
        // its own field.
        visuals.addEntry(entryBuilder.startIntSlider(class_2561.method_30163("Style (0=Ring, 1=Fill, 2=Multi)"), config.landingStyle, 0, 2)
                .setDefaultValue(0)
                .setSaveConsumer(newValue -> config.landingStyle = newValue)
                .build());

        // Shape codes 0, 1 and 2 as listed in the label; default 0.
        visuals.addEntry(entryBuilder.startIntSlider(class_2561.method_30163("Shape (0=Circ, 1=Sq, 2=Hex)"), config.landingShape, 0, 2)
                .setDefaultValue(0)
                .setSaveConsumer(newValue -> config.landingShape = newValue)
                .build());
        
        
        // --- China Hat ---
        visuals.addEntry(entryBuilder.startTextDescription(class_2561.method_30163("§e--- China Hat ---")).build());
        
        // Hat entries write the cone* and hat* fields; Enabled defaults to true while the Rainbow
        // toggle below defaults to false, unlike the trail's Rainbow Mode.
        visuals.addEntry(entryBuilder.startBooleanToggle(class_2561.method_30163("Enabled"), config.coneEnabled)
                .setDefaultValue(true)
                .setSaveConsumer(newValue -> config.coneEnabled = newValue)
                .build());

        visuals.addEntry(entryBuilder.startBooleanToggle(class_2561.method_30163("Rainbow"), config.coneRainbow)
                .setDefaultValue(false)
                .setSaveConsumer(newValue -> config.coneRainbow = newValue)
                .build());

        // Default 0xFF0000, red 255, green 0, blue 0.
        visuals.addEntry(entryBuilder.startColorField(class_2561.method_30163("Color"), config.coneColor)
                .setDefaultValue(0xFF0000)
                .setSaveConsumer(newValue -> config.coneColor = newValue)
                .build());

        // Height 0.6 and Radius 0.4 by default, both unbounded floats.
        visuals.addEntry(entryBuilder.startFloatField(class_2561.method_30163("Height"), config.coneHeight)
                .setDefaultValue(0.6f)
                .setSaveConsumer(newValue -> config.coneHeight = newValue)
                .build());

        visuals.addEntry(entryBuilder.startFloatField(class_2561.method_30163("Radius"), config.coneRadius)
                .setDefaultValue(0.4f)
                .setSaveConsumer(newValue -> config.coneRadius = newValue)
                .build());

        // Segments slider allows 16..64 with default 24.
        visuals.addEntry(entryBuilder.startIntSlider(class_2561.method_30163("Segments"), config.coneSegments, 16, 64)
                .setDefaultValue(24)
                .setSaveConsumer(newValue -> config.coneSegments = newValue)
                .build());
        
        // Opacity default 0.8, with no bounds set.
        visuals.addEntry(entryBuilder.startFloatField(class_2561.method_30163("Opacity"), config.coneOpacity)
                .setDefaultValue(0.8f)
                .setSaveConsumer(newValue -> config.coneOpacity = newValue)
                .build());
        
        // Four codes, 0..3, so this slider's upper bound is 3 where the other style sliders in
        // this category stop at 2.
        visuals.addEntry(entryBuilder.startIntSlider(class_2561.method_30163("Type (0=Cone, 1=Pyr, 2=Halo, 3=Cyl)"), config.hatType, 0, 3)
                .setDefaultValue(0)
                .setSaveConsumer(newValue -> config.hatType = newValue)
                .build());
        
        // Spin Speed and Bob Speed default to 0.0, while Bob Range defaults to 0.1.
        visuals.addEntry(entryBuilder.startFloatField(class_2561.method_30163("Spin Speed"), config.hatSpinSpeed)
                .setDefaultValue(0.0f)
                .setSaveConsumer(newValue -> config.hatSpinSpeed = newValue)
                .build());

        visuals.addEntry(entryBuilder.startFloatField(class_2561.method_30163("Bob Speed"), config.hatBobSpeed)
                .setDefaultValue(0.0f)
                .setSaveConsumer(newValue -> config.hatBobSpeed = newValue)
                .build());

        visuals.addEntry(entryBuilder.startFloatField(class_2561.method_30163("Bob Range"), config.hatBobRange)
                .setDefaultValue(0.1f)
                .setSaveConsumer(newValue -> config.hatBobRange = newValue)
                .build());

        // --- Aura ---
        visuals.addEntry(entryBuilder.startTextDescription(class_2561.method_30163("§e--- Aura ---")).build());
        
        // Aura entries follow the same pattern: value read from config now, written back by the
        // consumer on save.
        visuals.addEntry(entryBuilder.startBooleanToggle(class_2561.method_30163("Enabled"), config.auraEnabled)
                .setDefaultValue(true)
                .setSaveConsumer(newValue -> config.auraEnabled = newValue)
                .build());

        visuals.addEntry(entryBuilder.startColorField(class_2561.method_30163("Color"), config.auraColor)
                .setDefaultValue(0xFF0000)
                .setSaveConsumer(newValue -> config.auraColor = newValue)
                .build());

        // Radius 1.0 and Height 0.5 by default, both unbounded floats.
        visuals.addEntry(entryBuilder.startFloatField(class_2561.method_30163("Radius"), config.auraRadius)
                .setDefaultValue(1.0f)
                .setSaveConsumer(newValue -> config.auraRadius = newValue)
                .build());

        visuals.addEntry(entryBuilder.startFloatField(class_2561.method_30163("Height"), config.auraHeight)
                .setDefaultValue(0.5f)
                .setSaveConsumer(newValue -> config.auraHeight = newValue)
                .build());

        // Speed defaults to 1.0 and Opacity below to 0.6.
        visuals.addEntry(entryBuilder.startFloatField(class_2561.method_30163("Speed"), config.auraSpeed)
                .setDefaultValue(1.0f)
                .setSaveConsumer(newValue -> config.auraSpeed = newValue)
                .build());

        visuals.addEntry(entryBuilder.startFloatField(class_2561.method_30163("Opacity"), config.auraOpacity)
                .setDefaultValue(0.6f)
                .setSaveConsumer(newValue -> config.auraOpacity = newValue)
                .build());

        // Style codes 0..2 as listed in the label; default 0.
        visuals.addEntry(entryBuilder.startIntSlider(class_2561.method_30163("Style (0=Rings, 1=Sphere, 2=Waves)"), config.auraStyle, 0, 2)
                .setDefaultValue(0)
                .setSaveConsumer(newValue -> config.auraStyle = newValue)
                .build());
                
        // The Pulse toggle and the Pulse Speed field are independent entries; Pulse Speed is saved
        // whatever the toggle holds.
        visuals.addEntry(entryBuilder.startBooleanToggle(class_2561.method_30163("Pulse Animation"), config.auraPulse)
                .setDefaultValue(true)
                .setSaveConsumer(newValue -> config.auraPulse = newValue)
                .build());
                
        visuals.addEntry(entryBuilder.startFloatField(class_2561.method_30163("Pulse Speed"), config.auraPulseSpeed)
                .setDefaultValue(1.0f)
                .setSaveConsumer(newValue -> config.auraPulseSpeed = newValue)
                .build());

        // --- Misc ---
        visuals.addEntry(entryBuilder.startTextDescription(class_2561.method_30163("§e--- Misc ---")).build());

        // Full Bright defaults off while No Screen Fire below defaults on.
        visuals.addEntry(entryBuilder.startBooleanToggle(class_2561.method_30163("Full Bright"), config.fullBrightEnabled)
                .setDefaultValue(false)
                .setSaveConsumer(newValue -> config.fullBrightEnabled = newValue)
                .build());

        // The only entry in this method whose save consumer writes two fields.
        visuals.addEntry(entryBuilder.startBooleanToggle(class_2561.method_30163("No Screen Fire"), config.lowFireEnabled)
                .setDefaultValue(true)
                .setSaveConsumer(newValue -> {
                    config.lowFireEnabled = newValue;
                    // fireTextureType is derived from the toggle: true stores 1 and false stores
                    // 0. It has no widget of its own, so whenever this consumer runs, any other
                    // value it held is replaced.
                    config.fireTextureType = newValue ? 1 : 0;
                })
                .build());

        // --- Projectiles ---
        ConfigCategory projectiles = builder.getOrCreateCategory(class_2561.method_30163("Projectiles"));
        
        // Heading at the top of the Projectiles category, tinted with §b instead of the §e used
        // elsewhere.
        projectiles.addEntry(entryBuilder.startTextDescription(class_2561.method_30163("§bPrediction & Tracing")).build());
        
        // Each call appends one collapsed subcategory bound to the given settings object; the name
        // is the subcategory title and the only thing telling the six sections apart, since their
        // inner labels are identical.
        addProjectileSection(entryBuilder, projectiles, "Ender Pearl", config.enderPearl);
        addProjectileSection(entryBuilder, projectiles, "Arrow (Bow/Crossbow)", config.arrow);
        addProjectileSection(entryBuilder, projectiles, "Trident", config.trident);
        addProjectileSection(entryBuilder, projectiles, "Potion", config.potion);
        addProjectileSection(entryBuilder, projectiles, "Snowball", config.snowball);
        // The order of these six calls is the order the subcategories appear in the category.
        addProjectileSection(entryBuilder, projectiles, "Wind Charge", config.windCharge);
        
        // --- Entity Tracker (Predict Pearl) ---
        projectiles.addEntry(entryBuilder.startTextDescription(class_2561.method_30163("§6--- Entity Tracker (Predict Pearl) ---")).build());
        
        // Local alias so the lambdas below read and write config.predictPearl; it is a
        // PredictorConfig, not a ProjectileConfig, so it cannot go through addProjectileSection
        // and gets its own inline entries.
        ModConfig.PredictorConfig pc = config.predictPearl;
        // Entries in this block are chained on one line each but follow the same read-now,
        // write-on-save pattern.
        projectiles.addEntry(entryBuilder.startBooleanToggle(class_2561.method_30163("Enable Predict Pearl"), pc.enabled)
            .setDefaultValue(true).setSaveConsumer(v -> pc.enabled = v).build());
            
        projectiles.addEntry(entryBuilder.startBooleanToggle(class_2561.method_30163("Show Trajectory"), pc.showTrajectory)
            .setDefaultValue(true).setSaveConsumer(v -> pc.showTrajectory = v).build());
            
        // Default 0xFFA500: red 255, green 165, blue 0.
        projectiles.addEntry(entryBuilder.startColorField(class_2561.method_30163("Color"), pc.color)
            .setDefaultValue(0xFFA500).setSaveConsumer(v -> pc.color = v).build());
            
        projectiles.addEntry(entryBuilder.startBooleanToggle(class_2561.method_30163("Rainbow"), pc.rainbow)
            .setDefaultValue(false).setSaveConsumer(v -> pc.rainbow = v).build());
            
        // Only two codes here, 0..1, with default 1; the projectile sections allow 0..2 with
        // default 0.
        projectiles.addEntry(entryBuilder.startIntSlider(class_2561.method_30163("Style (0=Solid, 1=Dash)"), pc.style, 0, 1)
            .setDefaultValue(1).setSaveConsumer(v -> pc.style = v).build());
            
        projectiles.addEntry(entryBuilder.startBooleanToggle(class_2561.method_30163("Show Impact"), pc.showImpact)
            .setDefaultValue(true).setSaveConsumer(v -> pc.showImpact = v).build());
            
        // Impact style likewise has two codes, 0..1, default 1, against four in the projectile
        // sections.
        projectiles.addEntry(entryBuilder.startIntSlider(class_2561.method_30163("Impact Style (0=Box, 1=Target)"), pc.impactStyle, 0, 1)
            .setDefaultValue(1).setSaveConsumer(v -> pc.impactStyle = v).build());
            
        // Impact Scale default 1.0, an unbounded float.
        projectiles.addEntry(entryBuilder.startFloatField(class_2561.method_30163("Impact Scale"), pc.impactScale)
            .setDefaultValue(1.0f).setSaveConsumer(v -> pc.impactScale = v).build());

        // --- Spacing & Reach ---
        ConfigCategory spacing = builder.getOrCreateCategory(class_2561.method_30163("Spacing & Reach"));
        
        // The spacing entries and the hitbox entries after them share the Spacing & Reach
        // category.
        spacing.addEntry(entryBuilder.startBooleanToggle(class_2561.method_30163("Spacing Circle"), config.spacingEnabled)
            .setDefaultValue(true).setSaveConsumer(v -> config.spacingEnabled = v).build());
            
        // Radius default 3.0, with no bounds set.
        spacing.addEntry(entryBuilder.startFloatField(class_2561.method_30163("Radius"), config.spacingRadius)
            .setDefaultValue(3.0f).setSaveConsumer(v -> config.spacingRadius = v).build());
            
        // Default 0x00FFFF: red 0, green 255, blue 255.
        spacing.addEntry(entryBuilder.startColorField(class_2561.method_30163("Color"), config.spacingColor)
            .setDefaultValue(0x00FFFF).setSaveConsumer(v -> config.spacingColor = v).build());
            
        // Two codes, 0 and 1, as in the label.
        spacing.addEntry(entryBuilder.startIntSlider(class_2561.method_30163("Style (0=Solid, 1=Dashed)"), config.spacingStyle, 0, 1)
            .setDefaultValue(0).setSaveConsumer(v -> config.spacingStyle = v).build());

        // --- Entity Highlighting (Hitboxes) ---
        
        spacing.addEntry(entryBuilder.startBooleanToggle(class_2561.method_30163("Hitbox Rendering"), config.hitboxEnabled)
            .setDefaultValue(true).setSaveConsumer(v -> config.hitboxEnabled = v).build());
            
        // Hitbox entries have no heading of their own; they follow the spacing entries directly in
        // this category.
        spacing.addEntry(entryBuilder.startColorField(class_2561.method_30163("Hitbox Color"), config.hitboxColor)
            .setDefaultValue(0xFF0000).setSaveConsumer(v -> config.hitboxColor = v).build());
            
        spacing.addEntry(entryBuilder.startBooleanToggle(class_2561.method_30163("Fill"), config.hitboxDrawFill)
            .setDefaultValue(true).setSaveConsumer(v -> config.hitboxDrawFill = v).build());
            
        // Style codes 0..2 as listed in the label; default 0.
        spacing.addEntry(entryBuilder.startIntSlider(class_2561.method_30163("Style (0=Box, 1=Corn, 2=Wire)"), config.hitboxStyle, 0, 2)
            .setDefaultValue(0).setSaveConsumer(v -> config.hitboxStyle = v).build());

        // setTooltip adds hover text only; value, default and save consumer work as in the other
        // toggles.
        spacing.addEntry(entryBuilder.startBooleanToggle(class_2561.method_30163("Permanent Hitbox"), config.hitboxPermanent)
            .setDefaultValue(false).setSaveConsumer(v -> config.hitboxPermanent = v).setTooltip(class_2561.method_30163("Show hitboxes even when not aiming at player")).build());

        // Default true; the tooltip describes the color mapping, which this screen only stores as
        // a flag.
        spacing.addEntry(entryBuilder.startBooleanToggle(class_2561.method_30163("Dynamic Color"), config.hitboxDynamicColor)
            .setDefaultValue(true).setSaveConsumer(v -> config.hitboxDynamicColor = v).setTooltip(class_2561.method_30163("Health-based Color: Green (High) -> Red (Low)")).build());

        // --- View Model ---
        ConfigCategory viewModel = builder.getOrCreateCategory(class_2561.method_30163("View Model"));
        
        // Top entry of the View Model category, saved like any other toggle.
        viewModel.addEntry(entryBuilder.startBooleanToggle(class_2561.method_30163("View Model Enabled"), config.viewModelEnabled)
            .setDefaultValue(true)
            .setSaveConsumer(v -> config.viewModelEnabled = v)
            .build());

        // Main Hand Transforms
        viewModel.addEntry(entryBuilder.startTextDescription(class_2561.method_30163("§e--- Main Hand ---")).build());
        
        // Entries are added to this subcategory builder first; the finished group joins the
        // category through mainHandSub.build() further down.
        SubCategoryBuilder mainHandSub = entryBuilder.startSubCategory(class_2561.method_30163("Main Hand Transform"));
        // Main hand starts expanded and off hand collapsed; this only sets how each group first
        // appears.
        mainHandSub.setExpanded(true);
        
        // Offsets X, Y and Z are unbounded floats defaulting to 0.0.
        mainHandSub.add(entryBuilder.startFloatField(class_2561.method_30163("Offset X"), config.mainHandOffsetX)
            .setDefaultValue(0.0f).setSaveConsumer(v -> config.mainHandOffsetX = v).build());
        mainHandSub.add(entryBuilder.startFloatField(class_2561.method_30163("Offset Y"), config.mainHandOffsetY)
            .setDefaultValue(0.0f).setSaveConsumer(v -> config.mainHandOffsetY = v).build());
        mainHandSub.add(entryBuilder.startFloatField(class_2561.method_30163("Offset Z"), config.mainHandOffsetZ)
            .setDefaultValue(0.0f).setSaveConsumer(v -> config.mainHandOffsetZ = v).build());
            
        // Rotations are entered in degrees per the labels and default to 0.0.
        mainHandSub.add(entryBuilder.startFloatField(class_2561.method_30163("Rotation X (deg)"), config.mainHandRotationX)
            .setDefaultValue(0.0f).setSaveConsumer(v -> config.mainHandRotationX = v).build());
        mainHandSub.add(entryBuilder.startFloatField(class_2561.method_30163("Rotation Y (deg)"), config.mainHandRotationY)
            .setDefaultValue(0.0f).setSaveConsumer(v -> config.mainHandRotationY = v).build());
        mainHandSub.add(entryBuilder.startFloatField(class_2561.method_30163("Rotation Z (deg)"), config.mainHandRotationZ)
            .setDefaultValue(0.0f).setSaveConsumer(v -> config.mainHandRotationZ = v).build());
            
        // Adds the finished main-hand group after its heading.
        viewModel.addEntry(mainHandSub.build());

        // Off Hand Transforms
        viewModel.addEntry(entryBuilder.startTextDescription(class_2561.method_30163("§e--- Off Hand ---")).build());
        
        // Mirrors the main-hand block entry for entry, writing the offHand* fields instead.
        SubCategoryBuilder offHandSub = entryBuilder.startSubCategory(class_2561.method_30163("Off Hand Transform"));
        offHandSub.setExpanded(false);
        
        // Same labels as the main-hand group; only the subcategory title distinguishes them.
        offHandSub.add(entryBuilder.startFloatField(class_2561.method_30163("Offset X"), config.offHandOffsetX)
            .setDefaultValue(0.0f).setSaveConsumer(v -> config.offHandOffsetX = v).build());
        offHandSub.add(entryBuilder.startFloatField(class_2561.method_30163("Offset Y"), config.offHandOffsetY)
            .setDefaultValue(0.0f).setSaveConsumer(v -> config.offHandOffsetY = v).build());
        offHandSub.add(entryBuilder.startFloatField(class_2561.method_30163("Offset Z"), config.offHandOffsetZ)
            .setDefaultValue(0.0f).setSaveConsumer(v -> config.offHandOffsetZ = v).build());
            
        offHandSub.add(entryBuilder.startFloatField(class_2561.method_30163("Rotation X (deg)"), config.offHandRotationX)
            .setDefaultValue(0.0f).setSaveConsumer(v -> config.offHandRotationX = v).build());
        offHandSub.add(entryBuilder.startFloatField(class_2561.method_30163("Rotation Y (deg)"), config.offHandRotationY)
            .setDefaultValue(0.0f).setSaveConsumer(v -> config.offHandRotationY = v).build());
        offHandSub.add(entryBuilder.startFloatField(class_2561.method_30163("Rotation Z (deg)"), config.offHandRotationZ)
            .setDefaultValue(0.0f).setSaveConsumer(v -> config.offHandRotationZ = v).build());
            
        // Adds the finished off-hand group after its heading.
        viewModel.addEntry(offHandSub.build());

        // General View Model options
        viewModel.addEntry(entryBuilder.startTextDescription(class_2561.method_30163("§e--- General ---")).build());
        // Scale defaults to 1.0; setTooltip is called before setSaveConsumer here, and both
        // configure the same builder.
        viewModel.addEntry(entryBuilder.startFloatField(class_2561.method_30163("Scale"), config.scale)
            .setDefaultValue(1.0f)
            .setTooltip(class_2561.method_30163("Масштаб рук (1.0 = по умолчанию)"))
            .setSaveConsumer(v -> config.scale = v)
            .build());
            
        // Unbounded float with default 1.0, so a value of 0 can be saved.
        viewModel.addEntry(entryBuilder.startFloatField(class_2561.method_30163("Sword Spin Speed"), config.swordSpinSpeed)
            .setDefaultValue(1.0f)
            .setTooltip(class_2561.method_30163("Множитель скорости кругового удара (0 = выкл)"))
            .setSaveConsumer(v -> config.swordSpinSpeed = v)
            .build());

        // --- Elytra Trails ---
        ConfigCategory elytra = builder.getOrCreateCategory(class_2561.method_30163("Elytra Trails"));
        
        // First entry of the Elytra Trails category, default true.
        elytra.addEntry(entryBuilder.startBooleanToggle(class_2561.method_30163("Enable Elytra Trails"), config.enableElytraTrails)
            .setDefaultValue(true).setSaveConsumer(v -> config.enableElytraTrails = v).build());
            
        // Trail Color defaults to 0xFFFFFF, all channels 255; Boost Color below defaults to red
        // 0xFF0000.
        elytra.addEntry(entryBuilder.startColorField(class_2561.method_30163("Trail Color"), config.elytraTrailColor)
            .setDefaultValue(0xFFFFFF).setSaveConsumer(v -> config.elytraTrailColor = v).build());
            
        elytra.addEntry(entryBuilder.startColorField(class_2561.method_30163("Boost Color"), config.elytraBoostColor)
            .setDefaultValue(0xFF0000).setSaveConsumer(v -> config.elytraBoostColor = v).build());
            
        // Same 100..5000 range as the player trail lifetime, but default 1000 instead of 2000.
        elytra.addEntry(entryBuilder.startIntSlider(class_2561.method_30163("Lifetime (ms)"), config.elytraTrailLifetimeMs, 100, 5000)
            .setDefaultValue(1000).setSaveConsumer(v -> config.elytraTrailLifetimeMs = v).build());
            
        // Opacity 0.8, Segment Width 0.05 and Segment Height 0.05 by default, all unbounded
        // floats.
        elytra.addEntry(entryBuilder.startFloatField(class_2561.method_30163("Opacity"), config.elytraTrailOpacity)
            .setDefaultValue(0.8f).setSaveConsumer(v -> config.elytraTrailOpacity = v).build());
            
        elytra.addEntry(entryBuilder.startFloatField(class_2561.method_30163("Segment Width"), config.elytraTrailWidth)
            .setDefaultValue(0.05f).setSaveConsumer(v -> config.elytraTrailWidth = v).build());
            
        elytra.addEntry(entryBuilder.startFloatField(class_2561.method_30163("Segment Height"), config.elytraTrailHeight)
            .setDefaultValue(0.05f).setSaveConsumer(v -> config.elytraTrailHeight = v).build());
            
        // Slider 1..10 with default 5; it writes trailDensity, a field without the elytra prefix.
        elytra.addEntry(entryBuilder.startIntSlider(class_2561.method_30163("Density/Resolution"), config.trailDensity, 1, 10)
            .setDefaultValue(5).setSaveConsumer(v -> config.trailDensity = v).build());
            
        // Position Calibration
        SubCategoryBuilder elytraPos = entryBuilder.startSubCategory(class_2561.method_30163("Tip Offsets (Calibration)"));
        // Calibration group starts expanded.
        elytraPos.setExpanded(true);
        // Defaults are 0.5 for X, 1.4 for Y and 0.1 for Z, and negative values are accepted.
        elytraPos.add(entryBuilder.startFloatField(class_2561.method_30163("Width Offset (X)"), config.elytraWingTipX)
            .setDefaultValue(0.5f).setSaveConsumer(v -> config.elytraWingTipX = v).build());
        elytraPos.add(entryBuilder.startFloatField(class_2561.method_30163("Height Offset (Y)"), config.elytraWingTipY)
            .setDefaultValue(1.4f).setSaveConsumer(v -> config.elytraWingTipY = v).build());
        elytraPos.add(entryBuilder.startFloatField(class_2561.method_30163("Depth Offset (Z)"), config.elytraWingTipZ)
            .setDefaultValue(0.1f).setSaveConsumer(v -> config.elytraWingTipZ = v).build());
        // Attached last, so it appears after Density/Resolution in the Elytra Trails category.
        elytra.addEntry(elytraPos.build());

        // Categories appear in the order getOrCreateCategory first created them: General, Player
        // Trails, Projectiles, Spacing & Reach, View Model, Elytra Trails.
        return builder.build();
    }

    /**
     * Builds one collapsed subcategory titled name and appends it to category. Each entry reads
     * from and writes to pc, so every call in create binds its widgets to the object it passes.
     * The entries come in three groups: trajectory, then impact and entity hit under their own
     * headings. The entry builder is passed in rather than created, so all entries come from the
     * same builder as the rest of the screen.
     */
    private static void addProjectileSection(ConfigEntryBuilder builder, ConfigCategory category, String name, ModConfig.ProjectileConfig pc) {
        SubCategoryBuilder sub = builder.startSubCategory(class_2561.method_30163(name));
        // Collapsed initially, unlike the main-hand and calibration groups.
        sub.setExpanded(false);
        
        // Trajectory
        sub.add(builder.startBooleanToggle(class_2561.method_30163("Enabled"), pc.enabled)
                .setDefaultValue(true).setSaveConsumer(v -> pc.enabled = v).build());
        // Show Trajectory defaults to true, as does the Enabled toggle above it.
        sub.add(builder.startBooleanToggle(class_2561.method_30163("Show Trajectory"), pc.showTrajectory)
                .setDefaultValue(true).setSaveConsumer(v -> pc.showTrajectory = v).build());
        // Default 0xFFFFFF, white; the predictor block uses 0xFFA500 instead.
        sub.add(builder.startColorField(class_2561.method_30163("Color"), pc.color)
                .setDefaultValue(0xFFFFFF).setSaveConsumer(v -> pc.color = v).build());
        sub.add(builder.startBooleanToggle(class_2561.method_30163("Rainbow"), pc.rainbow)
                .setDefaultValue(false).setSaveConsumer(v -> pc.rainbow = v).build());
        // Three codes, 0..2, one more than the predictor's trajectory style.
        sub.add(builder.startIntSlider(class_2561.method_30163("Style (0=Solid, 1=Dash, 2=Dot)"), pc.style, 0, 2)
                .setDefaultValue(0).setSaveConsumer(v -> pc.style = v).build());
        // Line Width defaults to 2.0 and has no bounds.
        sub.add(builder.startFloatField(class_2561.method_30163("Line Width"), pc.lineWidth)
                .setDefaultValue(2.0f).setSaveConsumer(v -> pc.lineWidth = v).build());

        // Impact
        sub.add(builder.startTextDescription(class_2561.method_30163("- Impact -")).build());
        // Starts the impact group, which the heading above marks off from the trajectory entries.
        sub.add(builder.startBooleanToggle(class_2561.method_30163("Show Impact"), pc.showImpact)
                .setDefaultValue(true).setSaveConsumer(v -> pc.showImpact = v).build());
        // Four codes, 0..3, as abbreviated in the label.
        sub.add(builder.startIntSlider(class_2561.method_30163("Style (0=Sphere, 1=Tgt, 2=Hex, 3=Bcn)"), pc.impactStyle, 0, 3)
                .setDefaultValue(0).setSaveConsumer(v -> pc.impactStyle = v).build());
        // Default 0xFFFF00: red 255, green 255, blue 0.
        sub.add(builder.startColorField(class_2561.method_30163("Impact Color"), pc.impactColor)
                .setDefaultValue(0xFFFF00).setSaveConsumer(v -> pc.impactColor = v).build());
        // Dynamic Color defaults on, independent of the Impact Color value, which is saved either
        // way.
        sub.add(builder.startBooleanToggle(class_2561.method_30163("Dynamic Color"), pc.impactDynamicColor)
                .setDefaultValue(true).setSaveConsumer(v -> pc.impactDynamicColor = v).build());
        // Scale defaults to 1.0 and is unbounded.
        sub.add(builder.startFloatField(class_2561.method_30163("Scale"), pc.impactScale)
                 .setDefaultValue(1.0f).setSaveConsumer(v -> pc.impactScale = v).build());
                 
        // Entity Hit
        sub.add(builder.startTextDescription(class_2561.method_30163("- Entity Hit -")).build());
        // Entity-hit entries write highlightEntities and entityHighlightColor; the color defaults
        // to 0xFF0000.
        sub.add(builder.startBooleanToggle(class_2561.method_30163("Highlight Hitbox"), pc.highlightEntities)
                .setDefaultValue(true).setSaveConsumer(v -> pc.highlightEntities = v).build());
        sub.add(builder.startColorField(class_2561.method_30163("Highlight Color"), pc.entityHighlightColor)
                .setDefaultValue(0xFF0000).setSaveConsumer(v -> pc.entityHighlightColor = v).build());

        // Added to the category only after all its entries are in, at the end of each call, so
        // sections appear in call order.
        category.addEntry(sub.build());
    }
}
