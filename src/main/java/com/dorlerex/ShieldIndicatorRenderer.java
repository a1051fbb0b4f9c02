/*
 * Draws a curved, see-through wall around each player who is using the item compared against
 * class_1802.field_8255, centered on that player's body yaw. render filters the players and calls
 * renderShieldArc for each one left. renderShieldArc builds a camera-relative matrix at the
 * target's feet. It then emits either a tall band, solid or faded at the edges, or a thin strip,
 * each made of 20 quads along the arc. Color, opacity, arc width and radius come from the shared
 * ModConfig.
 */
package com.dorlerex;

import java.awt.Color;

import net.minecraft.class_12249;
import net.minecraft.class_1657;
import net.minecraft.class_1802;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_746;
import net.minecraft.class_7833;

import org.joml.Matrix4f;

public class ShieldIndicatorRenderer {

    private static final class_2960 TEXTURE = class_2960.method_60655("minecraft", "textures/block/white_concrete.png");

    public static void render(class_4587 matrices, class_4597 consumers, float partialTicks) {
        ModConfig config = ModConfig.get();
        if (!config.shieldEnabled) return;

        class_310 client = class_310.method_1551();
        class_746 player = client.field_1724;
        if (player == null || client.field_1687 == null) return;

        class_4184 camera = client.field_1773.method_19418();
        class_243 cameraPos = camera.method_71156();

        for (class_1657 target : client.field_1687.method_18456()) {
            // The local player is skipped only when method_31044().method_31034() is true;
            // otherwise the local player's own shield arc is drawn too.
            if (target == player && client.field_1690.method_31044().method_31034()) continue;

            // Counts as blocking only while method_6115 is true and the item from method_6030 is
            // exactly that item, so any other item in use is ignored.
            boolean isBlocking = target.method_6115() && target.method_6030().method_7909() == class_1802.field_8255;
            if (!isBlocking) continue;

            renderShieldArc(matrices, consumers, target, partialTicks, cameraPos, config);
        }
    }

    private static void renderShieldArc(
            class_4587 matrices,
            class_4597 consumers,
            class_1657 target,
            float partialTicks,
            class_243 cameraPos,
            ModConfig config
    ) {
        // The feet position is blended between the previous and current tick by partialTicks, so
        // the arc moves smoothly.
        double interpX = class_3532.method_16436(partialTicks, target.field_6038, target.method_23317());
        double interpY = class_3532.method_16436(partialTicks, target.field_5971, target.method_23318());
        double interpZ = class_3532.method_16436(partialTicks, target.field_5989, target.method_23321());

        // The body yaw is taken as it is, without interpolation, and centers the arc.
        float bodyYaw = target.field_6283;

        matrices.method_22903();
        matrices.method_22904(interpX - cameraPos.field_1352, interpY - cameraPos.field_1351, interpZ - cameraPos.field_1350);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(-bodyYaw));
        matrices.method_22909();

        // Only a translation is applied here; the rotation comes from shifting the arc's angles by
        // the yaw instead.
        matrices.method_22903();
        matrices.method_22904(interpX - cameraPos.field_1352, interpY - cameraPos.field_1351, interpZ - cameraPos.field_1350);

        // The arc is centered on the yaw; for example, yaw 90 with a 180-degree arc gives 0 to 180
        // degrees.
        float startAngle = bodyYaw - (config.shieldArcAngle / 2f);
        float endAngle = bodyYaw + (config.shieldArcAngle / 2f);

        class_1921 layer = class_12249.method_76000(TEXTURE);
        class_4588 buffer = consumers.method_73477(layer);
        Matrix4f matrix = matrices.method_23760().method_23761();

        int color = config.shieldColor;
        if (config.shieldRainbow) {
            float hue = (System.currentTimeMillis() % 4000L) / 4000f;
            color = Color.HSBtoRGB(hue, 1.0f, 1.0f) & 0xFFFFFF;
        }
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        int a = (int)(config.shieldOpacity * 255.0f);

        // The wall is 1.0 tall and starts 0.8 above the feet, so it covers 0.8 to 1.8. The strip
        // sits at its middle, 1.3, and is 0.05 thick.
        float dist = config.shieldDistance;
        float height = 1.0f;
        float bottomY = 0.8f;

        if (config.shieldStyle == 2) {
            renderArcStrip(matrix, buffer, startAngle, endAngle, dist, bottomY + height/2f, 0.05f, r, g, b, a);
        } else {
            renderArcSolid(matrix, buffer, startAngle, endAngle, dist, bottomY, height, r, g, b, a, config.shieldStyle == 1);
        }

