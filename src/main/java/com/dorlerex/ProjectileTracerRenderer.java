/*
 * Each frame this traces a flight path for the held item and draws it as ribbons that face the
 * camera, with an optional marker where the path ends and a filled box over an entity it would
 * strike. render picks a ProjectileConfig from the first held stack that maps to an enabled one
 * and sets speed and gravity by item type. It then steps position and velocity up to 150 times,
 * testing entities and then blocks on each step, and stops at the first hit. drawSegment,
 * renderImpact and renderEntityHitbox turn the results into quads, and every shape helper emits
 * camera-relative vertices in groups of four.
 */
package com.dorlerex;

import java.awt.Color;

import net.minecraft.class_12249;
import net.minecraft.class_1297;
import net.minecraft.class_1675;
import net.minecraft.class_1753;
import net.minecraft.class_1764;
import net.minecraft.class_1771;
import net.minecraft.class_1776;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1803;
import net.minecraft.class_1812;
import net.minecraft.class_1823;
import net.minecraft.class_1828;
import net.minecraft.class_1835;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_746;

import org.joml.Matrix4f;

public class ProjectileTracerRenderer {

    /**
     * One texture is used for every buffer this class requests, and the vertices carry all color
     * themselves.
     */
    private static final class_2960 TEXTURE = class_2960.method_60655("minecraft", "textures/block/white_concrete.png");

