package com.dorlerex;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_11659;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_745;
import net.minecraft.class_746;
import net.minecraft.class_759;
import net.minecraft.class_9799;

import standin.StandInGame;

/**
 * Starts the mod as the game does, through the stand-in host, with every feature off but those a test
 * names in the settings file, and reads back what was drawn, the screen and the file.
 */
final class Harness {
    static final Path SETTINGS = Path.of("config", "dorlerex_pvp.json");
    static final String WHITE = "minecraft:textures/block/white_concrete.png";
    private static final String ALL_OFF = "{trailEnabled: false, landingEnabled: false, coneEnabled: false,"
            + " auraEnabled: false, spacingEnabled: false, hitboxEnabled: false, leadEnabled: false,"
            + " shieldEnabled: false, enableElytraTrails: false, predictPearl: {enabled: false}}";

    static class_310 client;
    static class_746 player;

    /** Writes the settings file (every feature off, then the overrides) and starts the game. */
    static void start(String overrides) throws Exception {
        JsonObject settings = JsonParser.parseString(ALL_OFF).getAsJsonObject();
        JsonParser.parseString(overrides).getAsJsonObject().entrySet()
                .forEach(entry -> settings.add(entry.getKey(), entry.getValue()));
        startWithFile(settings.toString());
    }

    /** Starts the game with this settings file, or with none. One tick passes before a world is loaded. */
    static void startWithFile(String contents) throws Exception {
        Files.createDirectories(SETTINGS.getParent());
        Files.deleteIfExists(SETTINGS);
        if (contents != null)
            Files.writeString(SETTINGS, contents);
        client = StandInGame.start();
        StandInGame.tick(client);
        player = StandInGame.enterWorld(client);
    }

    static class_745 other(double x, double y, double z) {
        class_745 other = new class_745();
        other.x = other.field_6038 = x;
        other.y = other.field_5971 = y;
        other.z = other.field_5989 = z;
        client.field_1687.players.add(other);
        return other;
    }

    static void tick() {
        StandInGame.tick(client);
    }

    static void move(class_1297 entity, double dx, double dy, double dz) {
        StandInGame.move(entity, dx, dy, dz);
    }

    /** One frame; the white-concrete vertices it drew, four to a quad. */
    static List<class_4597.DrawnVertex> white() {
        return drawn(WHITE);
    }

    static List<class_4597.DrawnVertex> drawn(String texture) {
        return StandInGame.frame(client).stream().filter(v -> v.texture.toString().equals(texture)).toList();
    }

    static int quads(List<class_4597.DrawnVertex> vertices) {
        return vertices.size() / 4;
    }

    static int alpha(class_4597.DrawnVertex vertex) {
        return vertex.argb >>> 24;
    }

    static double[] centre(List<class_4597.DrawnVertex> vertices) {
        double[] sum = new double[3];
        for (class_4597.DrawnVertex v : vertices) {
            sum[0] += v.x / vertices.size();
            sum[1] += v.y / vertices.size();
            sum[2] += v.z / vertices.size();
        }
        return sum;
    }

    /** The held item drawn by the game's first-person renderer, with the mod's view model applied. */
    static List<class_4597.DrawnVertex> heldItem(class_1268 hand, float swingProgress, class_4587 matrices) {
        class_4597.class_4598 consumers = class_4597.method_22991(new class_9799(256));
        new class_759(consumers).method_3228(player, 1.0f, 0.0f, hand, swingProgress, player.mainHand, 0.0f, matrices,
                new class_11659() {}, 15728880);
        consumers.method_22993();
        List<class_4597.DrawnVertex> drawn = List.copyOf(class_4597.class_4598.DRAWN);
        class_4597.class_4598.DRAWN.clear();
        return drawn;
    }

    /** Key P, as the user presses it: the screen opens on the next tick. */
    static ClothConfigScreen openSettings() {
        class_304.press(80);
        tick();
        class_304.release(80);
        return (ClothConfigScreen) client.field_1755;
    }

    /**
     * The first entry with this label in the category, sub-categories included; "Aura > Enabled" is the
     * first "Enabled" after the header that names Aura.
     */
    @SuppressWarnings("unchecked")
    static AbstractConfigListEntry<Object> entry(ClothConfigScreen screen, String category, String label) {
        List<AbstractConfigListEntry<?>> entries = screen.categories.get(category).stream()
                .flatMap(e -> Stream.concat(Stream.of(e), e.children.stream())).toList();
        String[] path = label.split(" > ");
        int from = 0;
        while (path.length > 1 && !entries.get(from).label.toString().contains(path[0]))
            from++;
        return (AbstractConfigListEntry<Object>) entries.subList(from, entries.size()).stream()
                .filter(e -> e.label.toString().equals(path[path.length - 1])).findFirst().orElseThrow();
    }

    /** Opens the screen, sets one entry, saves and closes, as the user does. */
    static void setAndSave(String category, String label, Object value) {
        ClothConfigScreen screen = openSettings();
        entry(screen, category, label).setValue(value);
        screen.saveAll();
        screen.close();
    }
}
