/*
 * Draws the predicted flight path and landing marker for every ender pearl in the client world
 * except those the local player owns. render gathers the pearls once per frame and requests a
 * single buffer for the textured render type. It then calls renderPrediction for each pearl, which
 * steps a simple gravity-and-drag model forward and raycasts between steps. Each step becomes a
 * camera-facing ribbon quad, and the path ends at the first block hit, where an impact shape is
 * drawn. Every shape is built from four-vertex quads through drawEdge, drawBox or addVertex, in
 * camera-relative coordinates transformed by the matrix taken in render.
 */
package com.dorlerex;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_12249;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3959;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_8046;

public class EntityTrajectoryRenderer {
    /**
     * Texture bound to the render type requested in render; every quad samples it with the same UV
     * setup, so the colour comes from the vertex colours.
     */
    private static final class_2960 TEXTURE = class_2960.method_60655("minecraft", "textures/block/white_concrete.png");

    /**
     * Entry point run each frame. It returns early, drawing nothing, when the predictor is
     * disabled, when there is no world or player, or when no matching pearl exists.
     */
    public static void render(class_4587 matrices, class_4597 consumers, float partialTicks) {
        ModConfig config = ModConfig.get();
        if (!config.predictPearl.enabled) return;

        class_310 client = class_310.method_1551();
        // Both are read below (world for the entity list and raycasts, player for the owner
        // check), so a missing one means there is nothing to draw.
        if (client.field_1687 == null || client.field_1724 == null) return;

        // Pearls are collected first so that the buffer and matrix are fetched only when there is
        // at least one pearl to draw.
        List<class_1297> pearls = new ArrayList<>();
        for (class_1297 e : client.field_1687.method_18112()) {
            if (e.method_5864() == class_1299.field_6082) {
                // The owner lookup needs the class_8046 cast; a pearl of the right type that is
                // not a class_8046 is kept without an owner check.
                if (e instanceof class_8046) {
                    class_1297 owner = ((class_8046) e).method_24921();
                    // A pearl with a null owner, or one owned by someone else, is kept.
                    if (owner != null && owner.equals(client.field_1724)) {
                        continue; // Skip own pearls
                    }
                }
                pearls.add(e);
            }
        }
        
        if (pearls.isEmpty()) return;

        // One buffer is shared by every pearl and shape this frame, so all of them use the same
        // texture and render type.
        class_4588 buffer = consumers.method_73477(class_12249.method_76000(TEXTURE));
        
        // The top matrix of the stack is applied to each vertex, and every position passed to it
        // is already offset by cameraPos.
        org.joml.Matrix4f matrix = matrices.method_23760().method_23761();
        class_243 cameraPos = client.field_1773.method_19418().method_71156();

        for (class_1297 pearl : pearls) {
            renderPrediction(config, pearl, matrices, buffer, matrix, cameraPos, partialTicks);
        }
    }

    /**
     * Walks the path in up to 150 steps. Each step moves pos by the current velocity, raycasts
     * that step against blocks, and either draws it and continues, or clips it at the hit point,
     * draws the impact shape and stops.
     */
    private static void renderPrediction(ModConfig config, class_1297 pearl, class_4587 matrices, class_4588 buffer, org.joml.Matrix4f matrix, class_243 cameraPos, float partialTicks) {
        // The start point depends on partialTicks, so the path is anchored to a position between
        // ticks rather than jumping once per tick.
        class_243 pos = pearl.method_30950(partialTicks);

        class_243 velocity = pearl.method_18798();
        
        float gravity = 0.03f; // Ender pearl gravity
        float drag = 0.99f; // Ender pearl drag
        
        // prevPos trails pos by one step so each drawn segment spans exactly one step.
        class_243 prevPos = pos;
        class_310 client = class_310.method_1551();
        
        ModConfig.PredictorConfig pc = config.predictPearl;

        // If nothing is hit within 150 steps, the path just ends with no impact marker.
        for (int i = 0; i < 150; i++) {
            class_243 start = pos;
            // The raycast below tests this whole step from start to end, so a block is caught even
            // when a single step crosses it.
            class_243 end = pos.method_1019(velocity);
            
            // Raycast
            class_239 hit = client.field_1687.method_17742(new class_3959(start, end, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, pearl));
            
            // Any result type other than field_1333 counts as a hit and ends the path, which keeps
            // the line from passing through walls.
            if (hit.method_17783() != class_239.class_240.field_1333) {
                pos = hit.method_17784();
                // The last segment uses the same step index i, so its dotted and rainbow pattern
                // continues unbroken up to the hit.
                if (pc.showTrajectory) drawSegment(pc, i, buffer, matrix, prevPos, pos, cameraPos);
                if (pc.showImpact) renderImpact(pc, buffer, matrix, pos, cameraPos);
                return;
            }
            
            pos = end;
            if (pc.showTrajectory) drawSegment(pc, i, buffer, matrix, prevPos, pos, cameraPos);
            
            // Drag is applied before gravity, matching the two constants above; for example, a
            // vertical velocity of 1.5 becomes 1.5 * 0.99 - 0.03 = 1.455 for the next step.
            velocity = velocity.method_1021(drag).method_1023(0, gravity, 0);
            prevPos = pos;
        }
    }
    
