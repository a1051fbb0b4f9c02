// Stand-in for the game itself, doing the host's part and no more: it starts the mod from fabric.mod.json
// as Fabric Loader does, then plays about three seconds on a flat world and prints, per frame, how many
// quads were drawn per texture. Its helpers set the same scene up for the tests.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.fabricmc.fabric.impl.base.event.ArrayBackedEvent;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.class_11659;
import net.minecraft.class_1058;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4603;
import net.minecraft.class_5498;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_640;
import net.minecraft.class_745;
import net.minecraft.class_746;
import net.minecraft.class_759;
import net.minecraft.class_9799;

public final class StandInGame {
    public static final class_1058 FIRE = new class_1058(class_2960.method_60655("minecraft", "textures/block/fire_1.png"));
    private static final class_4597.class_4598 IMMEDIATE = class_4597.method_22991(new class_9799(256));

    /** A new client, the events of any earlier start cleared, and the mod's client entrypoint started. */
    public static class_310 start() throws ReflectiveOperationException {
        ((ArrayBackedEvent<?>) ClientTickEvents.END_CLIENT_TICK).clear();
        ((ArrayBackedEvent<?>) WorldRenderEvents.AFTER_ENTITIES).clear();
        class_4597.class_4598.DRAWN.clear();
        class_310 client = new class_310();
        FabricLoaderImpl.startClient();
        return client;
    }

    /** A world with solid ground whose top is y = 0, and the local player standing on it at the origin. */
    public static class_746 enterWorld(class_310 client) {
        class_638 world = new class_638();
        for (int x = -40; x < 40; x++) {
            for (int z = -40; z < 40; z++)
                world.solidBlocks.add(List.of(x, -1, z));
        }
        class_746 player = new class_746();
        player.onGround = true;
        world.players.add(player);
        client.field_1687 = world;
        client.field_1724 = player;
        return player;
    }

    /** One tick's movement: the old position becomes the previous one. */
    public static void move(class_1297 entity, double dx, double dy, double dz) {
        entity.field_6038 = entity.x;
        entity.field_5971 = entity.y;
        entity.field_5989 = entity.z;
        entity.x += dx;
        entity.y += dy;
        entity.z += dz;
        entity.velocity = new class_243(dx, dy, dz);
    }

    public static void tick(class_310 client) {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
    }

    /**
     * One frame as the game draws it: the camera at the local player's eyes, AFTER_ENTITIES, the held
     * item, the fire overlay, then the draw. Gives the vertices drawn, and clears them.
     */
    public static List<class_4597.DrawnVertex> frame(class_310 client) {
        class_746 player = client.field_1724;
        client.field_1773.method_19418().pos = player.method_5836(client.tickProgress);
        class_4587 matrices = new class_4587();
        WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(new WorldRenderContext() {
            @Override
            public class_4587 matrices() {
                return matrices;
            }

            @Override
            public class_4597 consumers() {
                return IMMEDIATE;
            }
        });
        new class_759(IMMEDIATE).method_3228(player, client.tickProgress, player.pitch, class_1268.field_5808, 0.0f,
                player.mainHand, 0.0f, matrices, new class_11659() {}, 15728880);
        class_4603.method_23070(matrices, IMMEDIATE, FIRE);
        IMMEDIATE.method_22993();
        List<class_4597.DrawnVertex> drawn = new ArrayList<>(class_4597.class_4598.DRAWN);
        class_4597.class_4598.DRAWN.clear();
        return drawn;
    }

    public static void main(String[] args) throws Exception {
        class_310 client = start();
        class_746 player = enterWorld(client);
        player.mainHand = new class_1799(new class_1792("minecraft:diamond_sword"));
        class_745 other = new class_745();
        other.z = 2.0;
        other.onGround = true;
        client.field_1687.players.add(other);
        client.field_1690.perspective = class_5498.field_26665;
        client.networkHandler = new class_634();
        client.networkHandler.playerList.put(player.method_5667(), new class_640(50));

        for (int frame = 1; frame <= 60; frame++) {
            move(player, 0.2, 0, 0);
            move(other, 0.2, 0, 0);
            tick(client);
            Map<String, Integer> quads = new TreeMap<>();
            for (class_4597.DrawnVertex vertex : frame(client))
                quads.merge(vertex.texture.toString(), 1, Integer::sum);
            quads.replaceAll((texture, vertices) -> vertices / 4);
            System.out.println("frame " + frame + ": " + quads);
            Thread.sleep(50);
        }
    }
}
