/*
 * Records two wing-tip trails while the local player glides and draws them as fading ribbons.
 * onClientTick decides each tick whether gliding is active, then computes both wing-tip positions
 * from the player's position, yaw, pitch and speed. It pushes a timestamped, colored point onto
 * the front of each list and trims the lists by count and age. render later reads the same static
 * lists and draws each pair of neighbouring points as crossed quads relative to the camera, so it
 * shows whatever state the last tick left.
 */
package com.dorlerex;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_12249;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_746;

import org.joml.Matrix4f;

public class ElytraTrailManager {
    /**
     * Every quad's UVs span 0..1 of this single texture, and the per-vertex color tints it.
     */
    private static final class_2960 TEXTURE = class_2960.method_60655("minecraft", "textures/block/white_concrete.png");

    /**
     * Written only by onClientTick; render bails out while it is false.
     */
    private static boolean elytraModeActive = false;
    /**
     * Wall-clock millisecond deadline; the boost color is used while the current time is before
     * it.
     */
    private static long boostEndTime = 0;

    /**
     * Color is packed 0xRRGGBB; timestamp is wall-clock milliseconds and drives both pruning and
     * fading.
     */
    private record TrailPoint(class_243 pos, int color, long timestamp) {}

    /**
     * Index 0 holds the newest point, and the oldest points sit at the end.
     */
    private static final List<TrailPoint> leftTrail = new ArrayList<>();
    private static final List<TrailPoint> rightTrail = new ArrayList<>();

    public static boolean isElytraModeActive() {
        return elytraModeActive;
    }

    public static void onClientTick(class_310 client) {
        ModConfig config = ModConfig.get();
        // Clearing here keeps an old trail from reappearing when the feature is turned back on or
        // a world is rejoined.
        if (!config.enabled || !config.enableElytraTrails || client.field_1724 == null || client.field_1687 == null) {
            elytraModeActive = false;
            leftTrail.clear();
            rightTrail.clear();
            return;
        }

        class_746 player = client.field_1724;

        if (player.method_18376() != null) {
            // Gliding counts as active only when the string form of method_18376() contains
            // FLYING; a null result counts as not gliding.
            elytraModeActive = player.method_18376().toString().contains("FLYING");
        } else {
            elytraModeActive = false;
        }

        if (!elytraModeActive) {
            leftTrail.clear();
            rightTrail.clear();
            return;
        }

        double speedSq = player.method_18798().method_1027();
        // Every tick whose squared speed exceeds 0.8 (speed above about 0.89 per tick) pushes the
        // deadline 1500 ms ahead, so the boost color lingers for 1.5 s after the last fast tick.
        if (speedSq > 0.8) boostEndTime = System.currentTimeMillis() + 1500;

        boolean isBoosting = System.currentTimeMillis() < boostEndTime;
        int color = isBoosting ? config.elytraBoostColor : config.elytraTrailColor;
        long now = System.currentTimeMillis();

        // Sweep & Folding Logic
        float yaw = player.method_36454();
        float pitch = player.method_36455();
        class_243 vel = player.method_18798();
        double speed = vel.method_1033();

        // Wing folding logic - tips pull in and sweep back as speed rises
        float foldFactor = (float) class_3532.method_15350((speed - 0.5) / 1.5, 0.0, 1.0);
        // Example: speed 1.25 gives foldFactor (1.25-0.5)/1.5 = 0.5, so X becomes 0.8 of tipX and
        // Z grows by 0.15; speeds at or below 0.5 leave the tip unchanged.
        float dynamicX = config.elytraWingTipX * (1.0f - (foldFactor * 0.4f)); // Shorten X
        float dynamicZ = config.elytraWingTipZ + (foldFactor * 0.3f); // Sweep back Z when folded

        class_243 playerPos = new class_243(player.method_23317(), player.method_23318(), player.method_23321());
        
        // The two tips mirror each other in X, and Z is negated so that both sit behind the player
        // before rotation.
        class_243 leftWingRel = new class_243(dynamicX, config.elytraWingTipY, -dynamicZ);
        class_243 rightWingRel = new class_243(-dynamicX, config.elytraWingTipY, -dynamicZ);
        
        // The offsets are rotated into the player's facing first and only then added to the world
        // position.
        class_243 leftPos = playerPos.method_1019(rotate(leftWingRel, yaw, pitch));
        class_243 rightPos = playerPos.method_1019(rotate(rightWingRel, yaw, pitch));

        // New points go to the front so that trimming below can drop the oldest from the end.
        leftTrail.add(0, new TrailPoint(leftPos, color, now));
        rightTrail.add(0, new TrailPoint(rightPos, color, now));

        // Example: density 5 keeps 50 points; density 0 or a negative density still keeps 10.
        int maxPoints = Math.max(10, config.trailDensity * 10);
        while (leftTrail.size() > maxPoints) leftTrail.remove(leftTrail.size() - 1);
        while (rightTrail.size() > maxPoints) rightTrail.remove(rightTrail.size() - 1);

        // Age pruning runs after the count cap, so a list can be shorter than maxPoints when the
        // lifetime is short.
        leftTrail.removeIf(p -> (now - p.timestamp) > config.elytraTrailLifetimeMs);
        rightTrail.removeIf(p -> (now - p.timestamp) > config.elytraTrailLifetimeMs);
    }

