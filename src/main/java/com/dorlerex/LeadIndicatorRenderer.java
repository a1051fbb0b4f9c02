/*
 * Draws a marker for each other player within 64 blocks who passes the method_5756 check, placed
 * where that player would be if their last per-tick movement continued for a configured lead time
 * plus the local player's ping. render runs once per frame with the matrix stack, buffer source
 * and partial tick. It reads the shared ModConfig once and passes it to renderIndicator.
 * renderIndicator writes camera-relative quads into one buffer taken from one render layer.
 * Depending on leadStyle it draws a flat band from the target's center to the predicted point, a
 * pulsing billboard shape at that point, or both.
 */
package com.dorlerex;

import java.awt.Color;

import net.minecraft.class_12249;
import net.minecraft.class_1657;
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
import net.minecraft.class_640;
import net.minecraft.class_746;

import org.joml.Matrix4f;

public class LeadIndicatorRenderer {

    /**
     * A plain white texture, so each quad shows its vertex color; both the band and the shape use
     * it.
     */
    private static final class_2960 TEXTURE = class_2960.method_60655("minecraft", "textures/block/white_concrete.png");

    public static void render(class_4587 matrices, class_4597 consumers, float partialTicks) {
        ModConfig config = ModConfig.get();
        // Returns before touching any client state, so a disabled indicator costs nothing per
        // frame.
        if (!config.leadEnabled) return;

        class_310 client = class_310.method_1551();
        class_746 player = client.field_1724;
        // The world and the local player must both exist; when either is null there is nothing to
        // draw.
        if (player == null || client.field_1687 == null) return;

        class_4184 camera = client.field_1773.method_19418();
        // Every vertex below is written relative to this position, which keeps the float
        // coordinates small near the viewer.
        class_243 cameraPos = camera.method_71156();

        for (class_1657 target : client.field_1687.method_18456()) {
            if (target == player) continue;
            if (target.method_5756(player)) continue;
            // Treated as a squared distance, 4096 is 64 squared, so targets more than 64 blocks
            // away are skipped.
            if (player.method_5858(target) > 4096.0) continue;

            renderIndicator(matrices, consumers, client, player, target, partialTicks, cameraPos, config);
        }
    }

