/*
 * Checks the spacing ring drawn around the local player and the boxes drawn for other players
 * inside it. The tests count quads, place the first fill vertex, and read colour channels to
 * follow health. White vertices come back in draw order: the 32 ring quads first, and the boxes
 * after them.
 */
package com.dorlerex;

import static com.dorlerex.Harness.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.class_4597;

class SpacingAndHitboxTest {

    @Test
    void spacingRingSurroundsThePlayer() throws Exception {
        start("{spacingEnabled: true}");
        List<class_4597.DrawnVertex> ring = white();
        assertEquals(32, quads(ring));
        for (int i = 0; i < ring.size(); i += 4) {
            assertEquals(3.0, Math.hypot(ring.get(i).x, ring.get(i).z), 1e-4);
            // −1.62 for the eyes plus a spacingYOffset of 0.02 gives −1.6.
            assertEquals(-1.6, ring.get(i).y, 1e-4, "at the feet, spacingYOffset up, seen from the eyes");
        }

        start("{spacingEnabled: true, spacingStyle: 1}");
        assertEquals(16, quads(white()), "dashed");
    }

    @Test
    void hitboxesOfPlayersInsideTheRing() throws Exception {
        start("{spacingEnabled: true, hitboxEnabled: true}");
        other(2, 0, 0);
        List<class_4597.DrawnVertex> drawn = white();
        assertEquals(32 + 4 + 12, quads(drawn), "the ring, four filled sides and twelve edges");
        // Vertex 128 = 32 × 4 is the first one after the ring: the box's corner at x 2 − 0.3, at
        // the feet, and z −0.3.
        class_4597.DrawnVertex fill = drawn.get(128);
        assertEquals(1.7, fill.x, 1e-5);
        assertEquals(-1.62, fill.y, 1e-5);
        assertEquals(-0.3, fill.z, 1e-5);

        start("{spacingEnabled: true, hitboxEnabled: true, hitboxStyle: 1}");
        other(2, 0, 0);
        // Corner style draws two stubs on each of the 12 edges, 24 quads, and no fill.
        assertEquals(32 + 24, quads(white()), "corners: two stubs an edge, no fill");
    }

    @Test
    void playersOutsideTheRadiusGetNoBoxUnlessPermanent() throws Exception {
        start("{spacingEnabled: true, hitboxEnabled: true}");
        // At 3.5 the player is outside the 3.0 ring, so only the ring is drawn.
        other(3.5, 0, 0);
        assertEquals(32, quads(white()));

        start("{spacingEnabled: true, hitboxEnabled: true, hitboxPermanent: true}");
        other(30, 0, 0);
        // With hitboxPermanent even a player 30 blocks away gets the full 4 + 12 box quads.
        assertEquals(48, quads(white()));
    }

    @Test
    void dynamicColourFollowsHealth() throws Exception {
        start("{spacingEnabled: true, hitboxEnabled: true}");
        other(2, 0, 0);
        int healthy = white().get(128).argb;
        // Bits 8 to 15 of argb are green and bits 16 to 23 are red.
        assertEquals(0xFF, healthy >> 8 & 0xFF, "green at full health");
        assertTrue((healthy >> 16 & 0xFF) < 0x20);

        // Index 1 is the player added by other(), after the local player.
        client.field_1687.players.get(1).health = 2;
        int hurt = white().get(128).argb;
        assertEquals(0xFF, hurt >> 16 & 0xFF, "red near no health");
        assertTrue((hurt >> 8 & 0xFF) < 0x40);
    }
}