    /**
     * Picks the landing marker from impactStyle, with a size of impactScale * 0.3; for example, a
     * scale of 2 gives 0.6. Alpha is fixed at 200, unlike segments, which take theirs from
     * opacity.
     */
    private static void renderImpact(ModConfig.PredictorConfig config, class_4588 buffer, org.joml.Matrix4f matrix, class_243 pos, class_243 cameraPos) {
        float scale = config.impactScale * 0.3f;
        int color = config.color;
        if (config.rainbow) {
             // Hue cycles through the full range every 4000 ms; at 1000 ms into a cycle, hue is
             // 0.25.
             float hue = (System.currentTimeMillis() % 4000L) / 4000.0F;
             color = java.awt.Color.HSBtoRGB(hue, 1.0F, 1.0F);
        }
        
        // rel pos
        float cx = (float)(pos.field_1352 - cameraPos.field_1352);
        // The impact centre is made camera-relative here, so the shape helpers receive coordinates
        // that are already relative.
        float cy = (float)(pos.field_1351 - cameraPos.field_1351);
        float cz = (float)(pos.field_1350 - cameraPos.field_1350);
        
        // Only the low 24 bits are read, so the alpha byte that HSBtoRGB sets in the rainbow case
        // is ignored.
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        int a = 200;
        
        // Styles 1 to 4 pick a shape, and any other value, including 0 or out of range, falls
        // through to the cage sphere.
        if (config.impactStyle == 1) { // Target
            drawTarget(buffer, matrix, cx, cy, cz, scale, r, g, b, a);
        } else if (config.impactStyle == 2) { // Hexagon
            drawHexagon(buffer, matrix, cx, cy, cz, scale, r, g, b, a);
        } else if (config.impactStyle == 3) { // Beacon
            drawBeacon(buffer, matrix, cx, cy, cz, scale, r, g, b, a);
        } else if (config.impactStyle == 4) { // Pyramid
            drawPyramid(buffer, matrix, cx, cy, cz, scale, r, g, b, a);
        } else {
            drawCageSphere(buffer, matrix, cx, cy, cz, scale, r, g, b, a);
        }
    }

    /**
     * Draws one path step. In rainbow mode the hue is offset by i * 0.01, so colour runs along the
     * path; at 1000 ms, step 50 gets hue 0.75. Style 1 skips even steps, so only steps 1, 3, 5 and
     * so on are drawn, which gives a dotted line.
     */
    private static void drawSegment(ModConfig.PredictorConfig config, int i, class_4588 buffer, org.joml.Matrix4f matrix, class_243 prevPos, class_243 pos, class_243 cameraPos) {
        int color = config.color;
        if (config.rainbow) {
             // Calculate rainbow based on time, shifted along the path
             float hue = (float) (System.currentTimeMillis() % 4000L / 4000.0 + i * 0.01) % 1.0f;
             // The alpha byte is masked off because alpha is passed separately from opacity; for
             // example, an opacity of 0.5 gives (int) 127.5 = 127.
             color = java.awt.Color.HSBtoRGB(hue, 1.0F, 1.0F) & 0xFFFFFF;
        }
        
        // Dotted logic
        if (config.style == 1 && (i % 2 == 0)) return;
        
        // This is the half-width on each side of the ribbon; a lineWidth of 5 gives 0.05, so the
        // ribbon is 0.1 blocks wide.
        float thickness = config.lineWidth * 0.01f;
        drawRibbonSegment(buffer, matrix, prevPos, pos, cameraPos, thickness, color, (int)(config.opacity * 255));
    }