    /**
     * partialTicks only feeds method_5836 and method_5828, which give the start point and the aim
     * direction. Nothing is drawn when a client field is null, when no held stack maps to an
     * enabled config, or when the item's readiness checks fail.
     */
    public static void render(class_4587 matrices, class_4597 consumers, float partialTicks) {
        ModConfig config = ModConfig.get();
        class_310 client = class_310.method_1551();
        class_746 player = client.field_1724;

        if (player == null || client.field_1687 == null)
            return;

        // The stack from method_6047 is tried first, and the stack from method_6079 only when the
        // first has no config or a disabled one. Whichever stack is kept here also picks the
        // physics branch below.
        class_1799 stack = player.method_6047();
        ModConfig.ProjectileConfig pConfig = getProjectileConfig(config, stack);
        if (pConfig == null || !pConfig.enabled) {
            stack = player.method_6079();
            pConfig = getProjectileConfig(config, stack);
        }

        if (pConfig == null || !pConfig.enabled)
            return;

        // Item check logic
        boolean isBow = stack.method_7909() instanceof class_1753;
        boolean isCrossbow = stack.method_7909() instanceof class_1764;
        // These defaults hold when no branch changes them. drag is 0.99 for every item.
        float power = 1.0f;
        float maxSpeed = 1.5f;
        float gravity = 0.03f;
        float drag = 0.99f;

        // Speed grows linearly with method_7722's result: 1.0 gives 3.0 per step, 0.5 gives 1.5,
        // and anything under 0.1 draws nothing.
        if (isBow) {
            if (!player.method_6115())
                return;
            power = class_1753.method_7722(72000 - player.method_6014());
            if (power < 0.1f)
                return;
            maxSpeed = power * 3.0f;
            gravity = 0.05f;
        } else if (isCrossbow) {
            // Traces only when method_7781 accepts the stack, then uses a fixed 3.15 per step.
            if (!class_1764.method_7781(stack) && !player.method_6115())
                return;
            if (!class_1764.method_7781(stack))
                return;
            power = 1.0f;
            maxSpeed = 3.15f;
            gravity = 0.05f;
        } else if (stack.method_7909() instanceof class_1835) {
            // Needs method_6115 to be true and 72000 minus method_6014 to be at least 10 before a
            // path appears at 2.5 per step.
            if (!player.method_6115())
                return;
            int use = player.method_6014();
            if (72000 - use < 10)
                return;
            maxSpeed = 2.5f;
            gravity = 0.05f;
        } else if (stack.method_7909() instanceof class_1776 || stack.method_7909() instanceof class_1823
                || stack.method_7909() instanceof class_1771) {
            maxSpeed = 1.5f;
            gravity = 0.03f;
        } else if (stack.method_7909() instanceof class_1812 || stack.method_7909() instanceof class_1803
                || stack.method_7909() instanceof class_1828) {
            // These items get the slowest start, 0.5 per step, with the same 0.05 gravity as the
            // bow branch.
            maxSpeed = 0.5f;
            gravity = 0.05f;
        } else if (stack.method_7909().toString().contains("wind_charge")) {
            // Wind charge
            maxSpeed = 1.5f;
            gravity = 0.03f; // Gravity
        }

        // The start point is method_5836's result lowered by 0.1. The first velocity is the look
        // vector scaled by maxSpeed, so a direction of (0, 0, 1) with maxSpeed 3.0 gives (0, 0,
        // 3).
        class_243 pos = player.method_5836(partialTicks).method_1031(0.0, -0.1, 0.0);
        class_243 look = player.method_5828(partialTicks);
        class_243 velocity = look.method_1021(maxSpeed);

        class_4588 buffer = consumers.method_73477(class_12249.method_76000(TEXTURE));
        Matrix4f matrix = matrices.method_23760().method_23761();
        // Every vertex is emitted as an offset from this position. World positions are subtracted
        // in double before the cast to float, so only the small offsets lose precision.
        class_243 camera = client.field_1773.method_19418().method_71156();
        // prev trails pos by one step, so each drawn segment starts where the last one ended.
        class_243 prev = pos;

        // A path that hits nothing within 150 steps simply ends in the air, with no impact marker.
        for (int i = 0; i < 150; i++) {
            class_243 next = pos.method_1019(velocity);

            // Entities are tested before blocks within each step, so an entity on this step's
            // segment takes precedence over a block behind it, but not over one in front of it.
            if (pConfig.highlightEntities) {
                // Candidates come from the segment's box grown by 1.0 on every side, kept only
                // when method_7325 is false and method_5863 is true.
                class_3966 entityHit = class_1675.method_18075(player, pos, next,
                        new class_238(pos, next).method_1014(1.0), e -> !e.method_7325() && e.method_5863(),
                        next.method_1025(pos));
                // An entity hit counts only if a block ray from pos to the hit point returns
                // field_1333, the same type the block test below treats as no hit. An entity
                // behind a wall on this segment is therefore ignored.
                if (entityHit != null && client.field_1687.method_17742(new class_3959(pos, entityHit.method_17784(),
                        class_3959.class_3960.field_17558, class_3959.class_242.field_1348, player))
                        .method_17783() == class_239.class_240.field_1333) {
                    // The final segment is cut at the entity hit point, and the hitbox is drawn
                    // through its own buffer request before the early return ends the trace.
                    pos = entityHit.method_17784();
                    if (pConfig.showTrajectory)
                        drawSegment(pConfig, maxSpeed, gravity, i, buffer, matrix, prev, pos, camera);
                    if (pConfig.showImpact)
                        renderImpact(pConfig, buffer, matrix, pos, camera);
                    renderEntityHitbox(matrices, consumers, entityHit.method_17782(), pConfig);
                    return; // Stop simulation
                }
            }

            class_3965 hit = client.field_1687.method_17742(new class_3959(pos, next,
                    class_3959.class_3960.field_17558, class_3959.class_242.field_1348, player));

            if (hit.method_17783() != class_239.class_240.field_1333) {
                // On a block hit the last segment ends at the hit point rather than at next, so
                // the ribbon stops at the surface.
                pos = hit.method_17784();
                if (pConfig.showTrajectory)
                    drawSegment(pConfig, maxSpeed, gravity, i, buffer, matrix, prev, pos, camera);
                if (pConfig.showImpact)
                    renderImpact(pConfig, buffer, matrix, pos, camera);
                return;
            }

            pos = next;

            if (pConfig.showTrajectory)
                drawSegment(pConfig, maxSpeed, gravity, i, buffer, matrix, prev, pos, camera);
            // Drag is applied before gravity. Velocity (3, 0, 0) with gravity 0.05 becomes (2.97,
            // -0.05, 0), and on the next step the vertical part becomes -0.05 × 0.99 - 0.05 =
            // -0.0995.
            velocity = velocity.method_1021(drag).method_1023(0.0, gravity, 0.0);
            prev = pos;
        }
    }