    public static void render(class_4587 matrices, class_4597 consumers, float partialTicks) {
        // Nothing is drawn until a tick has set gliding active and produced points.
        if (!elytraModeActive || (leftTrail.isEmpty() && rightTrail.isEmpty())) return;

        class_310 client = class_310.method_1551();
        // Points are stored in world space and are shifted by this camera position in drawSegment.
        class_243 cameraPos = client.field_1773.method_19418().method_71156();
        // Both trails write into one buffer with the same texture and layer.
        class_4588 buffer = consumers.method_73477(class_12249.method_76000(TEXTURE));
        Matrix4f matrix = matrices.method_23760().method_23761();
        ModConfig config = ModConfig.get();

        renderTrail(buffer, matrix, leftTrail, cameraPos, config);
        renderTrail(buffer, matrix, rightTrail, cameraPos, config);
    }

    private static void renderTrail(class_4588 buffer, Matrix4f matrix, List<TrailPoint> points, class_243 cameraPos, ModConfig config) {
        // A segment needs two points, so a list with a single point draws nothing.
        if (points.size() < 2) return;
        long now = System.currentTimeMillis();
        float lifetime = config.elytraTrailLifetimeMs;

        for (int i = 0; i < points.size() - 1; i++) {
            TrailPoint p1 = points.get(i);
            TrailPoint p2 = points.get(i + 1);

            // Age is a fraction of the lifetime: 0 for a fresh point, 1 at expiry.
            float age1 = (now - p1.timestamp) / lifetime;
            float age2 = (now - p2.timestamp) / lifetime;
            
            // Points older than the lifetime can survive until the next tick prunes them, and
            // max(0, …) keeps their alpha from going negative. Example: age 0.25 with opacity 0.8
            // gives 0.6.
            float alpha1 = Math.max(0, 1.0f - age1) * config.elytraTrailOpacity;
            float alpha2 = Math.max(0, 1.0f - age2) * config.elytraTrailOpacity;

            drawSegment(buffer, matrix, p1.pos, p2.pos, cameraPos, alpha1, alpha2, p1.color, p2.color, config);
        }
    }