    /**
     * Builds one quad between start and end whose width is perpendicular to both the step
     * direction and the line of sight from the camera, so the ribbon turns to face the viewer as
     * the camera moves.
     */
    private static void drawRibbonSegment(class_4588 buffer, org.joml.Matrix4f matrix, class_243 start, class_243 end, class_243 cameraPos, float width, int color, int alpha) {
        class_243 dir = end.method_1020(start);
        // Steps shorter than 0.01 blocks (squared length under 0.0001) are skipped, which avoids a
        // degenerate quad.
        if (dir.method_1027() < 0.0001) return;
        
        class_243 camDir = start.method_1020(cameraPos).method_1029();
        // The cross product with the view direction makes the offset perpendicular to both, and
        // its length is then scaled to the half-width.
        class_243 widthDir = dir.method_1036(camDir).method_1029().method_1021(width);
        
        // The corners run start-minus, start-plus, end-plus, end-minus, so the four vertices go
        // around the quad in order and do not cross.
        class_243 p1 = start.method_1020(widthDir);
        class_243 p2 = start.method_1019(widthDir);
        class_243 p3 = end.method_1019(widthDir);
        class_243 p4 = end.method_1020(widthDir);
        
        // Convert absolute vectors to relative to camera
        float lx1 = (float)(p1.field_1352 - cameraPos.field_1352);
        // These are computed in double and only then narrowed to float, so precision is lost only
        // after the large world coordinates are subtracted.
        float ly1 = (float)(p1.field_1351 - cameraPos.field_1351);
        float lz1 = (float)(p1.field_1350 - cameraPos.field_1350);
        
        float lx2 = (float)(p2.field_1352 - cameraPos.field_1352);
        float ly2 = (float)(p2.field_1351 - cameraPos.field_1351);
        float lz2 = (float)(p2.field_1350 - cameraPos.field_1350);
        
        float lx3 = (float)(p3.field_1352 - cameraPos.field_1352);
        float ly3 = (float)(p3.field_1351 - cameraPos.field_1351);
        float lz3 = (float)(p3.field_1350 - cameraPos.field_1350);
        
        float lx4 = (float)(p4.field_1352 - cameraPos.field_1352);
        float ly4 = (float)(p4.field_1351 - cameraPos.field_1351);
        float lz4 = (float)(p4.field_1350 - cameraPos.field_1350);
        
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        
        // UVs 0 to 1 span the texture across the quad, while the other vertex attributes are the
        // same constants used in addVertex.
        buffer.method_22918(matrix, lx1, ly1, lz1).method_1336(r, g, b, alpha).method_22913(0, 0).method_60796(0, 10).method_60803(15728880).method_22914(0, 1, 0);
        buffer.method_22918(matrix, lx2, ly2, lz2).method_1336(r, g, b, alpha).method_22913(1, 0).method_60796(0, 10).method_60803(15728880).method_22914(0, 1, 0);
        buffer.method_22918(matrix, lx3, ly3, lz3).method_1336(r, g, b, alpha).method_22913(1, 1).method_60796(0, 10).method_60803(15728880).method_22914(0, 1, 0);
        buffer.method_22918(matrix, lx4, ly4, lz4).method_1336(r, g, b, alpha).method_22913(0, 1).method_60796(0, 10).method_60803(15728880).method_22914(0, 1, 0);
    }
    
    // --- IMPACT STYLES ---

    private static void drawTarget(class_4588 buffer, org.joml.Matrix4f matrix, float x, float y, float z, float r, int red, int green, int blue, int alpha) {
        // 3 concentric circle rings
        for (int k = 1; k <= 3; k++) {
            // The three rings have radii 0.5r, r and 1.5r; with r = 0.6 they are 0.3, 0.6 and 0.9.
            float radius = r * k * 0.5f;
            // The 0.05 lift keeps the rings slightly above the hit point.
            drawCircle(buffer, matrix, x, y + 0.05f, z, radius, red, green, blue, alpha);
        }
    }