        // Pairs with the push above, so the translation does not leak into later drawing.
        matrices.method_22909();
    }

    /**
     * Splits the arc into 20 equal steps; a 180-degree arc gives 9 degrees per quad. The quads are
     * flat chords, not curved surfaces.
     */
    private static void renderArcSolid(Matrix4f matrix, class_4588 buffer, float startDeg, float endDeg, float radius, float yBase, float height, int r, int g, int b, int a, boolean gradient) {
        int segments = 20;
        float step = (endDeg - startDeg) / segments;

        for (int i = 0; i < segments; i++) {
            float deg1 = startDeg + (i * step);
            float deg2 = startDeg + ((i + 1) * step);

            float rad1 = (float) Math.toRadians(deg1);
            float rad2 = (float) Math.toRadians(deg2);

            // Places each angle on a circle of the given radius around the feet origin, with 0
            // degrees on +z and 90 degrees on -x.
            float x1 = (float) -Math.sin(rad1) * radius;
            float z1 = (float) Math.cos(rad1) * radius;
            float x2 = (float) -Math.sin(rad2) * radius;
            float z2 = (float) Math.cos(rad2) * radius;

            // Vertices: Bottom-Left, Bottom-Right, Top-Right, Top-Left
            // Gradient: bottom edge is transparent, top edge fades towards the arc ends
            int a1 = a;
            int a2 = a;

            // Alpha drops in a straight line from full at the arc's center to zero at either end.
            // For a 180-degree arc, a point 45 degrees from the center keeps half its alpha.
            if (gradient) {
                // Alpha falls off towards the edges (start/end)
                float center = (startDeg + endDeg) / 2f;
                float dist1 = Math.abs(deg1 - center) / ((endDeg - startDeg)/2f);
                float dist2 = Math.abs(deg2 - center) / ((endDeg - startDeg)/2f);

                // Simple Horizontal Fade
                a1 = (int)(a * (1.0f - dist1));
                a2 = (int)(a * (1.0f - dist2));
            }

            // With the gradient on, the bottom edge is fully transparent, so the wall also fades
            // upward. Without it, a1 and a2 both equal a.
            addVertex(buffer, matrix, x1, yBase, z1, r, g, b, gradient?0:a1, 0f, 1f); // BL
            addVertex(buffer, matrix, x2, yBase, z2, r, g, b, gradient?0:a2, 1f, 1f); // BR
            addVertex(buffer, matrix, x2, yBase + height, z2, r, g, b, a2, 1f, 0f); // TR
            addVertex(buffer, matrix, x1, yBase + height, z1, r, g, b, a1, 0f, 0f); // TL
        }
    }

    /**
     * Uses the same angle steps and circle mapping as renderArcSolid, but each quad is only
     * thickness tall, centered on y.
     */
    private static void renderArcStrip(Matrix4f matrix, class_4588 buffer, float startDeg, float endDeg, float radius, float y, float thickness, int r, int g, int b, int a) {
        int segments = 20;
        float step = (endDeg - startDeg) / segments;

        for (int i = 0; i < segments; i++) {
            float deg1 = startDeg + (i * step);
            float deg2 = startDeg + ((i + 1) * step);

            float rad1 = (float) Math.toRadians(deg1);
            float rad2 = (float) Math.toRadians(deg2);

            float x1 = (float) -Math.sin(rad1) * radius;
            float z1 = (float) Math.cos(rad1) * radius;
            float x2 = (float) -Math.sin(rad2) * radius;
            float z2 = (float) Math.cos(rad2) * radius;

            // Thin vertical band as strip
            addVertex(buffer, matrix, x1, y - thickness/2, z1, r, g, b, a, 0f, 0f);
            addVertex(buffer, matrix, x2, y - thickness/2, z2, r, g, b, a, 1f, 0f);
            addVertex(buffer, matrix, x2, y + thickness/2, z2, r, g, b, a, 1f, 1f);
            addVertex(buffer, matrix, x1, y + thickness/2, z1, r, g, b, a, 0f, 1f);
        }
    }

    /**
     * Writes one vertex: position through the matrix, then color, UV, overlay, a constant light
     * value and an upward normal, in that chained order.
     */
    private static void addVertex(class_4588 buffer, Matrix4f matrix, float x, float y, float z, int r, int g, int b, int a, float u, float v) {
        buffer.method_22918(matrix, x, y, z)
                .method_1336(r, g, b, a)
                .method_22913(u, v)
                .method_22922(class_4608.field_21444)
                .method_60803(15728880)
                .method_22914(0, 1, 0);
    }
}
