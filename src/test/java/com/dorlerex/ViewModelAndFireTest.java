/*
 * Checks how the mod draws the held item and the on-screen fire, using the Harness helpers. Each
 * test first calls start with a JSON config, and the asserts that follow depend on it. The test
 * then draws a hand or the fire overlay and either inspects the drawn vertices or counts the quads
 * drawn for each texture. The second and third tests call start again partway through to switch to
 * a new config.
 */
package com.dorlerex;

import static com.dorlerex.Harness.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1268;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_4597;

class ViewModelAndFireTest {

    /**
     * The 1e-4 tolerance absorbs float rounding from the matrix transforms.
     */
    private static void assertAt(class_4597.DrawnVertex v, double x, double y, double z) {
        assertEquals(x, v.x, 1e-4);
        assertEquals(y, v.y, 1e-4);
        assertEquals(z, v.z, 1e-4);
    }

    @Test
    void viewModelMovesAndScalesTheHeldItemAndKeepsTheStackBalanced() throws Exception {
        start("{mainHandOffsetX: 1.0, scale: 2.0}");
        player.mainHand = new class_1799(new class_1792("minecraft:diamond_sword"));
        class_4587 matrices = new class_4587();
        class_4587.class_4665 top = matrices.method_23760();
        List<class_4597.DrawnVertex> item = heldItem(class_1268.field_5808, 0.0f, matrices);
        assertEquals("minecraft:textures/item/diamond_sword.png", item.get(0).texture.toString());
        // The points fit a unit quad scaled by 2 and moved 1 along X: corner (0, 0, 0) becomes (1,
        // 0, 0), and corner (1, 1, 0) becomes (2·1+1, 2·1, 0) = (3, 2, 0).
        assertAt(item.get(0), 1, 0, 0);
        assertAt(item.get(2), 3, 2, 0);
        // The same top entry must come back after drawing, so every push made for the item has
        // been popped.
        assertSame(top, matrices.method_23760());
    }

    @Test
    void viewModelOffLeavesTheStackAloneAndSpinIsForTheMainHandOnly() throws Exception {
        start("{viewModelEnabled: false, mainHandOffsetX: 1.0}");
        class_4587 matrices = new class_4587();
        class_4587.class_4665 top = matrices.method_23760();
        // With the view model off, the X offset of 1 is not applied, so vertex 0 stays at the
        // origin.
        assertAt(heldItem(class_1268.field_5808, 0.0f, matrices).get(0), 0, 0, 0);
        assertSame(top, matrices.method_23760());

        start("{}");
        // A quarter swing turns the item 90 degrees about X, then lowers it by 0.3 sin(pi / 4).
        assertAt(heldItem(class_1268.field_5808, 0.25f, new class_4587()).get(3), 0, 0, 1 - 0.3 * Math.sin(Math.PI / 4));
        // At the same swing the off hand keeps vertex 3 at its unmoved (0, 1, 0), so neither the
        // turn nor the drop applies to it.
        assertAt(heldItem(class_1268.field_5810, 0.25f, new class_4587()).get(3), 0, 1, 0);
    }

    @Test
    void fireOverlayTypes() throws Exception {
        start("{}");
        assertEquals(1, quads(drawn("minecraft:textures/block/fire_1.png")), "type 0 leaves the game's fire");

        // Once this toggle is saved, the mod's low fire replaces the game's fire overlay.
        setAndSave("Player Trails", "No Screen Fire", true);
        assertEquals(2, quads(drawn("dorlerex:textures/gui/low_fire.png")));
        assertEquals(0, quads(drawn("minecraft:textures/block/fire_1.png")), "the game's fire is cancelled");

        // A new start resets the config, and type 2 draws the mod's own fire texture.
        start("{fireTextureType: 2}");
        assertEquals(2, quads(drawn("dorlerex:textures/gui/fire_1.png")));
    }
}
