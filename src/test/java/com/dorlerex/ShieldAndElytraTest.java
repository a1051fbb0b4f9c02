/*
 * Checks the shield arc drawn in front of a blocking player, its fade and strip styles, and when
 * the local player's arc is skipped. It also checks the elytra wing-tip trails: how many segments
 * are drawn, how long the boost colour holds and how the point cap follows density. The trail
 * tests glide the local player across ticks and read the first trail vertex's colour.
 */
package com.dorlerex;

import static com.dorlerex.Harness.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_4050;
import net.minecraft.class_4597;
import net.minecraft.class_5498;

class ShieldAndElytraTest {

    private static void block(class_1309 target) {
        // 72000 − 71990 means the item has been in use for 10 ticks.
        target.activeItem = new class_1799(class_1802.field_8255);
        target.itemUseTimeLeft = 71990;
    }

    @Test
    void shieldArcStandsInFrontOfABlockingPlayer() throws Exception {
        start("{shieldEnabled: true}");
        block(other(0, 0, 3));
        List<class_4597.DrawnVertex> arc = white();
        assertEquals(20, quads(arc));
        for (class_4597.DrawnVertex v : arc) {
            // Every vertex lies 1.5 from the blocker's axis at x 0, z 3, and none lies behind it,
            // so the arc covers only the front half.
            assertEquals(1.5, Math.hypot(v.x, v.z - 3), 1e-4);
            assertTrue(v.z >= 3 - 1e-4, "body yaw 0 faces +Z");
        }
    }

    @Test
    void gradientAndStripStyles() throws Exception {
        start("{shieldEnabled: true, shieldStyle: 1}");
        block(other(0, 0, 3));
        List<class_4597.DrawnVertex> arc = white();
        // Quad 10 of the 20 starts at vertex 40, at the arc's middle: its base vertex has alpha 0
        // and its top vertex 153. Vertex 2 lies a tenth of the way in from the end, so its alpha
        // is 153 / 10, which is 15 in integer division.
        assertEquals(0, alpha(arc.get(40)), "the base fades out");
        assertEquals(153, alpha(arc.get(43)), "the top is whole at the centre");
        assertEquals(153 / 10, alpha(arc.get(2)), "a tenth of the way in from the end");

        start("{shieldEnabled: true, shieldStyle: 2}");
        block(other(0, 0, 3));
        // The 0.026 tolerance keeps every vertex within a thin band around 1.3 above the feet,
        // which is −0.32 relative to the eyes.
        for (class_4597.DrawnVertex v : white())
            assertEquals(1.3 - 1.62, v.y, 0.026, "a thin band at mid height");
    }

    @Test
    void theLocalPlayersArcIsSkippedInFirstPersonOnly() throws Exception {
        start("{shieldEnabled: true}");
        block(player);
        assertEquals(0, white().size());
        // Leaving first person makes the local player's own arc drawn again.
        client.field_1690.perspective = class_5498.field_26665;
        assertEquals(20, quads(white()));
    }

    private static void glide(int ticks, double speed) {
        // The pose is set before the moves, so each tick records the local player as gliding.
        player.pose = class_4050.field_18077;
        for (int i = 0; i < ticks; i++) {
            move(player, speed, 0, 0);
            tick();
        }
    }

    @Test
    void elytraDrawsTwoWingTipTrailsAndHidesTheMovementTrail() throws Exception {
        start("{enableElytraTrails: true, trailEnabled: true, coneEnabled: true}");
        glide(3, 0.5);
        List<class_4597.DrawnVertex> drawn = white();
        // Three glide ticks leave three points a wing and so two segments a wing. The hat's 24
        // quads come first.
        assertEquals(24 + 2 * 2 * 2, quads(drawn), "the hat, then two segments a wing, each a cross of two quads");
        // Vertex 24 × 4 = 96 is the first trail vertex after the hat; it is white at the ordinary
        // 0.5 speed.
        assertEquals(0xFFFFFF, drawn.get(24 * 4).argb & 0xFFFFFF);
    }

    @Test
    void boostColourHoldsForOneAndAHalfSeconds() throws Exception {
        start("{enableElytraTrails: true, elytraTrailLifetimeMs: 5000}");
        glide(1, 1.0);
        glide(1, 0.5);
        // The red from the fast 1.0 tick holds over a slow tick that follows.
        assertEquals(0xFF0000, white().get(0).argb & 0xFFFFFF, "a slow tick just after a fast one");
        Thread.sleep(700);
        glide(1, 0.5);
        assertEquals(0xFF0000, white().get(0).argb & 0xFFFFFF);
        // 700 ms plus 900 ms is 1.6 s after the fast tick, past the 1.5 s hold, so the colour goes
        // back to white.
        Thread.sleep(900);
        glide(1, 0.5);
        assertEquals(0xFFFFFF, white().get(0).argb & 0xFFFFFF);
    }

    @Test
    void pointCapFollowsDensityWithAFloorOfTen() throws Exception {
        start("{enableElytraTrails: true, trailDensity: 0}");
        glide(15, 0.5);
        // Density 0 still caps each wing at 10 points, so 15 ticks leave 9 segments, and 2 wings ×
        // 2 quads give 4 quads a segment.
        assertEquals(9 * 4, quads(white()));
        start("{enableElytraTrails: true, trailDensity: 2}");
        glide(25, 0.5);
        // Density 2 raises the cap to 20 points, so 25 ticks leave 19 segments.
        assertEquals(19 * 4, quads(white()));
    }
}
