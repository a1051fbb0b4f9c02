/*
 * Holds every setting of the mod as public fields with default values, and stores them as
 * pretty-printed JSON in the loader's config directory. get loads one shared instance the first
 * time it is called. load reads the file, or writes defaults when the file does not exist. save
 * writes the current instance back. The renderers read fields from the shared instance on every
 * frame, so a changed field takes effect at once, but it stays in the file only after save.
 */
package com.dorlerex;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import net.fabricmc.loader.api.FabricLoader;

public class ModConfig {
    /**
     * The path is resolved once when the class loads, under the config directory the loader
     * reports.
     */
    private static final File CONFIG_FILE = new File(FabricLoader.getInstance().getConfigDir().toFile(), "dorlerex_pvp.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Null until the first get or load. After that, get returns this same object, and only a later
     * load replaces it.
     */
    private static ModConfig INSTANCE;

    /**
     * Reads the file on the first call only, so changes made to the file afterwards are not picked
     * up unless load is called again.
     */
    public static ModConfig get() { if (INSTANCE == null) load(); return INSTANCE; }
    public static void load() {
        // Gson fills a default-constructed instance, so keys absent from the file keep their
        // initializer values. A read error, malformed JSON or an empty file (Gson returns null)
        // falls back to defaults, which are not written back.
        if (CONFIG_FILE.exists()) { try (FileReader reader = new FileReader(CONFIG_FILE)) { INSTANCE = GSON.fromJson(reader, ModConfig.class); } catch (IOException | JsonParseException e) { e.printStackTrace(); INSTANCE = new ModConfig(); } if (INSTANCE == null) INSTANCE = new ModConfig(); }
        else { INSTANCE = new ModConfig(); save(); }
    }
    /**
     * Writes whatever instance is current. An I/O failure is only printed, and the in-memory
     * settings stay as they are.
     */
    public static void save() { try (FileWriter writer = new FileWriter(CONFIG_FILE)) { GSON.toJson(INSTANCE, writer); } catch (IOException e) { e.printStackTrace(); } }

    // --- ULTIMATE TRAIL ---
    public boolean enabled = true; public boolean trailEnabled = true; public int trailLifetimeMs = 2000; public boolean rainbow = true; public int color = 0xFF0000; public float trailHeight = 0.75f; public float trailYOffset = 0.0f; public float trailOpacity = 1.0f; public float trailStartWidth = 1.0f; public float trailEndWidth = 0.0f; public int trailStyle = 0; public int trailColor2 = 0x0000FF; public float trailStepSize = 0.5f;
    /**
     * Settings for the aura, grouped by prefix like the trail line above; the renderers in this
     * document read colors as 0xRRGGBB ints and opacities as floats from 0 to 1.
     */
    public boolean auraEnabled = true; public float auraRadius = 1.0f; public float auraHeight = 0.5f; public float auraSpeed = 1.0f; public int auraColor = 0xFF0000; public float auraOpacity = 0.6f; public float auraYOffset = 0.0f; public int auraStyle = 0; public boolean auraPulse = true; public float auraPulseSpeed = 1.0f;
    public boolean landingEnabled = true; public float landingRadius = 1.5f; public int landingColor = 0xFF0000; public int landingDurationTicks = 20; public float landingExpandSpeed = 0.1f; public float landingThickness = 0.05f; public int landingStyle = 0; public int landingShape = 0; public int landingRingCount = 3;
    public boolean coneEnabled = true; public float coneHeight = 0.6f; public float coneRadius = 0.4f; public int coneSegments = 24; public int coneColor = 0xFF0000; public float coneOpacity = 0.8f; public boolean coneRainbow = false; public float coneXOffset = 0.0f; public float coneYOffset = 0f; public float coneZOffset = 0.0f; public int hatType = 0; public float hatSpinSpeed = 0f; public float hatBobSpeed = 0f; public float hatBobRange = 0.1f; public boolean lowFireEnabled = true; public float lowFireOffset = 0.25f; public int fireTextureType = 0;
    public boolean fullBrightEnabled = false; public double previousGamma = 1.0;
    public boolean spacingEnabled = true; public float spacingRadius = 3.0f; public float spacingYOffset = 0.02f; public int spacingSegments = 32; public float spacingThickness = 0.1f; public int spacingColor = 0x00FFFF; public boolean spacingRainbow = false; public int spacingStyle = 0;
    public boolean hitboxEnabled = true; public int hitboxColor = 0xFF0000; public boolean hitboxRainbow = false; public boolean hitboxDrawFill = true; public float hitboxFillOpacity = 0.3f; public boolean hitboxDrawOutline = true; public float hitboxOutlineThickness = 0.05f; public int hitboxStyle = 0; public boolean hitboxPermanent = false; public boolean hitboxDynamicColor = true;

    // --- PING-BASED LEAD INDICATOR ---
    public boolean healthTrackingEnabled = true;
    /**
     * Checked first by LeadIndicatorRenderer.render, and when off nothing of the lead indicator is
     * computed.
     */
    public boolean leadEnabled = true;
    /**
     * Lead time in seconds; the renderer adds ping seconds to it and multiplies by 20 to get
     * ticks.
     */
    public float leadFactor = 0.35f;
    /**
     * Adds the local player's listed latency to the lead time when a list entry exists.
     */
    public boolean leadUsePing = true;
    /**
     * The renderer multiplies this by 0.2 before scaling the shape.
     */
    public float leadScale = 1.0f;
    public int leadColor = 0xFF0000;
    public boolean leadRainbow = false;
    /**
     * With rainbow off, colors the marker by distance instead of leadColor.
     */
    public boolean leadDynamicColor = true;
    /**
     * Scaled to an alpha from 0 to 255; the band uses half of it and the shape pulses between 60
     * and 100 percent of it.
     */
    public float leadOpacity = 0.7f;
    /**
     * Divided by 100 to give the band's half-width in blocks.
     */
    public float leadLineWidth = 2.0f;
    /**
     * Passed down to every vertex the lead renderer writes.
     */
    public boolean leadXRay = true;
    public int leadStyle = 0; // 0=Line+Shape, 1=Line Only, 2=Shape Only
    /**
     * The renderer draws a triangle only for 2; every other value draws the same square.
     */
    public int leadShape = 0; // 0=Circle, 1=Square, 2=Triangle, 3=Diamond

    // --- PROJECTILE TRAJECTORY ---
    public static class ProjectileConfig {
        /**
         * Per-projectile display settings. Fields not set by the constructors keep these
         * initializers, both when built in code and when read by Gson.
         */
        public boolean enabled; public boolean showTrajectory = true; public int color; public int style=0; public float lineWidth = 2.0f; public float opacity = 1.0f; public boolean rainbow = false; public boolean showImpact = true; public int impactStyle = 0; public int impactColor = 0xFFFF00; public boolean impactDynamicColor = true; public float impactScale = 1.0f; public boolean highlightEntities = true; public int entityHighlightColor = 0xFF0000; public boolean entityHighlightRainbow = false; public float entityHighlightOpacity = 0.5f;
        /**
         * Sets both the line color and the impact color to the given color, so each section below
         * starts with a matching impact marker.
         */
        public ProjectileConfig(boolean enabled, int defaultColor) { this.enabled = enabled; this.color = defaultColor; this.impactColor = defaultColor; this.entityHighlightColor = 0xFF0000; }
        /**
         * Gson builds each saved section with this, so keys the file lacks keep the initializers
         * above. Every type starts enabled.
         */
        public ProjectileConfig() { this.enabled = true; }
    }
    /**
     * Each projectile type has its own section and default color; the nested objects are saved and
     * loaded as JSON objects under these field names.
     */
    public ProjectileConfig enderPearl = new ProjectileConfig(true, 0x00FF00);
    public ProjectileConfig arrow = new ProjectileConfig(true, 0xFFFFFF);
    public ProjectileConfig trident = new ProjectileConfig(true, 0x00FFFF);
    public ProjectileConfig potion = new ProjectileConfig(true, 0xFF00FF);
    public ProjectileConfig snowball = new ProjectileConfig(true, 0xEEEEEE);
    public ProjectileConfig windCharge = new ProjectileConfig(true, 0xAABBCC);

    // --- PEARL PREDICTOR CONFIG ---
    public static class PredictorConfig {
        public boolean enabled = true;
        public boolean showTrajectory = true;
        public int color = 0xFFA500; // Orange
        public int style = 1;
        public float lineWidth = 2.0f;
        public float opacity = 1.0f;
        public boolean rainbow = false;
        public boolean showImpact = true;
        public int impactStyle = 1;
        public float impactScale = 1.0f;
    }
    /**
     * One shared predictor section, saved as a nested object under this name.
     */
    public PredictorConfig predictPearl = new PredictorConfig();

    // --- SHIELD INDICATOR ---
    public boolean shieldEnabled = true;
    /**
     * Total arc in degrees, centered on the target's body yaw; 180 spans 90 degrees to each side.
     */
    public float shieldArcAngle = 180f;
    /**
     * Radius of the arc, in blocks from the target's feet position.
     */
    public float shieldDistance = 1.5f;
    public int shieldStyle = 0; // 0=Solid, 1=Gradient, 2=Strip
    /**
     * Used unless shieldRainbow is on, which replaces it with a hue cycling every 4 seconds.
     */
    public int shieldColor = 0x00FFFF;
    public boolean shieldRainbow = false;
    public float shieldOpacity = 0.6f;
    public boolean shieldXRay = true;

    // --- CUSTOM ANIMATIONS CONFIG ---
    public boolean viewModelEnabled = true;
    public float mainHandOffsetX = 0.0f; public float mainHandOffsetY = 0.0f; public float mainHandOffsetZ = 0.0f;
    public float mainHandRotationX = 0.0f; public float mainHandRotationY = 0.0f; public float mainHandRotationZ = 0.0f;
    public float offHandOffsetX = 0.0f; public float offHandOffsetY = 0.0f; public float offHandOffsetZ = 0.0f;
    public float offHandRotationX = 0.0f; public float offHandRotationY = 0.0f; public float offHandRotationZ = 0.0f;
    public float scale = 1.0f; public float swordSpinSpeed = 1.0f;

    public boolean enableElytraTrails = true;
    public int elytraTrailColor = 0xFFFFFF; public int elytraBoostColor = 0xFF0000; public int elytraTrailLifetimeMs = 1000; public float elytraTrailHeight = 0.05f; public float elytraTrailOpacity = 0.8f; public float elytraTrailWidth = 0.05f;
    public float elytraWingTipX = 0.5f; public float elytraWingTipY = 1.4f; public float elytraWingTipZ = 0.1f;
    /**
     * Kept in the same JSON object as every other top-level field.
     */
    public int trailDensity = 5;
}