    /**
     * Maps the item to a config by instanceof checks tried in the order shown; several item
     * classes share config.arrow, config.potion and config.snowball. The last check matches any
     * item whose toString contains "wind", a broader match than the "wind_charge" text render uses
     * for physics. Anything else returns null, which render treats like a disabled config.
     */
    private static ModConfig.ProjectileConfig getProjectileConfig(ModConfig config, class_1799 stack) {
        class_1792 item = stack.method_7909();
        if (item instanceof class_1776)
            return config.enderPearl;

        if (item instanceof class_1753 || item instanceof class_1764)
            return config.arrow;

        if (item instanceof class_1835)
            return config.trident; // Trident is Melee but traces like projectile

        if (item instanceof class_1812 || item instanceof class_1828 || item instanceof class_1803)
            return config.potion;

        if (item instanceof class_1771 || item instanceof class_1823)
            return config.snowball;

        if (item.toString().contains("wind"))
            return config.windCharge;

        return null;
    }

    private static void renderEntityHitbox(class_4587 matrices, class_4597 consumers, class_1297 entity,
            ModConfig.ProjectileConfig config) {
        class_310 client = class_310.method_1551();
        class_243 camera = client.field_1773.method_19418().method_71156();
        class_238 worldBox = entity.method_5829();
        // The box is shifted by minus the camera position so it matches the camera-relative
        // vertices drawn elsewhere.
        class_238 camBox = worldBox.method_989(-camera.field_1352, -camera.field_1351, -camera.field_1350);

        class_4588 buffer = consumers.method_73477(class_12249.method_76000(TEXTURE));
        Matrix4f matrix = matrices.method_23760().method_23761();

        int color = config.entityHighlightColor;
        // The hue loops every 2000 ms, twice as fast as the trajectory's 4000 ms cycle.
        if (config.entityHighlightRainbow) {
            float hue = (System.currentTimeMillis() % 2000L) / 2000f;
            color = Color.HSBtoRGB(hue, 1f, 1f);
        }

        // Channels come from the low three bytes, so 0xFF8800 gives r 255, g 136, b 0, and any top
        // byte is ignored.
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        // The cast truncates, so an opacity of 0.5 gives 127.
        int a = (int) (config.entityHighlightOpacity * 255);

        drawBoundingBox(buffer, matrix, camBox, r, g, b, a);
    }

    /**
     * Emits six faces of four vertices each, 24 in all, with each face listed in order around its
     * rectangle.
     */
    private static void drawBoundingBox(class_4588 buffer, Matrix4f matrix, class_238 box, int r, int g, int b,
            int a) {
        float minX = (float) box.field_1323;
        float minY = (float) box.field_1322;
        float minZ = (float) box.field_1321;
        float maxX = (float) box.field_1320;
        float maxY = (float) box.field_1325;
        float maxZ = (float) box.field_1324;

        // Quad faces for the highlight look
        // Front
        addVertex(buffer, matrix, minX, minY, minZ, r, g, b, a);
        addVertex(buffer, matrix, maxX, minY, minZ, r, g, b, a);
        addVertex(buffer, matrix, maxX, maxY, minZ, r, g, b, a);
        addVertex(buffer, matrix, minX, maxY, minZ, r, g, b, a);
        // Back
        addVertex(buffer, matrix, minX, minY, maxZ, r, g, b, a);
        addVertex(buffer, matrix, maxX, minY, maxZ, r, g, b, a);
        addVertex(buffer, matrix, maxX, maxY, maxZ, r, g, b, a);
        addVertex(buffer, matrix, minX, maxY, maxZ, r, g, b, a);
        // Left
        addVertex(buffer, matrix, minX, minY, minZ, r, g, b, a);
        addVertex(buffer, matrix, minX, minY, maxZ, r, g, b, a);
        addVertex(buffer, matrix, minX, maxY, maxZ, r, g, b, a);
        addVertex(buffer, matrix, minX, maxY, minZ, r, g, b, a);
        // Right
        addVertex(buffer, matrix, maxX, minY, minZ, r, g, b, a);
        addVertex(buffer, matrix, maxX, minY, maxZ, r, g, b, a);
        addVertex(buffer, matrix, maxX, maxY, maxZ, r, g, b, a);
        addVertex(buffer, matrix, maxX, maxY, minZ, r, g, b, a);
        // Top
        addVertex(buffer, matrix, minX, maxY, minZ, r, g, b, a);
        addVertex(buffer, matrix, maxX, maxY, minZ, r, g, b, a);
        addVertex(buffer, matrix, maxX, maxY, maxZ, r, g, b, a);
        addVertex(buffer, matrix, minX, maxY, maxZ, r, g, b, a);
        // Bottom
        addVertex(buffer, matrix, minX, minY, minZ, r, g, b, a);
        addVertex(buffer, matrix, maxX, minY, minZ, r, g, b, a);
        addVertex(buffer, matrix, maxX, minY, maxZ, r, g, b, a);
        addVertex(buffer, matrix, minX, minY, maxZ, r, g, b, a);
    }