    /**
     * Draws a flat hexagon with six corners 60 degrees apart at distance r, lifted 0.05 like the
     * target rings, using wider edges (0.03) than the circles.
     */
    private static void drawHexagon(class_4588 buffer, org.joml.Matrix4f matrix, float x, float y, float z, float r, int red, int green, int blue, int alpha) {
        // Flat Hexagon
        int segments = 6;
        float thickness = 0.03f;
        for (int i = 0; i < segments; i++) {
            float a1 = (float) (i * Math.PI * 2 / segments);
            float a2 = (float) ((i + 1) * Math.PI * 2 / segments);
            float dx1 = (float) Math.cos(a1) * r;
            float dz1 = (float) Math.sin(a1) * r;
            float dx2 = (float) Math.cos(a2) * r;
            float dz2 = (float) Math.sin(a2) * r;
            
            // Draw thick line segment as a flat bar
            drawEdge(buffer, matrix, x + dx1, y + 0.05f, z + dz1, x + dx2, y + 0.05f, z + dz2, thickness, red, green, blue, alpha);
        }
    }

    private static void drawBeacon(class_4588 buffer, org.joml.Matrix4f matrix, float x, float y, float z, float r, int red, int green, int blue, int alpha) {
        // Vertical Beam
        float height = r * 5.0f;
        // drawBox takes a half-size, so these are cubes of side r stacked from the hit point up to
        // height, drawn at alpha 100.
        float width = r * 0.5f;
        // With r = 0.6, the height is 3.0 and the cube side is 0.6. The loop runs for k = 0 to 4,
        // giving five cubes centred at y+0.3 through y+2.7, the top one reaching exactly y+3.0.
        for (int k = 0; k * 2 * width < height; k++)
            drawBox(buffer, matrix, x, y + (2 * k + 1) * width, z, width, red, green, blue, 100);
        
        // Base effect
        for (int k=0; k<3; k++) {
            // The three base rings are spaced one radius apart vertically, at y, y+r and y+2r.
            float yRing = y + k * r;
            drawCircle(buffer, matrix, x, yRing, z, r, red, green, blue, alpha);
        }
    }

    /**
     * Outlines a square pyramid whose base is 2r on each side at the impact height and whose apex
     * is 2r above the centre.
     */
    private static void drawPyramid(class_4588 buffer, org.joml.Matrix4f matrix, float x, float y, float z, float r, int red, int green, int blue, int alpha) {
        float h = r * 2.0f;
        // Pyramid standing on ground, pointing up
        drawEdge(buffer, matrix, x - r, y, z - r, x + r, y, z - r, 0.02f, red, green, blue, alpha);
        // The four base edges run corner to corner around the square, so each corner is shared by
        // two edges.
        drawEdge(buffer, matrix, x + r, y, z - r, x + r, y, z + r, 0.02f, red, green, blue, alpha);
        drawEdge(buffer, matrix, x + r, y, z + r, x - r, y, z + r, 0.02f, red, green, blue, alpha);
        drawEdge(buffer, matrix, x - r, y, z + r, x - r, y, z - r, 0.02f, red, green, blue, alpha);
        
        // The four slant edges join each base corner to the single apex.
        drawEdge(buffer, matrix, x - r, y, z - r, x, y + h, z, 0.02f, red, green, blue, alpha);
        drawEdge(buffer, matrix, x + r, y, z - r, x, y + h, z, 0.02f, red, green, blue, alpha);
        drawEdge(buffer, matrix, x + r, y, z + r, x, y + h, z, 0.02f, red, green, blue, alpha);
        drawEdge(buffer, matrix, x - r, y, z + r, x, y + h, z, 0.02f, red, green, blue, alpha);
    }

