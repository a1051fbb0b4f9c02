/*
 * Checks the trajectory tracer for what the local player holds or is using, and the pearl
 * predictor for pearls already in the world. Each test sets the hand, use time and yaw, and then
 * splits one frame's white vertices by alpha: 255 for path quads, 200 for the impact marker and
 * 127 for a hit entity's box. The length of the first path step stands for the launch speed, and
 * where the impact lands shows what stopped the path.
 */
package com.dorlerex;

import static com.dorlerex.Harness.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1297;
import net.minecraft.class_1684;
import net.minecraft.class_1753;
import net.minecraft.class_1764;
import net.minecraft.class_1799;
import net.minecraft.class_1823;
import net.minecraft.class_1835;
import net.minecraft.class_243;
import net.minecraft.class_4597;

class ProjectileTest {

    /** The local player looks along +X and has used the stack for this many ticks. */
    private static void use(class_1799 stack, int ticks) {
        player.yaw = -90;
        player.mainHand = stack;
        player.activeItem = stack;
        // Use time counts down from 72000, so 20 ticks of use leave 71980.
        player.itemUseTimeLeft = 72000 - ticks;
    }

    /**
     * A wall of solid blocks at column x, from y 0 to 3 and z −2 to 2, is wide and tall enough to
     * catch a path launched along x at eye height.
     */
    private static void wallAt(int x) {
        for (int y = 0; y < 4; y++) {
            for (int z = -2; z <= 2; z++)
                client.field_1687.solidBlocks.add(List.of(x, y, z));
        }
    }

    private static List<class_4597.DrawnVertex> withAlpha(List<class_4597.DrawnVertex> drawn, int alpha) {
        return drawn.stream().filter(v -> alpha(v) == alpha).toList();
    }

    /** The length of the first path step drawn, or 0 when no path is drawn. */
    private static double firstStep(List<class_4597.DrawnVertex> path) {
        if (path.isEmpty())
            return 0;
        // Vertices 0 and 1 are the start edge of the first path quad and 2 and 3 its end edge, so
        // the distance between the two edge midpoints in x and y is the step length. z is left out
        // because every path here runs along x.
        return Math.sqrt(Math.pow((path.get(2).x + path.get(3).x - path.get(0).x - path.get(1).x) / 2, 2)
                + Math.pow((path.get(2).y + path.get(3).y - path.get(0).y - path.get(1).y) / 2, 2));
    }

    private static class_1799 bow() {
        return new class_1799(new class_1753("minecraft:bow"));
    }

    @Test
    void tracerDrawsThePathToTheBlockHit() throws Exception {
        start("{}");
        wallAt(5);
        use(bow(), 20);
        List<class_4597.DrawnVertex> drawn = white();
        // The two alpha-255 quads are path steps; they stop at the wall.
        assertEquals(2, quads(withAlpha(drawn, 255)), "two steps reach the wall");
        // The second step, from x 3 at y 1.52 moving (2.97, -0.05), enters the wall at x 5.
        double[] impact = centre(withAlpha(drawn, 200));
        assertEquals(5.0, impact[0], 1e-3);
        // Two of the 2.97 x units are used, so y falls 0.05 × 2 / 2.97 from 1.52, and the eye
        // height of 1.62 is taken off for the camera.
        assertEquals(1.52 - 0.05 * 2 / 2.97 - 1.62, impact[1], 1e-3);
        assertEquals(0.0, impact[2], 1e-3);
    }

    @Test
    void bowPathFollowsHowLongItIsDrawn() throws Exception {
        start("{}");
        use(bow(), 1);
        // One tick of a 20-tick draw gives p = 0.05 and a power of (0.0025 + 0.1) / 3, about
        // 0.034, which is under 0.1, so nothing is drawn.
        assertEquals(0, white().size(), "power under 0.1");
        use(bow(), 10);
        // Ten ticks is half a draw: (0.25 + 1) / 3 ≈ 0.417 of the full 3.0 step gives 1.25.
        assertEquals(1.25, firstStep(white()), 1e-4);
        use(bow(), 20);
        assertEquals(3.0, firstStep(white()), 1e-4);
    }