    /**
     * index is the simulation step, so the dotted styles and the rainbow gradient follow step
     * count, not distance.
     */
    private static void drawSegment(ModConfig.ProjectileConfig config, float maxSpeed, float gravity, int index,
            class_4588 buffer, Matrix4f matrix, class_243 from, class_243 to, class_243 camera) {
        int color = config.color;

        // Rainbow Logic
        if (config.rainbow) {
            // The hue is the 4000 ms time phase plus 0.01 per step, wrapped to [0, 1). At phase
            // 0.95, step 10 gets hue 0.05, and 100 steps span one full color cycle along the path.
            double time = System.currentTimeMillis() % 4000L / 4000.0;
            float hue = (float) (time + (index * 0.01)) % 1.0f;
            // Masking removes the top byte that HSBtoRGB sets, leaving the same 0xRRGGBB layout as
            // config.color.
            color = Color.HSBtoRGB(hue, 1.0f, 1.0f) & 0xFFFFFF;
        }

        // Style 1 draws only odd steps and style 2 only steps 0, 4, 8 and so on. Any other style
        // draws every step.
        if (config.style == 1 && index % 2 == 0)
            return; // Dotted
        if (config.style == 2 && index % 4 != 0)
            return; // Sparse

        // This is a half-width: lineWidth 5 gives 0.05 on each side of the path, 0.1 across.
        float width = config.lineWidth * 0.01f;

        // Use Ribbon
        drawRibbonSegment(buffer, matrix, from, to, camera, width, color, (int) (config.opacity * 255));
    }

    /**
     * Picks a color and a radius, turns the hit point into a camera offset, and dispatches on
     * impactStyle. Any value other than 1, 2 or 3 falls through to the cage.
     */
    private static void renderImpact(ModConfig.ProjectileConfig config, class_4588 buffer, Matrix4f matrix,
            class_243 pos, class_243 camera) {
        if (!config.showImpact)
            return;

        int color;
        // With impactDynamicColor set, the marker follows the trajectory's coloring, using a
        // time-only rainbow hue with no per-step offset, or config.color. Otherwise impactColor is
        // used.
        if (config.impactDynamicColor) {
            if (config.rainbow) {
                float time = (System.currentTimeMillis() % 4000L) / 4000.0f;
                color = Color.HSBtoRGB(time, 1.0f, 1.0f);
            } else {
                color = config.color;
            }
        } else {
            color = config.impactColor;
        }

        // This radius goes to every shape: impactScale 1.0 gives 0.3.
        float scale = config.impactScale * 0.3f;

        // Relative position
        float x = (float) (pos.field_1352 - camera.field_1352);
        float y = (float) (pos.field_1351 - camera.field_1351);
        float z = (float) (pos.field_1350 - camera.field_1350);

        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        // Alpha is fixed at 200 and ignores config.opacity.
        int a = 200;

        if (config.impactStyle == 1) { // Target
            drawTarget(buffer, matrix, x, y, z, scale, r, g, b, a);
        } else if (config.impactStyle == 2) { // Hexagon
            drawHexagon(buffer, matrix, x, y, z, scale, r, g, b, a);
        } else if (config.impactStyle == 3) { // Beacon
            drawBeacon(buffer, matrix, x, y, z, scale, r, g, b, a);
        } else { // Cage (Default)
            drawCageSphere(buffer, matrix, x, y, z, scale, r, g, b, a);
        }
    }

    /**
     * Draws three flat rings of radius 0.5r, r and 1.5r, raised 0.05 above the hit point.
     */
    private static void drawTarget(class_4588 buffer, Matrix4f matrix, float x, float y, float z, float r, int red,
            int green, int blue, int alpha) {
        for (int k = 1; k <= 3; k++) {
            float radius = r * k * 0.5f;
            drawCircle(buffer, matrix, x, y + 0.05f, z, radius, red, green, blue, alpha);
        }
    }