    /**
     * Combines five circles of radius r through the same centre to form a wire sphere.
     */
    private static void drawCageSphere(class_4588 buffer, org.joml.Matrix4f matrix, float x, float y, float z, float r, int red, int green, int blue, int alpha) {
        // Draw 3 axis-aligned circles
        // XZ Plane (Flat)
        drawCircle(buffer, matrix, x, y, z, r, red, green, blue, alpha);
        // YZ Plane (Vertical)
        drawCircleVerticalX(buffer, matrix, x, y, z, r, red, green, blue, alpha);
        // XY Plane (Vertical)
        drawCircleVerticalZ(buffer, matrix, x, y, z, r, red, green, blue, alpha);
        
        // Add 2 more diagonal circles for "Twisted Sphere" effect
        // 45 degrees diag 1
        drawCircleDiagonal1(buffer, matrix, x, y, z, r, red, green, blue, alpha);
        // 45 degrees diag 2
        drawCircleDiagonal2(buffer, matrix, x, y, z, r, red, green, blue, alpha);
    }

    /**
     * Approximates a horizontal circle with 24 straight edges of 15 degrees each; the last edge
     * ends at 2π, which equals the first point, so the ring closes.
     */
    private static void drawCircle(class_4588 buffer, org.joml.Matrix4f matrix, float x, float y, float z, float r, int red, int green, int blue, int alpha) {
        int segments = 24;
        float thickness = 0.02f;
        
        for (int i = 0; i < segments; i++) {
            float a1 = (float) (i * Math.PI * 2 / segments);
            float a2 = (float) ((i + 1) * Math.PI * 2 / segments);
            float dx1 = (float) Math.cos(a1) * r;
            float dz1 = (float) Math.sin(a1) * r;
            float dx2 = (float) Math.cos(a2) * r;
            float dz2 = (float) Math.sin(a2) * r;
            
            drawEdge(buffer, matrix, x + dx1, y, z + dz1, x + dx2, y, z + dz2, thickness, red, green, blue, alpha);
        }
    }

    /**
     * Uses the same 24-step loop, but with the circle in the Y-Z plane: cos drives the y offset
     * and sin drives the z offset, while x stays fixed.
     */
    private static void drawCircleVerticalX(class_4588 buffer, org.joml.Matrix4f matrix, float x, float y, float z, float r, int red, int green, int blue, int alpha) {
        // Vertical circle on X axis (YZ plane)
        int segments = 24;
        float thickness = 0.02f;
        
        for (int i = 0; i < segments; i++) {
            float a1 = (float) (i * Math.PI * 2 / segments);
            float a2 = (float) ((i + 1) * Math.PI * 2 / segments);
            
            float dy1 = (float) Math.cos(a1) * r;
            float dz1 = (float) Math.sin(a1) * r;
            float dy2 = (float) Math.cos(a2) * r;
            float dz2 = (float) Math.sin(a2) * r;
            
            drawEdge(buffer, matrix, x, y + dy1, z + dz1, x, y + dy2, z + dz2, thickness, red, green, blue, alpha);
        }
    }

    /**
     * Uses the same loop with the circle in the X-Y plane, while z stays fixed.
     */
    private static void drawCircleVerticalZ(class_4588 buffer, org.joml.Matrix4f matrix, float x, float y, float z, float r, int red, int green, int blue, int alpha) {
        // Vertical circle on Z axis (XY plane)
        int segments = 24;
        float thickness = 0.02f;
        
        for (int i = 0; i < segments; i++) {
            float a1 = (float) (i * Math.PI * 2 / segments);
            float a2 = (float) ((i + 1) * Math.PI * 2 / segments);
            
            float dx1 = (float) Math.cos(a1) * r;
            float dy1 = (float) Math.sin(a1) * r;
            float dx2 = (float) Math.cos(a2) * r;
            float dy2 = (float) Math.sin(a2) * r;
            
            drawEdge(buffer, matrix, x + dx1, y + dy1, z, x + dx2, y + dy2, z, thickness, red, green, blue, alpha);
        }
    }