    private static void renderIndicator(
            class_4587 matrices,
            class_4597 consumers,
            class_310 client,
            class_746 player,
            class_1657 target,
            float partialTicks,
            class_243 cameraPos,
            ModConfig config
    ) {
        // Each axis is blended from the previous-tick value to the current value by partialTicks,
        // so the marker moves smoothly between ticks. At 0 it sits at the previous position.
        double interpX = class_3532.method_16436(partialTicks, target.field_6038, target.method_23317());
        double interpY = class_3532.method_16436(partialTicks, target.field_5971, target.method_23318());
        double interpZ = class_3532.method_16436(partialTicks, target.field_5989, target.method_23321());

        class_243 targetPos = new class_243(interpX, interpY, interpZ);
        // Raised by half of method_17682 to aim at the body's middle; a height of 1.8 gives +0.9.
        class_243 targetCenter = targetPos.method_1031(0.0, target.method_17682() / 2.0, 0.0);

        // Velocity is the raw change over one tick, current minus previous, and is not
        // interpolated, so its unit is blocks per tick.
        double dx = target.method_23317() - target.field_6038;
        double dy = target.method_23318() - target.field_5971;
        double dz = target.method_23321() - target.field_5989;
        class_243 velocity = new class_243(dx, dy, dz);

        // Ping stays 0 when leadUsePing is off, when method_1562 is null, or when the local player
        // has no list entry.
        float pingSeconds = 0.0f;
        if (config.leadUsePing && client.method_1562() != null) {
            class_640 entry = client.method_1562().method_2871(player.method_5667());
            if (entry != null) {
                pingSeconds = entry.method_2959() / 1000.0f;
            }
        }
        // Lead seconds times 20 ticks per second gives ticks. For example, leadFactor 0.35 with a
        // 100 ms ping gives (0.35 + 0.1) * 20 = 9 ticks, so a target moving 0.2 blocks per tick is
        // drawn 1.8 blocks ahead.
        double leadTicks = (config.leadFactor + pingSeconds) * 20.0;
        class_243 predictedPos = targetCenter.method_1019(velocity.method_1021(leadTicks));

        int color = config.leadColor;
        if (config.leadRainbow) {
            // The hue goes round once every 4000 ms; 1000 ms into the cycle gives hue 0.25. The
            // mask removes the alpha byte that HSBtoRGB sets.
            float hue = (System.currentTimeMillis() % 4000L) / 4000f;
            color = Color.HSBtoRGB(hue, 1.0f, 1.0f) & 0xFFFFFF;
        } else if (config.leadDynamicColor) {
            class_243 playerPos = new class_243(player.method_23317(), player.method_23318(), player.method_23321());
            // Measures from the local player's current feet position to the target's interpolated
            // feet position. Up to 3 blocks is green, up to 4.5 is yellow, and anything farther is
            // red.
            double dist = playerPos.method_1022(targetPos);

            if (dist <= 3.0) color = 0x00FF00;
            else if (dist <= 4.5) color = 0xFFFF00;
            else color = 0xFF0000;
        }

        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        // Truncates, so leadOpacity 0.7 gives 178, not 179.
        int a = (int)(config.leadOpacity * 255.0f);

        class_1921 layer = class_12249.method_76000(TEXTURE);
        boolean xRay = config.leadXRay;
        // The band and the shape both write to this one buffer, so they share the layer and
        // texture.
        class_4588 buffer = consumers.method_73477(layer);
        Matrix4f matrix = matrices.method_23760().method_23761();

        // Styles 0 and 1 draw the band; style 2 skips it.
        if (config.leadStyle == 0 || config.leadStyle == 1) {
            class_243 start = targetCenter;
            class_243 end = predictedPos;

            class_243 dir = end.method_1020(start);
            // The band is skipped when the offset is tiny, that is, when the target is almost
            // still and there is nothing to connect.
            if (dir.method_1027() > 0.001) {

                class_243 camDir = start.method_1020(cameraPos).method_1029();
                // The cross product of the band direction and the view direction is a sideways
                // vector, so the band turns its face toward the camera. It is scaled to
                // leadLineWidth / 100 per side, so a width of 2.0 gives 0.02 on each side and a
                // band 0.04 wide.
                class_243 widthDir = dir.method_1036(camDir).method_1029().method_1021(config.leadLineWidth * 0.01);

                // The corners go start-left, start-right, end-right, end-left, so the four
                // vertices trace the quad's outline in order.
                class_243 p1 = start.method_1020(widthDir);
                class_243 p2 = start.method_1019(widthDir);
                class_243 p3 = end.method_1019(widthDir);
                class_243 p4 = end.method_1020(widthDir);

                // Each corner is moved into camera-relative float coordinates to match the origin
                // the matrix expects.
                float lx1 = (float)(p1.field_1352 - cameraPos.field_1352), ly1 = (float)(p1.field_1351 - cameraPos.field_1351), lz1 = (float)(p1.field_1350 - cameraPos.field_1350);
                float lx2 = (float)(p2.field_1352 - cameraPos.field_1352), ly2 = (float)(p2.field_1351 - cameraPos.field_1351), lz2 = (float)(p2.field_1350 - cameraPos.field_1350);
                float lx3 = (float)(p3.field_1352 - cameraPos.field_1352), ly3 = (float)(p3.field_1351 - cameraPos.field_1351), lz3 = (float)(p3.field_1350 - cameraPos.field_1350);
                float lx4 = (float)(p4.field_1352 - cameraPos.field_1352), ly4 = (float)(p4.field_1351 - cameraPos.field_1351), lz4 = (float)(p4.field_1350 - cameraPos.field_1350);

                int lineAlpha = (int)(a * 0.5f); // Line is drawn at half opacity

                addVertex(buffer, matrix, lx1, ly1, lz1, r, g, b, lineAlpha, 0, 0, xRay);
                addVertex(buffer, matrix, lx2, ly2, lz2, r, g, b, lineAlpha, 1, 0, xRay);
                addVertex(buffer, matrix, lx3, ly3, lz3, r, g, b, lineAlpha, 1, 1, xRay);
                addVertex(buffer, matrix, lx4, ly4, lz4, r, g, b, lineAlpha, 0, 1, xRay);
            }
        }

        if (config.leadStyle == 0 || config.leadStyle == 2) {
            // Pushed so the translate, rotate and scale below affect only the shape; the pop after
            // the shape undoes them.
            matrices.method_22903();
            matrices.method_22904(
                    predictedPos.field_1352 - cameraPos.field_1352,
                    predictedPos.field_1351 - cameraPos.field_1351,
                    predictedPos.field_1350 - cameraPos.field_1350
            );

            // Applies the camera's rotation so the flat shape built in the XY plane faces the
            // viewer.
            matrices.method_22907(client.field_1773.method_19418().method_23767());

            // leadScale 1.0 gives 0.2, so with size 0.5 the shape spans 0.2 blocks across.
            float scale = config.leadScale * 0.2f; // Adjust base scale
            matrices.method_22905(scale, scale, scale);

            Matrix4f billMatrix = matrices.method_23760().method_23761();

            long now = System.currentTimeMillis();
            // Opacity pulses between 0.6 and 1.0 once per second: at 250 ms sin is 1, giving 1.0,
            // and at 750 ms it is -1, giving 0.6.
            float pulse = (float) Math.sin((now % 1000L) / 1000.0f * Math.PI * 2) * 0.2f + 0.8f;
            int finalAlpha = (int)(a * pulse);

            float size = 0.5f;

            // Only shape 2 differs; shape 1 and every other value, including 0 and 3, draw the
            // same square.
            if (config.leadShape == 1) {
                // Square
                drawQuad(buffer, billMatrix, size, r, g, b, finalAlpha, xRay);
            } else if (config.leadShape == 2) {
                // Triangle
                addVertex(buffer, billMatrix, 0, -size, 0, r, g, b, finalAlpha, 0.5f, 0, xRay);
                // The apex is at -size on Y and the base at +size, with U at 0.5 on the apex so
                // the texture is centered.
                addVertex(buffer, billMatrix, -size, size, 0, r, g, b, finalAlpha, 0, 1, xRay);
                addVertex(buffer, billMatrix, size, size, 0, r, g, b, finalAlpha, 1, 1, xRay);
                // Repeat the first vertex to close the quad (degenerate quad)
                addVertex(buffer, billMatrix, 0, -size, 0, r, g, b, finalAlpha, 0.5f, 0, xRay);
            } else {
                // Default: Circle/Diamond (Quad)
                drawQuad(buffer, billMatrix, size, r, g, b, finalAlpha, xRay);
            }

            matrices.method_22909();
        }
    }