    /**
     * Builds a horizontal ring from 24 chords of 15 degrees, each a flat strip from drawEdge. A
     * chord is about 0.26r long, so with r below about 0.038 every chord falls under drawEdge's
     * 0.01 cutoff and the ring disappears.
     */
    private static void drawCircle(class_4588 buffer, Matrix4f matrix, float x, float y, float z, float r, int red,
            int green, int blue, int alpha) {
        int segments = 24;
        float thickness = 0.02f; // Line thickness

        for (int i = 0; i < segments; i++) {
            float a1 = (float) (i * Math.PI * 2 / segments);
            float a2 = (float) ((i + 1) * Math.PI * 2 / segments);

            float dx1 = (float) Math.cos(a1) * r;
            float dz1 = (float) Math.sin(a1) * r;
            float dx2 = (float) Math.cos(a2) * r;
            float dz2 = (float) Math.sin(a2) * r;

            // Draw ribbon segment for this arc chunk
            drawEdge(buffer, matrix, x + dx1, y, z + dz1, x + dx2, y, z + dz2, thickness, red, green, blue, alpha);
        }
    }

    /**
     * Uses six 60-degree chords, starting at angle 0 on the +X side, raised 0.05 and 0.03 thick
     * instead of 0.02.
     */
    private static void drawHexagon(class_4588 buffer, Matrix4f matrix, float x, float y, float z, float r, int red,
            int green, int blue, int alpha) {
        int segments = 6; // Hexagon
        float thickness = 0.03f; // Thicker

        for (int i = 0; i < segments; i++) {
            float a1 = (float) (i * Math.PI * 2 / segments);
            float a2 = (float) ((i + 1) * Math.PI * 2 / segments);

            float dx1 = (float) Math.cos(a1) * r;
            float dz1 = (float) Math.sin(a1) * r;
            float dx2 = (float) Math.cos(a2) * r;
            float dz2 = (float) Math.sin(a2) * r;

            drawEdge(buffer, matrix, x + dx1, y + 0.05f, z + dz1, x + dx2, y + 0.05f, z + dz2, thickness, red, green,
                    blue, alpha);
        }
    }

    /**
     * The cube loop's condition k × 2 × width < height reduces to k < 5. Any positive r gives five
     * cubes centered from 0.5r to 4.5r with the top at exactly 5r, and r of 0 gives none.
     */
    private static void drawBeacon(class_4588 buffer, Matrix4f matrix, float x, float y, float z, float r, int red,
            int green, int blue, int alpha) {
        // Vertical beam
        float height = r * 5.0f; // "Beacon" is tall
        float width = r * 0.5f;

        // Draw a cube column: cubes of side 2 × width stacked from the impact up to height
        for (int k = 0; k * 2 * width < height; k++)
            drawBox(buffer, matrix, x, y + (2 * k + 1) * width, z, width, red, green, blue, 100); // Semi-transparent

        // Draw base rings
        for (int k = 0; k < 3; k++) {
            // The rings sit at heights 0, r and 2r, all of radius r with the marker's alpha. The
            // cubes use a fixed alpha of 100.
            float yRing = y + k * r;
            drawCircle(buffer, matrix, x, yRing, z, r, red, green, blue, alpha);
        }
    }

    /**
     * Draws five great circles of radius r around one center. The horizontal ring is the XY ring
     * turned 90 degrees about X, so four of the five share the X-axis diameter at 45-degree steps,
     * and the fifth lies in the YZ plane.
     */
    private static void drawCageSphere(class_4588 buffer, Matrix4f matrix, float x, float y, float z, float r,
            int red, int green, int blue, int alpha) {
        // Draw XZ circle
        drawCircle(buffer, matrix, x, y, z, r, red, green, blue, alpha);
        // Draw YZ circle
        drawCircleVerticalX(buffer, matrix, x, y, z, r, red, green, blue, alpha);
        // Draw XY circle
        drawCircleVerticalZ(buffer, matrix, x, y, z, r, red, green, blue, alpha);

        // Draw 45 degree circles
        drawCircleDiagonal1(buffer, matrix, x, y, z, r, red, green, blue, alpha);
        drawCircleDiagonal2(buffer, matrix, x, y, z, r, red, green, blue, alpha);
    }