    /**
     * Tilts an X-Y circle by rotating each point around the X axis by 45 degrees. Since every base
     * z is 0, this reduces to y' = y cos45 and z' = y sin45; for example, with r = 1 at 90 degrees
     * the point becomes (0, 0.707, 0.707).
     */
    private static void drawCircleDiagonal1(class_4588 buffer, org.joml.Matrix4f matrix, float x, float y, float z, float r, int red, int green, int blue, int alpha) {
        // 45 degree circle around X axis
        int segments = 24;
        float thickness = 0.02f;
        
        // Rotate circle 45 deg around X
        // Point: (cx, cy, cz) -> Rotated (cx, cy*cos - cz*sin, cy*sin + cz*cos)
        
        double angle45 = Math.toRadians(45);
        float cos45 = (float)Math.cos(angle45);
        float sin45 = (float)Math.sin(angle45);

        for (int i = 0; i < segments; i++) {
            float a1 = (float) (i * Math.PI * 2 / segments);
            float a2 = (float) ((i + 1) * Math.PI * 2 / segments);
            
            // Base XY circle (cos, sin, 0)
            float cx1 = (float) Math.cos(a1) * r; float cy1 = (float) Math.sin(a1) * r; float cz1 = 0;
            float cx2 = (float) Math.cos(a2) * r; float cy2 = (float) Math.sin(a2) * r; float cz2 = 0;
            
            // Rotate around X by 45
            // y' = y cos - z sin
            // z' = y sin + z cos
            float ry1 = cy1 * cos45 - cz1 * sin45;
            // The cz1 and cz2 terms are always zero here, so each rotated point keeps its distance
            // r from the centre.
            float rz1 = cy1 * sin45 + cz1 * cos45;
            float ry2 = cy2 * cos45 - cz2 * sin45;
            float rz2 = cy2 * sin45 + cz2 * cos45;
            
            drawEdge(buffer, matrix, x + cx1, y + ry1, z + rz1, x + cx2, y + ry2, z + rz2, thickness, red, green, blue, alpha);
        }
    }

    /**
     * This mirrors drawCircleDiagonal1 with a -45 degree rotation, so the two tilted circles cross
     * each other at right angles around the X axis.
     */
    private static void drawCircleDiagonal2(class_4588 buffer, org.joml.Matrix4f matrix, float x, float y, float z, float r, int red, int green, int blue, int alpha) {
        // -45 degree
        int segments = 24;
        float thickness = 0.02f;
        double angle45 = Math.toRadians(-45);
        float cos45 = (float)Math.cos(angle45);
        float sin45 = (float)Math.sin(angle45);

        for (int i = 0; i < segments; i++) {
            float a1 = (float) (i * Math.PI * 2 / segments);
            float a2 = (float) ((i + 1) * Math.PI * 2 / segments);
            
            float cx1 = (float) Math.cos(a1) * r; float cy1 = (float) Math.sin(a1) * r; float cz1 = 0;
            float cx2 = (float) Math.cos(a2) * r; float cy2 = (float) Math.sin(a2) * r; float cz2 = 0;
            
            float ry1 = cy1 * cos45 - cz1 * sin45;
            float rz1 = cy1 * sin45 + cz1 * cos45;
            float ry2 = cy2 * cos45 - cz2 * sin45;
            float rz2 = cy2 * sin45 + cz2 * cos45;
            
            drawEdge(buffer, matrix, x + cx1, y + ry1, z + rz1, x + cx2, y + ry2, z + rz2, thickness, red, green, blue, alpha);
        }
    }

    // Helper to draw a flat ribbon quad with thickness between 2 points
    private static void drawEdge(class_4588 buffer, org.joml.Matrix4f matrix, float x1, float y1, float z1, float x2, float y2, float z2, float th, int r, int g, int b, int a) {

        // Direction vector:
        float dx = x2 - x1;
        // Edges shorter than 0.01 blocks (squared length under 0.0001) are dropped before the
        // offset is computed.
        float dy = y2 - y1;
        float dz = z2 - z1;
        float lenSq = dx*dx + dy*dy + dz*dz;
        if (lenSq < 0.0001f) return;
        
        // Orthogonal vector (cross product with Up (0,1,0))
        float ux = 0, uy = 1, uz = 0;
        // A nearly vertical edge would make a near-zero cross product with the up vector, so the X
        // axis is used instead.
        if (Math.abs(dx) < 0.01f && Math.abs(dz) < 0.01f) {
            ux = 1; uy = 0; uz = 0; // If vertical, use right
        }
        
        // Cross: (d x u)
        float tx = dy*uz - dz*uy;
        // For a horizontal edge along X, the cross product with up (0,1,0) is (0,0,1), so the
        // ribbon lies flat in the horizontal plane. Flat rings therefore look thin when viewed
        // from the side.
        float ty = dz*ux - dx*uz;
        float tz = dx*uy - dy*ux;
        float tLen = (float)Math.sqrt(tx*tx + ty*ty + tz*tz);
        // This guards the division in the scaling below against a zero-length cross product.
        if (tLen < 0.0001f) return;
        
        // Normalize and scale by th
        tx *= th / tLen; ty *= th / tLen; tz *= th / tLen;
        
        // Generate 4 verts for ribbon
        // p1 + off, p2 + off, p2 - off, p1 - off
        
        addVertex(buffer, matrix, x1 + tx, y1 + ty, z1 + tz, r, g, b, a);
        // The vertex order goes around the quad (p1+, p2+, p2-, p1-), so the two triangles do not
        // overlap.
        addVertex(buffer, matrix, x2 + tx, y2 + ty, z2 + tz, r, g, b, a);
        addVertex(buffer, matrix, x2 - tx, y2 - ty, z2 - tz, r, g, b, a);
        addVertex(buffer, matrix, x1 - tx, y1 - ty, z1 - tz, r, g, b, a);
    }