    @Test
    void mainHandWinsOnlyWhenItsTypeIsEnabled() throws Exception {
        start("{}");
        use(bow(), 20);
        player.offHand = new class_1799(new class_1823("minecraft:snowball"));
        // The bow in the main hand is drawn in white even though a snowball is in the off hand.
        assertEquals(0xFFFFFF, white().get(0).argb & 0xFFFFFF, "the bow's path");

        start("{arrow: {enabled: false}}");
        use(bow(), 20);
        player.offHand = new class_1799(new class_1823("minecraft:snowball"));
        List<class_4597.DrawnVertex> path = white();
        // With arrows disabled the off-hand snowball's path is drawn instead, in its own colour
        // and with its own 1.5 step.
        assertEquals(0xEEEEEE, path.get(0).argb & 0xFFFFFF, "the snowball's path");
        assertEquals(1.5, firstStep(path), 1e-4);
    }

    @Test
    void crossbowAndTridentDrawOnlyWhenReady() throws Exception {
        start("{}");
        class_1799 crossbow = new class_1799(new class_1764("minecraft:crossbow"));
        player.yaw = -90;
        player.mainHand = crossbow;
        // An uncharged crossbow draws nothing, however it is held.
        assertEquals(0, white().size(), "not charged");
        crossbow.charged = true;
        assertEquals(3.15, firstStep(white()), 1e-4);

        class_1799 trident = new class_1799(new class_1835("minecraft:trident"));
        use(trident, 9);
        // A trident drawn for 9 ticks draws nothing; at 10 ticks its path appears.
        assertEquals(0, white().size(), "drawn under 10 ticks");
        use(trident, 10);
        assertEquals(2.5, firstStep(white()), 1e-4);
    }

    @Test
    void anEntityOnAStepWinsOverABlockOnTheSameStep() throws Exception {
        start("{}");
        wallAt(2);
        // The first 3.0 step from x 0 crosses both the player at x 1 and the wall at x 2; the
        // impact at 0.7 is the player's near face, 1.0 minus half a 0.6-wide box.
        other(1.0, 0, 0);
        use(bow(), 20);
        List<class_4597.DrawnVertex> drawn = white();
        assertEquals(0.7, centre(withAlpha(drawn, 200))[0], 1e-3, "the impact sits on the player's box");
        List<class_4597.DrawnVertex> box = withAlpha(drawn, 127);
        // All six faces of the hit player's box are drawn in red.
        assertEquals(6, quads(box), "the player's box is highlighted");
        assertEquals(0xFF0000, box.get(0).argb & 0xFFFFFF);
    }

    private static class_1684 pearl(class_1297 owner) {
        class_1684 pearl = new class_1684();
        // Both the current and the previous y are set, so the pearl starts at y 3, moving 1 along
        // x each tick.
        pearl.y = pearl.field_5971 = 3;
        pearl.velocity = new class_243(1, 0, 0);
        pearl.owner = owner;
        client.field_1687.entities.add(pearl);
        return pearl;
    }

    @Test
    void pearlPredictorDrawsOthersPearlsToTheGround() throws Exception {
        start("{predictPearl: {enabled: true}}");
        pearl(other(0, 0, 5));
        List<class_4597.DrawnVertex> drawn = white();
        assertFalse(withAlpha(drawn, 255).isEmpty(), "the path");
        List<class_4597.DrawnVertex> impact = withAlpha(drawn, 200);
        assertEquals(72, quads(impact), "three target rings");
        // The rings rest on the ground at y 0, lifted 0.05 and seen from the eyes at 1.62.
        assertEquals(0.05 - 1.62, centre(impact)[1], 1e-3, "on the ground");
    }

    @Test
    void ownPearlsAreSkippedAndOwnerlessOnesDrawn() throws Exception {
        start("{predictPearl: {enabled: true}}");
        // A pearl owned by the local player draws nothing, while one with no owner is predicted
        // like anyone else's.
        pearl(player);
        assertEquals(0, white().size());
        pearl(null);
        assertEquals(72, quads(withAlpha(white(), 200)));
    }
}