    /**
     * The same 24-chord ring stands upright at constant x, and angle 0 puts its first point at y +
     * r.
     */
    private static void drawCircleVerticalX(class_4588 buffer, Matrix4f matrix, float x, float y, float z, float r,
            int red, int green, int blue, int alpha) {
        int segments = 24;
        float thickness = 0.02f;
        for (int i = 0; i < segments; i++) {
            float a1 = (float) (i * Math.PI * 2 / segments);
            float a2 = (float) ((i + 1) * Math.PI * 2 / segments);

            // Vertical circle in YZ plane (facing X)
            float dy1 = (float) Math.cos(a1) * r;
            float dz1 = (float) Math.sin(a1) * r;
            float dy2 = (float) Math.cos(a2) * r;
            float dz2 = (float) Math.sin(a2) * r;

            drawEdge(buffer, matrix, x, y + dy1, z + dz1, x, y + dy2, z + dz2, thickness, red, green, blue, alpha);
        }
    }

    /**
     * This upright ring lies at constant z and starts at x + r.
     */
    private static void drawCircleVerticalZ(class_4588 buffer, Matrix4f matrix, float x, float y, float z, float r,
            int red, int green, int blue, int alpha) {
        int segments = 24;
        float thickness = 0.02f;
        for (int i = 0; i < segments; i++) {
            float a1 = (float) (i * Math.PI * 2 / segments);
            float a2 = (float) ((i + 1) * Math.PI * 2 / segments);

            // Vertical circle in XY plane (facing Z)
            float dx1 = (float) Math.cos(a1) * r;
            float dy1 = (float) Math.sin(a1) * r;
            float dx2 = (float) Math.cos(a2) * r;
            float dy2 = (float) Math.sin(a2) * r;

            drawEdge(buffer, matrix, x + dx1, y + dy1, z, x + dx2, y + dy2, z, thickness, red, green, blue, alpha);
        }
    }

    /**
     * With cz fixed at 0, the turn sets both the y and z offsets to cy × 0.7071. The point at 90
     * degrees, (0, r, 0), becomes (0, 0.7071r, 0.7071r) and stays r from the center.
     */
    private static void drawCircleDiagonal1(class_4588 buffer, Matrix4f matrix, float x, float y, float z, float r,
            int red, int green, int blue, int alpha) {
        // Circle in XY plane, rotated 45 degrees around X axis.

        int segments = 24;
        float thickness = 0.02f;
        double angle45 = Math.toRadians(45);
        float cos45 = (float) Math.cos(angle45);
        float sin45 = (float) Math.sin(angle45);

        for (int i = 0; i < segments; i++) {
            float a1 = (float) (i * Math.PI * 2 / segments);
            float a2 = (float) ((i + 1) * Math.PI * 2 / segments);

            // Local circle unit (radius r)
            float cx1 = (float) Math.cos(a1) * r;
            float cy1 = (float) Math.sin(a1) * r;
            float cz1 = 0;
            float cx2 = (float) Math.cos(a2) * r;
            float cy2 = (float) Math.sin(a2) * r;
            float cz2 = 0;

            // Rotate around X axis by 45 degrees
            // v' = Rx * v
            // ry' = y*cos - z*sin
            // rz' = y*sin + z*cos

            // Here z=0 always.
            float ry1 = cy1 * cos45 - cz1 * sin45;
            float rz1 = cy1 * sin45 + cz1 * cos45;
            float ry2 = cy2 * cos45 - cz2 * sin45;
            float rz2 = cy2 * sin45 + cz2 * cos45;

            drawEdge(buffer, matrix, x + cx1, y + ry1, z + rz1, x + cx2, y + ry2, z + rz2, thickness, red, green, blue,
                    alpha);
        }
    }

    /**
     * The -45 degree turn flips the sign of the z offset, so the same point (0, r, 0) lands at (0,
     * 0.7071r, -0.7071r).
     */
    private static void drawCircleDiagonal2(class_4588 buffer, Matrix4f matrix, float x, float y, float z, float r,
            int red, int green, int blue, int alpha) {
        // Rotate -45 degrees around X
        int segments = 24;
        float thickness = 0.02f;
        double angle45 = Math.toRadians(-45);
        float cos45 = (float) Math.cos(angle45);
        float sin45 = (float) Math.sin(angle45);

        for (int i = 0; i < segments; i++) {
            float a1 = (float) (i * Math.PI * 2 / segments);
            float a2 = (float) ((i + 1) * Math.PI * 2 / segments);

            // Local circle unit (facing Z)
            float cx1 = (float) Math.cos(a1) * r;
            float cy1 = (float) Math.sin(a1) * r;
            float cz1 = 0;
            float cx2 = (float) Math.cos(a2) * r;
            float cy2 = (float) Math.sin(a2) * r;
            float cz2 = 0;

            float ry1 = cy1 * cos45 - cz1 * sin45;
            float rz1 = cy1 * sin45 + cz1 * cos45;
            float ry2 = cy2 * cos45 - cz2 * sin45;
            float rz2 = cy2 * sin45 + cz2 * cos45;

            drawEdge(buffer, matrix, x + cx1, y + ry1, z + rz1, x + cx2, y + ry2, z + rz2, thickness, red, green, blue,
                    alpha);
        }
    }