    /**
     * Emits six quads, 24 vertices, for an axis-aligned cube of half-size s centred on (x, y, z).
     * Each face lists its four corners in order around the face.
     */
    private static void drawBox(class_4588 buffer, org.joml.Matrix4f matrix, float x, float y, float z, float s, int r, int g, int b, int a) {
        float x1 = x - s, x2 = x + s;
        float y1 = y - s, y2 = y + s;
        float z1 = z - s, z2 = z + s;

        addVertex(buffer, matrix, x1, y1, z1, r, g, b, a);
        addVertex(buffer, matrix, x2, y1, z1, r, g, b, a);
        addVertex(buffer, matrix, x2, y2, z1, r, g, b, a);
        addVertex(buffer, matrix, x1, y2, z1, r, g, b, a);

        addVertex(buffer, matrix, x1, y1, z2, r, g, b, a);
        addVertex(buffer, matrix, x2, y1, z2, r, g, b, a);
        addVertex(buffer, matrix, x2, y2, z2, r, g, b, a);
        addVertex(buffer, matrix, x1, y2, z2, r, g, b, a);

        // Sides
        addVertex(buffer, matrix, x1, y1, z1, r, g, b, a);
        // These are the faces at fixed x: first x1, then x2.
        addVertex(buffer, matrix, x1, y1, z2, r, g, b, a);
        addVertex(buffer, matrix, x1, y2, z2, r, g, b, a);
        addVertex(buffer, matrix, x1, y2, z1, r, g, b, a);

        addVertex(buffer, matrix, x2, y1, z1, r, g, b, a);
        addVertex(buffer, matrix, x2, y1, z2, r, g, b, a);
        addVertex(buffer, matrix, x2, y2, z2, r, g, b, a);
        addVertex(buffer, matrix, x2, y2, z1, r, g, b, a);
        
        // Top/Bottom
        addVertex(buffer, matrix, x1, y2, z1, r, g, b, a);
        // These are the faces at fixed y: first the top at y2, then the bottom at y1.
        addVertex(buffer, matrix, x2, y2, z1, r, g, b, a);
        addVertex(buffer, matrix, x2, y2, z2, r, g, b, a);
        addVertex(buffer, matrix, x1, y2, z2, r, g, b, a);
        
        addVertex(buffer, matrix, x1, y1, z1, r, g, b, a);
        addVertex(buffer, matrix, x2, y1, z1, r, g, b, a);
        addVertex(buffer, matrix, x2, y1, z2, r, g, b, a);
        addVertex(buffer, matrix, x1, y1, z2, r, g, b, a);
    }

    /**
     * Writes one vertex with the shared attribute chain used by every shape except ribbons. UV is
     * fixed at (0,0), so shapes take one texel, tinted by the vertex colour.
     */
    private static void addVertex(class_4588 buffer, org.joml.Matrix4f matrix, float x, float y, float z, int r, int g, int b, int a) {
        buffer.method_22918(matrix, x, y, z)
               .method_1336(r, g, b, a)
               .method_22913(0, 0)
               .method_60796(0, 10)
               .method_60803(15728880)
               .method_22914(0, 1, 0);
    }
}
