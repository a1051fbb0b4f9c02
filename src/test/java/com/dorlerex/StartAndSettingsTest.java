/*
 * Checks how the mod starts up, how the settings file is read and written, and how the settings
 * screen behaves. It also checks the Full Bright gamma handling. Each test starts with a given
 * settings file or with none, and then either reads the file back or checks the values the screen
 * shows. The gamma tests flip Full Bright through the screen and tick after each flip, because the
 * gamma is applied on a tick.
 */
package com.dorlerex;

import static com.dorlerex.Harness.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;

import me.shedaniel.clothconfig2.gui.ClothConfigScreen;

import standin.StandInGame;

class StartAndSettingsTest {

    @Test
    void startLoadsSettingsRegistersKeyPAndDraws() throws Exception {
        // With no file at all, starting writes one holding the defaults.
        startWithFile(null);
        assertTrue(Files.exists(SETTINGS));
        // The default settings turn the hat and the spacing ring on.
        assertTrue(quads(white()) > 0, "the default hat and spacing ring are drawn");
        assertNotNull(openSettings(), "key P opens the settings screen");
    }

    @Test
    void firstRunWritesDefaultsAndAPartialFileKeepsDefaultsForTheRest() throws Exception {
        startWithFile(null);
        JsonObject written = JsonParser.parseString(Files.readString(SETTINGS)).getAsJsonObject();
        assertEquals(2000, written.get("trailLifetimeMs").getAsInt());
        assertTrue(written.get("enabled").getAsBoolean());

        // Only two keys are given, and the arrow section holds only its color, so every other
        // value must come from the defaults.
        startWithFile("{\"trailLifetimeMs\": 3000, \"arrow\": {\"color\": 255}}");
        ClothConfigScreen screen = openSettings();
        assertEquals(3000, entry(screen, "Player Trails", "Lifetime (ms)").getValue());
        assertEquals(1.0f, entry(screen, "Player Trails", "Opacity").getValue());
        assertEquals(true, entry(screen, "General", "Mod Enabled").getValue());
        assertEquals(255, entry(screen, "Projectiles", "Arrow > Color").getValue());
        // Keys missing from inside a partial section also keep their defaults.
        assertEquals(true, entry(screen, "Projectiles", "Arrow > Show Trajectory").getValue(), "a partial section too");
        assertEquals(2.0f, entry(screen, "Projectiles", "Arrow > Line Width").getValue());
    }

    @Test
    void anEmptyOrMalformedFileGivesDefaultsAndIsNotWrittenBack() throws Exception {
        // An empty file and a truncated one both fall back to the default lifetime of 2000, and
        // the file is left exactly as it was.
        for (String contents : List.of("", "{\"trailLifetimeMs\": ")) {
            startWithFile(contents);
            assertEquals(2000, entry(openSettings(), "Player Trails", "Lifetime (ms)").getValue());
            assertEquals(contents, Files.readString(SETTINGS));
        }
    }

    @Test
    void settingsScreenShowsItsCategoriesAndSavingWritesTheFile() throws Exception {
        start("{}");
        ClothConfigScreen screen = openSettings();
        assertEquals("Visual+ Configuration", screen.title.toString());
        // The order comes from the categories map's key order, so this checks the order in which
        // the categories are added as well as their names.
        assertEquals(List.of("General", "Player Trails", "Projectiles", "Spacing & Reach", "View Model", "Elytra Trails"),
                List.copyOf(screen.categories.keySet()));

        entry(screen, "Player Trails", "Lifetime (ms)").setValue(4000);
        entry(screen, "View Model", "Offset X").setValue(0.5f);
        screen.saveAll();
        screen.close();
        // No screen was open before P was pressed, so closing leaves none.
        assertNull(client.field_1755, "closing sets the parent screen back");
        JsonObject saved = JsonParser.parseString(Files.readString(SETTINGS)).getAsJsonObject();
        assertEquals(4000, saved.get("trailLifetimeMs").getAsInt());
        // The View Model's Offset X is saved under the key mainHandOffsetX.
        assertEquals(0.5f, saved.get("mainHandOffsetX").getAsFloat());
        // Reopening the screen reads the saved 4000, not the value held when it was first built.
        assertEquals(4000, entry(openSettings(), "Player Trails", "Lifetime (ms)").getValue());
    }

    @Test
    void closingWithoutSavingChangesNothing() throws Exception {
        start("{spacingEnabled: true}");
        String before = Files.readString(SETTINGS);
        ClothConfigScreen screen = openSettings();
        // The entry is changed but saveAll is never called, so neither the file nor the drawing
        // may change.
        entry(screen, "Spacing & Reach", "Spacing Circle").setValue(false);
        screen.close();
        assertEquals(before, Files.readString(SETTINGS));
        assertEquals(32, quads(white()), "the spacing ring is still drawn");
    }

    @Test
    void fullBrightRaisesGammaAndPutsTheEarlierGammaBack() throws Exception {
        start("{}");
        setAndSave("Player Trails", "Full Bright", true);
        tick();
        assertEquals(1.0, client.field_1690.method_42473().method_41753());
        setAndSave("Player Trails", "Full Bright", false);
        tick();
        // Turning Full Bright off puts back 0.5, the gamma from before it was turned on.
        assertEquals(0.5, client.field_1690.method_42473().method_41753());
    }

    @Test
    void fullBrightActsOncePerFlipAndLeavesTheUsersGammaAlone() throws Exception {
        start("{}");
        // A gamma set while Full Bright is off is left alone by the next tick.
        client.field_1690.method_42473().method_41748(0.3);
        tick();
        assertEquals(0.3, client.field_1690.method_42473().method_41753(), "off, the user's gamma stays");

        setAndSave("Player Trails", "Full Bright", true);
        tick();
        // A user change to 0.7 while Full Bright is on survives the next tick, so gamma is raised
        // only when the setting flips.
        client.field_1690.method_42473().method_41748(0.7);
        tick();
        assertEquals(0.7, client.field_1690.method_42473().method_41753(), "on, it is set once, not every tick");

        setAndSave("Player Trails", "Full Bright", false);
        tick();
        // Turning Full Bright off restores the 0.3 captured when it was turned on, not the 0.7 set
        // afterwards.
        assertEquals(0.3, client.field_1690.method_42473().method_41753());
    }

    @Test
    void fullBrightKeepsTheEarlierGammaOverARestart() throws Exception {
        start("{}");
        client.field_1690.method_42473().method_41748(0.3);
        setAndSave("Player Trails", "Full Bright", true);
        tick();
        String saved = Files.readString(SETTINGS);
        // The gamma to restore is stored in the settings file as previousGamma.
        assertEquals(0.3, JsonParser.parseString(saved).getAsJsonObject().get("previousGamma").getAsDouble());

        // The game keeps its own gamma, so after the restart it is still the mod's 1.0.
        client = StandInGame.start();
        client.field_1690.method_42473().method_41748(1.0);
        tick();
        setAndSave("Player Trails", "Full Bright", false);
        tick();
        // After the restart, 0.3 can come only from previousGamma in the file, since the game's
        // gamma was set to 1.0.
        assertEquals(0.3, client.field_1690.method_42473().method_41753());
    }
}