    /**
     * Draws the edge as a flat strip offset by ±th along a direction perpendicular to the edge, so
     * the strip is 2 × th wide. Vertices run x1+t, x2+t, x2-t, x1-t, once around the quad, and
     * edges shorter than 0.01 are dropped.
     */
    private static void drawEdge(class_4588 buffer, Matrix4f matrix, float x1, float y1, float z1, float x2,
            float y2, float z2, float th, int r, int g, int b, int a) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        float dz = z2 - z1;
        float lenSq = dx * dx + dy * dy + dz * dz;
        if (lenSq < 0.0001f)
            return;

        // Find vector perpendicular to the edge (Right)
        // We use a global Up vector, unless the edge is vertical
        float ux = 0, uy = 1, uz = 0; // Global Up
        // Crossing a nearly vertical edge with Up would give almost zero, so X is used whenever
        // both horizontal components are under 0.01.
        if (Math.abs(dx) < 0.01f && Math.abs(dz) < 0.01f) {
            ux = 1;
            uy = 0;
            uz = 0;
        } // If vertical, use X

        // Cross product (dist x Up)
        float tx = dy * uz - dz * uy;
        float ty = dz * ux - dx * uz;
        float tz = dx * uy - dy * ux;

        float tLen = (float) Math.sqrt(tx * tx + ty * ty + tz * tz);
        if (tLen < 0.0001f)
            return;

        tx *= (th / tLen);
        ty *= (th / tLen);
        tz *= (th / tLen);