    private static void drawSegment(class_4588 buffer, Matrix4f matrix, class_243 start, class_243 end, class_243 cameraPos, float alpha1, float alpha2, int color1, int color2, ModConfig config) {
        // Subtracting the camera position in doubles before narrowing to float keeps precision far
        // from the origin.
        float x1 = (float) (start.field_1352 - cameraPos.field_1352);
        float y1 = (float) (start.field_1351 - cameraPos.field_1351);
        float z1 = (float) (start.field_1350 - cameraPos.field_1350);
        float x2 = (float) (end.field_1352 - cameraPos.field_1352);
        float y2 = (float) (end.field_1351 - cameraPos.field_1351);
        float z2 = (float) (end.field_1350 - cameraPos.field_1350);

        // Start Vertex Color
        int r1 = (color1 >> 16) & 0xFF;
        int g1 = (color1 >> 8) & 0xFF;
        int b1 = color1 & 0xFF;
        // Alpha comes from the age fade and ignores any high byte of the color; 0.6 becomes 153.
        // Example: 0x33CCFF gives r 51, g 204, b 255.
        int a1 = (int) (alpha1 * 255);

        // End Vertex Color
        int r2 = (color2 >> 16) & 0xFF;
        int g2 = (color2 >> 8) & 0xFF;
        int b2 = color2 & 0xFF;
        int a2 = (int) (alpha2 * 255);

        float width = config.elytraTrailWidth;
        float height = config.elytraTrailHeight;

        // Horizontal Strip
        buffer.method_22918(matrix, x1 - width, y1, z1).method_1336(r1, g1, b1, a1).method_22913(0, 0).method_22922(class_4608.field_21444).method_60803(15728880).method_22914(0, 1, 0);
        // The quad's vertices go start-left, start-right, end-right, end-left; the width offset is
        // applied along world X whatever the flight direction.
        buffer.method_22918(matrix, x1 + width, y1, z1).method_1336(r1, g1, b1, a1).method_22913(0, 1).method_22922(class_4608.field_21444).method_60803(15728880).method_22914(0, 1, 0);
        buffer.method_22918(matrix, x2 + width, y2, z2).method_1336(r2, g2, b2, a2).method_22913(1, 1).method_22922(class_4608.field_21444).method_60803(15728880).method_22914(0, 1, 0);
        buffer.method_22918(matrix, x2 - width, y2, z2).method_1336(r2, g2, b2, a2).method_22913(1, 0).method_22922(class_4608.field_21444).method_60803(15728880).method_22914(0, 1, 0);

        // Vertical Strip (Cross for 3D Volume)
        buffer.method_22918(matrix, x1, y1 - height, z1).method_1336(r1, g1, b1, a1).method_22913(0, 0).method_22922(class_4608.field_21444).method_60803(15728880).method_22914(0, 1, 0);
        // The second quad offsets along world Y, crossing the first so that the trail keeps some
        // thickness when seen edge-on.
        buffer.method_22918(matrix, x1, y1 + height, z1).method_1336(r1, g1, b1, a1).method_22913(0, 1).method_22922(class_4608.field_21444).method_60803(15728880).method_22914(0, 1, 0);
        buffer.method_22918(matrix, x2, y2 + height, z2).method_1336(r2, g2, b2, a2).method_22913(1, 1).method_22922(class_4608.field_21444).method_60803(15728880).method_22914(0, 1, 0);
        buffer.method_22918(matrix, x2, y2 - height, z2).method_1336(r2, g2, b2, a2).method_22913(1, 0).method_22922(class_4608.field_21444).method_60803(15728880).method_22914(0, 1, 0);
    }

    /**
     * Rotates about X by -pitch, then about Y by -yaw-180 degrees. Example: yaw 0 and pitch 0 map
     * (dx, y, -dz) to (-dx, y, dz).
     */
    private static class_243 rotate(class_243 vec, float yaw, float pitch) {
        double yawRadians = Math.toRadians(-yaw - 180.0f);
        double pitchRadians = Math.toRadians(-pitch);
        double cosP = class_3532.method_15362((float)pitchRadians); double sinP = class_3532.method_15374((float)pitchRadians);
        double y = vec.field_1351 * cosP - vec.field_1350 * sinP; double z = vec.field_1351 * sinP + vec.field_1350 * cosP;
        double cosY = class_3532.method_15362((float)yawRadians); double sinY = class_3532.method_15374((float)yawRadians);
        // The pitched z is used here, so the pitch step must run before the yaw step.
        double x = vec.field_1352 * cosY + z * sinY; z = -vec.field_1352 * sinY + z * cosY;
        return new class_243(x, y, z);
    }
}
