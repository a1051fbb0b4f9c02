/*
 * Checks the movement trail recorded behind the local player and the rings drawn when it lands.
 * Each test moves or lands the player across ticks and counts white quads. Expiry is checked with
 * real sleeps against lifetimes in milliseconds, and the dashed style is checked by aligning the
 * test with 200 ms windows of the wall clock.
 */
package com.dorlerex;

import static com.dorlerex.Harness.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.class_4597;

class TrailAndLandingTest {

    private static void walk(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // Each tick moves 0.3 along x, so every tick records a new point.
            move(player, 0.3, 0, 0);
            tick();
        }
    }

    private static void land() {
        player.onGround = false;
        tick();
        player.onGround = true;
        tick();
    }

    /** Waits until early in an even (or odd) 200 ms window of the wall clock. */
    private static void waitForWindow(boolean even) throws InterruptedException {
        // Loops until the window has the wanted parity and at most 120 ms of it have passed, which
        // leaves time for the following walk to finish inside the same window.
        while ((System.currentTimeMillis() / 200 % 2 == 0) != even || System.currentTimeMillis() % 200 > 120)
            Thread.sleep(2);
    }

    @Test
    void trailDrawsAQuadBetweenRecordedPointsAndNoWorldClearsIt() throws Exception {
        start("{trailEnabled: true}");
        walk(5);
        // Five recorded points make 4 segments, one quad each.
        assertEquals(4, quads(white()));

        var world = client.field_1687;
        // A single tick with no world empties the trail; putting the world back does not restore
        // it.
        client.field_1687 = null;
        tick();
        client.field_1687 = world;
        assertEquals(0, quads(white()));
    }

    @Test
    void standingStillAddsNoPointAndExpiredPointsAreDropped() throws Exception {
        start("{trailEnabled: true, trailLifetimeMs: 100}");
        walk(3);
        tick();
        tick();
        // Only three points were recorded, since the two still ticks added none, so 2 segments
        // remain.
        assertEquals(2, quads(white()));

        Thread.sleep(150);
        // 150 ms exceeds the 100 ms lifetime, so this tick drops the points, and the one point
        // added next has nothing to join.
        tick();
        walk(1);
        assertEquals(0, quads(white()), "no segment reaches back to the expired points");
    }

    @Test
    void gradientAndDashedStyles() throws Exception {
        start("{trailEnabled: true, rainbow: false, trailStyle: 2, color: 16711680, trailColor2: 255}");
        walk(2);
        List<class_4597.DrawnVertex> quad = white();
        // Vertex 0 lies at the newer end of the quad and vertex 3 at the older end.
        assertEquals(0xFF0000, quad.get(0).argb & 0xFFFFFF, "the newer end takes color");
        assertEquals(0x0000FF, quad.get(3).argb & 0xFFFFFF, "the older end takes trailColor2");

        start("{trailEnabled: true, trailStyle: 1}");
        waitForWindow(true);
        walk(2);
        // Two points in an even window make one segment, and it is skipped.
        assertEquals(0, quads(white()), "a segment starting in an even 200 ms window is skipped");
        waitForWindow(false);
        walk(1);
        // The new point joins the last one from the even window, and since this segment starts in
        // an odd window it is drawn.
        assertEquals(1, quads(white()));
    }

    @Test
    void landingDrawsARingAfterGroundFollowsAir() throws Exception {
        start("{landingEnabled: true}");
        // The first tick sees the player already on the ground, which does not count as a landing.
        tick();
        land();
        assertEquals(32, quads(white()));
    }

    @Test
    void firstSightIsNoLandingAndRingsExpire() throws Exception {
        start("{landingEnabled: true, landingDurationTicks: 2}");
        tick();
        assertEquals(0, quads(white()), "on the ground when first seen");

        land();
        assertEquals(32, quads(white()));
        Thread.sleep(150);
        tick();
        // At 50 ms a tick, 2 ticks last 100 ms, so the 150 ms sleep outlasts the ring.
        assertEquals(0, quads(white()), "2 ticks is 100 ms");
    }

    @Test
    void landingStylesAndShapes() throws Exception {
        start("{landingEnabled: true, landingStyle: 2}");
        land();
        // Three rings of 32 quads each give 96.
        assertEquals(96, quads(white()), "multi draws three rings");

        start("{landingEnabled: true, landingShape: 1}");
        land();
        assertEquals(4, quads(white()), "square");

        start("{landingEnabled: true, landingShape: 2, landingStyle: 1}");
        land();
        assertEquals(6, quads(white()), "filled hexagon");
    }
}