        // Draw quad
        addVertex(buffer, matrix, x1 + tx, y1 + ty, z1 + tz, r, g, b, a);
        addVertex(buffer, matrix, x2 + tx, y2 + ty, z2 + tz, r, g, b, a);
        addVertex(buffer, matrix, x2 - tx, y2 - ty, z2 - tz, r, g, b, a);
        addVertex(buffer, matrix, x1 - tx, y1 - ty, z1 - tz, r, g, b, a);
    }

    /**
     * Draws an axis-aligned cube of half-side s around (x, y, z), emitted as six four-vertex faces
     * like drawBoundingBox.
     */
    private static void drawBox(class_4588 buffer, Matrix4f matrix, float x, float y, float z, float s, int r, int g,
            int b, int a) {
        float x1 = x - s, x2 = x + s;
        float y1 = y - s, y2 = y + s;
        float z1 = z - s, z2 = z + s;

        // Simple box quads
        // Front
        addVertex(buffer, matrix, x1, y1, z1, r, g, b, a);
        addVertex(buffer, matrix, x2, y1, z1, r, g, b, a);
        addVertex(buffer, matrix, x2, y2, z1, r, g, b, a);
        addVertex(buffer, matrix, x1, y2, z1, r, g, b, a);
        // Back
        addVertex(buffer, matrix, x1, y1, z2, r, g, b, a);
        addVertex(buffer, matrix, x2, y1, z2, r, g, b, a);
        addVertex(buffer, matrix, x2, y2, z2, r, g, b, a);
        addVertex(buffer, matrix, x1, y2, z2, r, g, b, a);
        // Left
        addVertex(buffer, matrix, x1, y1, z1, r, g, b, a);
        addVertex(buffer, matrix, x1, y1, z2, r, g, b, a);
        addVertex(buffer, matrix, x1, y2, z2, r, g, b, a);
        addVertex(buffer, matrix, x1, y2, z1, r, g, b, a);
        // Right
        addVertex(buffer, matrix, x2, y1, z1, r, g, b, a);
        addVertex(buffer, matrix, x2, y1, z2, r, g, b, a);
        addVertex(buffer, matrix, x2, y2, z2, r, g, b, a);
        addVertex(buffer, matrix, x2, y2, z1, r, g, b, a);
        // Top
        addVertex(buffer, matrix, x1, y2, z1, r, g, b, a);
        addVertex(buffer, matrix, x2, y2, z1, r, g, b, a);
        addVertex(buffer, matrix, x2, y2, z2, r, g, b, a);
        addVertex(buffer, matrix, x1, y2, z2, r, g, b, a);
        // Bottom
        addVertex(buffer, matrix, x1, y1, z1, r, g, b, a);
        addVertex(buffer, matrix, x2, y1, z1, r, g, b, a);
        addVertex(buffer, matrix, x2, y1, z2, r, g, b, a);
        addVertex(buffer, matrix, x1, y1, z2, r, g, b, a);
    }

    /**
     * Every vertex gets UV (0, 0), overlay field_21444, light value 15728880 and normal (0, 1, 0),
     * so only position and color vary. Each caller in this class passes four calls per quad.
     */
    private static void addVertex(class_4588 buffer, Matrix4f matrix, float x, float y, float z, int r, int g,
            int b, int a) {
        buffer.method_22918(matrix, x, y, z).method_1336(r, g, b, a).method_22913(0, 0)
                .method_22922(class_4608.field_21444)
                .method_60803(15728880).method_22914(0, 1, 0);
    }

    private static void drawRibbonSegment(class_4588 buffer, Matrix4f matrix, class_243 start, class_243 end,
            class_243 cameraPos, float width, int color, int alpha) {
        class_243 dir = end.method_1020(start);
        // Segments shorter than 0.01 are skipped. When the camera looks exactly along the segment,
        // camDir is parallel to dir and their cross product is zero.
        if (dir.method_1027() < 0.0001)
            return;

        // Vector from camera to start
        class_243 camDir = start.method_1020(cameraPos).method_1029();

        // Width vector (cross product of segment and view vector)
        class_243 widthDir = dir.method_1036(camDir).method_1029().method_1021(width);

        // Define quad corners in world space
        class_243 p1 = start.method_1020(widthDir);
        class_243 p2 = start.method_1019(widthDir);
        class_243 p3 = end.method_1019(widthDir);
        class_243 p4 = end.method_1020(widthDir);

        // Relative to camera
        float x1 = (float) (p1.field_1352 - cameraPos.field_1352);
        float y1 = (float) (p1.field_1351 - cameraPos.field_1351);
        float z1 = (float) (p1.field_1350 - cameraPos.field_1350);

        float x2 = (float) (p2.field_1352 - cameraPos.field_1352);
        float y2 = (float) (p2.field_1351 - cameraPos.field_1351);
        float z2 = (float) (p2.field_1350 - cameraPos.field_1350);

        float x3 = (float) (p3.field_1352 - cameraPos.field_1352);
        float y3 = (float) (p3.field_1351 - cameraPos.field_1351);
        float z3 = (float) (p3.field_1350 - cameraPos.field_1350);

        float x4 = (float) (p4.field_1352 - cameraPos.field_1352);
        float y4 = (float) (p4.field_1351 - cameraPos.field_1351);
        float z4 = (float) (p4.field_1350 - cameraPos.field_1350);

        // Alpha comes from its own argument, so any top byte in color is ignored. Unlike
        // addVertex, these four vertices carry UVs from 0 to 1 across the quad, in corner order
        // start-minus, start-plus, end-plus, end-minus.
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;

        // Draw Quad
        buffer.method_22918(matrix, x1, y1, z1).method_1336(r, g, b, alpha).method_22913(0, 0)
                .method_22922(class_4608.field_21444)
                .method_60803(15728880).method_22914(0, 1, 0);
        buffer.method_22918(matrix, x2, y2, z2).method_1336(r, g, b, alpha).method_22913(1, 0)
                .method_22922(class_4608.field_21444)
                .method_60803(15728880).method_22914(0, 1, 0);
        buffer.method_22918(matrix, x3, y3, z3).method_1336(r, g, b, alpha).method_22913(1, 1)
                .method_22922(class_4608.field_21444)
                .method_60803(15728880).method_22914(0, 1, 0);
        buffer.method_22918(matrix, x4, y4, z4).method_1336(r, g, b, alpha).method_22913(0, 1)
                .method_22922(class_4608.field_21444)
                .method_60803(15728880).method_22914(0, 1, 0);
    }
}
