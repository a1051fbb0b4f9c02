/*
 * Checks the lead marker drawn ahead of a moving player. The tests cover how far ahead it sits
 * from the player's step, the lead factor and the local player's ping, when it is not drawn, and
 * how it is coloured. The marker is read as the last white quad of a frame.
 */
package com.dorlerex;

import static com.dorlerex.Harness.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.class_4597;
import net.minecraft.class_634;
import net.minecraft.class_640;
import net.minecraft.class_745;

class LeadIndicatorTest {

    /** Where the marker is drawn, camera-relative; null when nothing is drawn. */
    private static double[] marker() {
        List<class_4597.DrawnVertex> drawn = white();
        // The band is drawn first, so the last four vertices are the marker.
        return drawn.isEmpty() ? null : centre(drawn.subList(drawn.size() - 4, drawn.size()));
    }

    @Test
    void markerSitsLeadFactorPlusPingAhead() throws Exception {
        start("{leadEnabled: true}");
        // A player-list entry for the local player's own id carrying 50 adds 0.05 s of ping to the
        // lead time.
        client.networkHandler = new class_634();
        client.networkHandler.playerList.put(player.method_5667(), new class_640(50));
        class_745 other = other(0, 0, 5);
        // The 0.2 moved on x becomes the per-tick step that the lead is multiplied by.
        move(other, 0.2, 0, 0);
        List<class_4597.DrawnVertex> drawn = white();
        assertEquals(2, quads(drawn), "the band and the marker");
        // (0.35 s + 0.05 s) * 20 = 8 steps of 0.2 ahead of the mid-body, seen from the eyes.
        double[] marker = centre(drawn.subList(4, 8));
        assertEquals(0.2 + 1.6, marker[0], 1e-4);
        assertEquals(0.9 - 1.62, marker[1], 1e-4);
        assertEquals(5.0, marker[2], 1e-4);
    }

    @Test
    void noPingLeadsByLeadFactorAloneAndHiddenOrFarPlayersGetNone() throws Exception {
        start("{leadEnabled: true}");
        class_745 other = other(0, 0, 5);
        move(other, 0.2, 0, 0);
        // With no network handler the ping adds nothing, so 0.35 s × 20 = 7 steps of 0.2 give 1.4.
        assertEquals(0.2 + 1.4, marker()[0], 1e-4, "no player-list entry: 7 steps");

        other.invisible = true;
        assertNull(marker());
        other.invisible = false;
        // Only z is moved to 65 here, yet the marker vanishes, so the 64-block limit is read from
        // z and not from the previous-tick field.
        other.z = 65;
        assertNull(marker(), "beyond 64 blocks");
    }

    @Test
    void markerIsColouredByDistanceOrElseByLeadColor() throws Exception {
        start("{leadEnabled: true, leadColor: 255}");
        class_745 other = other(0, 0, 2);
        move(other, 0.2, 0, 0);
        // At z 2 the other player is within 3 blocks, so the distance colour wins over leadColor
        // while the dynamic colour is on by default.
        assertEquals(0x00FF00, white().get(0).argb & 0xFFFFFF, "within 3 blocks");
        other.z = other.field_5989 = 4;
        assertEquals(0xFFFF00, white().get(0).argb & 0xFFFFFF, "within 4.5 blocks");

        start("{leadEnabled: true, leadColor: 255, leadDynamicColor: false}");
        move(other(0, 0, 2), 0.2, 0, 0);
        assertEquals(0x0000FF, white().get(0).argb & 0xFFFFFF);
    }
}