    /**
     * Emits a square from -size to +size in the local XY plane at z 0, with UV corners matching,
     * so the square is 2 * size across before scaling.
     */
    private static void drawQuad(class_4588 buffer, Matrix4f matrix, float size, int r, int g, int b, int a, boolean xRay) {
        addVertex(buffer, matrix, -size, -size, 0, r, g, b, a, 0, 0, xRay);
        addVertex(buffer, matrix, -size, size, 0, r, g, b, a, 0, 1, xRay);
        addVertex(buffer, matrix, size, size, 0, r, g, b, a, 1, 1, xRay);
        addVertex(buffer, matrix, size, -size, 0, r, g, b, a, 1, 0, xRay);
    }

    /**
     * Writes one vertex: position through the given matrix, then color, UV, overlay, a constant
     * light value and an upward normal, in the order the buffer's chained calls take them.
     */
    private static void addVertex(class_4588 buffer, Matrix4f matrix, float x, float y, float z, int r, int g, int b, int a, float u, float v, boolean xRay) {
        if (xRay) {
            buffer.method_22918(matrix, x, y, z)
                    .method_1336(r, g, b, a)
                    .method_22913(u, v)
                    .method_22922(class_4608.field_21444)
                    .method_60803(15728880)
                    .method_22914(0, 1, 0);
        } else {
            buffer.method_22918(matrix, x, y, z)
                    .method_1336(r, g, b, a)
                    .method_22913(u, v)
                    .method_22922(class_4608.field_21444)
                    .method_60803(15728880)
                    .method_22914(0, 1, 0);
        }
    }
}
