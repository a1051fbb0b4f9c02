/*
 * Checks the hat drawn over the local player's head and the aura drawn around another player. Each
 * test starts the game with only the named feature on, then reads shape and size from the white
 * quads of one frame. The hat tests use vertex positions relative to the camera, which sits at the
 * player's eyes. The aura tests change another player's health and effect list between ticks,
 * because the aura fires on a change seen from one tick to the next, and they read timing from the
 * wall clock.
 */
package com.dorlerex;

import static com.dorlerex.Harness.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_4597;
import net.minecraft.class_6880;
import net.minecraft.class_745;

class HatAndAuraTest {

    @Test
    void hatDrawsAConeOverTheHead() throws Exception {
        start("{coneEnabled: true}");
        List<class_4597.DrawnVertex> cone = white();
        assertEquals(24, quads(cone));
        // The camera is at the player's eyes, where the cone's base sits; its apex is coneHeight above.
        assertEquals(0.6, cone.stream().mapToDouble(v -> v.y).max().orElseThrow(), 1e-5);
        // Vertex 1 of each quad is a base corner: it sits at eye height, 0.4 out from the vertical
        // axis through the camera.
        class_4597.DrawnVertex base = cone.get(1);
        assertEquals(0.0, base.y, 1e-5);
        assertEquals(0.4, Math.hypot(base.x, base.z), 1e-5);
    }

    @Test
    void aSpinningConeKeepsItsBaseCorners() throws Exception {
        start("{coneEnabled: true, hatSpinSpeed: 1}");
        List<class_4597.DrawnVertex> cone = white();
        Set<String> corners = new HashSet<>();
        for (int i = 1; i < cone.size(); i += 4) {
            assertEquals(0.4, Math.hypot(cone.get(i).x, cone.get(i).z), 1e-5);
            // Rounding to a 1e-4 grid merges corners that differ only by float noise, so 24
            // distinct keys shows that spinning moves no quad's corner onto another's.
            corners.add(Math.round(cone.get(i).x * 1e4) + "," + Math.round(cone.get(i).z * 1e4));
        }
        assertEquals(24, corners.size());
    }

    @Test
    void hatTypes() throws Exception {
        start("{coneEnabled: true, hatType: 1}");
        assertEquals(4, quads(white()), "pyramid");
        start("{coneEnabled: true, hatType: 2}");
        List<class_4597.DrawnVertex> halo = white();
        assertEquals(32, quads(halo), "halo");
        // 0.3 is half of the 0.6 apex height measured in the first test.
        assertEquals(0.3, halo.get(0).y, 1e-5, "halfway up the hat's height");
        // The prism's quad count follows coneSegments, one quad a segment: 16 gives 16.
        start("{coneEnabled: true, hatType: 3, coneSegments: 16}");
        assertEquals(16, quads(white()), "prism");
    }

    /** Another player two blocks away, whose health rises by 2 on the second tick. */
    private static class_745 healedOther() {
        // The first tick records health 10 as the baseline, so the rise to 12 is seen only on the
        // second tick.
        class_745 other = other(2, 0, 0);
        other.health = 10;
        tick();
        other.health = 12;
        tick();
        return other;
    }

    @Test
    void auraSurroundsAPlayerWhoseHealthRises() throws Exception {
        start("{auraEnabled: true}");
        healedOther();
        List<class_4597.DrawnVertex> aura = white();
        // Taking away the 16 wall quads leaves 64 for the two rings.
        assertEquals(80, quads(aura), "16 wall quads and two rings");
        // The mean of all aura vertices lands on the other player at x 2, z 0, so the aura is
        // centred on that player and not on the camera.
        double[] centre = centre(aura);
        assertEquals(2.0, centre[0], 1e-3);
        assertEquals(0.0, centre[2], 1e-3);

        start("{auraEnabled: true, auraStyle: 1}");
        // The effect is already there when the player is first seen, and it still fires, while a
        // health rise needs an earlier value to compare against.
        other(2, 0, 0).effects.add(new class_1293(class_1294.field_5898, 100, 0));
        tick();
        // 256 quads across eight rings is 32 a ring.
        assertEquals(256, quads(white()), "a sphere of eight rings, from an effect carried on first sight");
    }

    @Test
    void smallRisesOtherEffectsAndOneTickRefreshesFireNothing() throws Exception {
        start("{auraEnabled: true}");
        class_745 other = other(2, 0, 0);
        other.health = 10;
        tick();
        other.health = 11;
        // An anonymous class_6880 is a key outside the effect list, so it is ignored, and a rise
        // of 1.0 alone is too small to fire.
        other.effects.add(new class_1293(new class_6880<class_1291>() {}, 100, 0));
        tick();
        assertEquals(0, quads(white()), "a rise of 1.0 and an effect not in the list");

        other.effects.add(new class_1293(class_1294.field_5924, 100, 0));
        tick();
        assertEquals(80, quads(white()), "regeneration gained");

        // Sleeping past 1 s lets the regeneration aura expire first, so an empty frame after the
        // next tick means the refresh did not fire.
        Thread.sleep(1050);
        other.effects.set(1, new class_1293(class_1294.field_5924, 101, 0));
        tick();
        assertEquals(0, quads(white()), "the aura lasted 1 s, and a refresh by one tick is none");
        // 103 is two ticks over the 101 seen on the previous tick, so this refresh fires.
        other.effects.set(1, new class_1293(class_1294.field_5924, 103, 0));
        tick();
        assertEquals(80, quads(white()), "a refresh by two ticks fires");
    }

    @Test
    void aNewTriggerReplacesTheAuraAndAuraOffClearsIt() throws Exception {
        start("{auraEnabled: true}");
        class_745 other = healedOther();
        // A third rise while an aura is lit still gives 80 quads, not 160: the new trigger
        // replaces the old aura.
        other.health = 14;
        tick();
        assertEquals(80, quads(white()), "one aura per player");

        // Turning the aura off and back on through the screen, with a tick after each, empties the
        // stored auras, so nothing is drawn even though the player's health is unchanged.
        setAndSave("Player Trails", "Aura > Enabled", false);
        tick();
        setAndSave("Player Trails", "Aura > Enabled", true);
        tick();
        assertEquals(0, quads(white()));
    }
}
