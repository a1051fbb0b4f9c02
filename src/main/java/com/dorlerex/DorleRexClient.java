/*
 * Records the local player's path, landings and other players' heal and buff events on each client
 * tick, and draws them after entities as camera-relative geometry: a fading trail ribbon, landing
 * rings, a spinning hat, auras, a spacing ring and player hitboxes. The tick handler writes the
 * shared deques, lists and maps under one lock. The render handler copies the drawable collections
 * under that lock and then draws from the copies. Each drawing section fetches a buffer from one
 * allocator-backed consumer and calls method_22993 before the next section starts. The tick also
 * toggles the Full Bright gamma and opens the config screen, and the render hook passes the same
 * kind of tickDelta to several other renderers.
 */
package com.dorlerex;

import java.awt.Color;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.class_12249;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_6880;
import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.class_9799;

import org.joml.Matrix4f;
import org.joml.Vector4f;

public class DorleRexClient implements ClientModInitializer {

    /**
     * The one texture that every layer in renderTrail is built with through
     * class_12249.method_76000; color and alpha are carried by each vertex instead.
     */
    public static final class_2960 TRAIL_TEXTURE = class_2960.method_60655("minecraft",
            "textures/block/white_concrete.png");

    /**
     * Registered in onInitializeClient before the tick hook, which reads it on every tick; being
     * static, it is shared by every instance of this class.
     */
    private static class_304 CONFIG_KEY;
    /**
     * Value of CONFIG_KEY.method_1434() from the previous tick; comparing against it opens the
     * config screen only on a false-to-true change, not on every tick the result stays true.
     */
    private boolean wasKeyPressed = false;
    /** The Full Bright switch as last seen by the tick, so gamma changes once per flip. */
    private boolean wasFullBright = false;

    /**
     * Trail points with the newest at the head; onClientTick pushes to the front and drops points
     * older than trailLifetimeMs, so renderTrail walks segments from newest to oldest.
     */
    private final Deque<TrailPoint> pathHistory = new ArrayDeque<>();
    /**
     * Held by the tick while it edits pathHistory, landingCircles, activeAuras and the per-player
     * maps, and by renderTrail while it copies the first three, so drawing works on snapshots
     * rather than the live collections.
     */
    private final Object lock = new Object();

    /**
     * Health seen for each player on the last tick; a rise of more than 1.0 against it starts an
     * aura.
     */
    private final Map<UUID, Float> previousHealth = new HashMap<>();
    /**
     * Per player, the duration and amplifier of every active effect seen on the last tick,
     * replaced wholesale each tick so an effect that ends is forgotten and counts as new if it
     * comes back.
     */
    private final Map<UUID, Map<class_6880<class_1291>, EffectDetails>> previousEffects = new HashMap<>();

    /**
     * Aura start times, at most one per player because a new trigger removes that player's old
     * record first; entries older than 1000 ms are purged each tick.
     */
    private final List<AuraRecord> activeAuras = new ArrayList<>();

    /**
     * Landing positions with their wall-clock start, drawn as expanding rings until
     * landingDurationTicks * 50 ms have passed.
     */
    private final List<LandingCircle> landingCircles = new ArrayList<>();
    /**
     * Whether a player was grounded on the last tick, keyed by uuid; only the local player's entry
     * is ever written.
     */
    private final Map<UUID, Boolean> wasOnGround = new HashMap<>();

    /**
     * Where a landing was seen, with the System.currentTimeMillis() of that tick.
     */
    private record LandingCircle(class_243 position, long timestamp) {
    }

    /**
     * Marks when a heal or buff was detected for a player; its age against the frame time drives
     * the aura's 1000 ms fade.
     */
    private record AuraRecord(UUID playerUuid, long timestamp) {
    }

    /**
     * Snapshot of one effect's duration and amplifier, compared across ticks to spot refreshes and
     * upgrades.
     */
    private record EffectDetails(int duration, int amplifier) {
    }

    public static boolean unsafeBlockWarning = false;

    /**
     * Loads the config before registering the hooks, which read ModConfig.get() on every call, and
     * registers CONFIG_KEY before the tick hook that polls it.
     */
    @Override
    public void onInitializeClient() {
        ModConfig.load();

        CONFIG_KEY = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.dorlerex.config",
                80,
                new class_304.class_11900(class_2960.method_60655("dorlerex", "general"))));

        // Runs after entities each frame; renderTrail goes first, then each external renderer gets
        // the frame's matrices, consumers and a tickDelta from method_60637(true), read afresh for
        // every call.
        WorldRenderEvents.AFTER_ENTITIES.register(context -> {
            renderTrail(context);
            LeadIndicatorRenderer.render(context.matrices(), context.consumers(),
                    class_310.method_1551().method_61966().method_60637(true));
            ProjectileTracerRenderer.render(context.matrices(), context.consumers(),
                    class_310.method_1551().method_61966().method_60637(true));
            EntityTrajectoryRenderer.render(context.matrices(), context.consumers(),
                    class_310.method_1551().method_61966().method_60637(true));
            ShieldIndicatorRenderer.render(context.matrices(), context.consumers(),
                    class_310.method_1551().method_61966().method_60637(true));
            ElytraTrailManager.render(context.matrices(), context.consumers(),
                    class_310.method_1551().method_61966().method_60637(true));
        });

        // Each tick runs ElytraTrailManager's tick, then this class's own, then checks CONFIG_KEY
        // for a fresh press.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            ElytraTrailManager.onClientTick(client);
            onClientTick(client);

            // Opens the screen only when method_1434() is true now and was false on the previous
            // tick; the stored value is updated every tick whether or not the screen opened.
            if (CONFIG_KEY.method_1434() && !wasKeyPressed) {
                client.method_1507(TrailConfigScreenFactory.create(client.field_1755));
            }
            wasKeyPressed = CONFIG_KEY.method_1434();
        });
    }

    /**
     * Per-tick update: applies Full Bright changes, then, while the mod is enabled and a player
     * and world exist, extends and trims the trail, records landings and detects heal and buff
     * events on every loaded player. The collection writes all happen inside the lock.
     */
    private void onClientTick(class_310 client) {
        // Opens the config screen once for each time method_1436() returns true, looping until it
        // returns false.
        while (CONFIG_KEY.method_1436()) {
            client.method_1507(TrailConfigScreenFactory.create(client.field_1755));
        }
        // Fetched once, so the whole tick, including the removeIf lambdas below, reads the same
        // config object.
        ModConfig config = ModConfig.get();
        // Full Bright keeps the gamma it replaces and puts it back when switched off. The options
        // exist with no world loaded, so this runs before the early return below.
        if (config.fullBrightEnabled != wasFullBright) {
            wasFullBright = config.fullBrightEnabled;
            // wasFullBright starts false, so a config loaded with Full Bright already on is
            // applied on the first tick.
            if (wasFullBright) {
                // A gamma already at 1.0 is the mod's own, kept by the game over a restart.
                double gamma = client.field_1690.method_42473().method_41753();
                if (gamma < 1.0) {
                    config.previousGamma = gamma;
                    ModConfig.save();
                }
                // Switching on sets gamma 1.0 whether or not a new value was saved above.
                client.field_1690.method_42473().method_41748(1.0);
            } else {
                // Puts back whatever previousGamma holds, which is the last gamma below 1.0 saved
                // when Full Bright was switched on.
                client.field_1690.method_42473().method_41748(config.previousGamma);
            }
        }
        // With the mod off or no player or world, only the trail is emptied; landing circles,
        // auras and the per-player maps are left as they are.
        if (!config.enabled || client.field_1724 == null || client.field_1687 == null) {
            synchronized (lock) {
                pathHistory.clear();
            }
            return;
        }
        // While method_1493() is true nothing is recorded or trimmed, so stored points keep their
        // timestamps and are trimmed by age on the next tick that gets past here.
        if (client.method_1493())
            return;

        class_746 player = client.field_1724;
        class_243 pos = new class_243(player.method_23317(), player.method_23318(), player.method_23321());
        // Wall-clock milliseconds, the same clock renderTrail ages every record against.
        long now = System.currentTimeMillis();

        synchronized (lock) {
            // An empty trail takes the first point unconditionally; after that the head is
            // compared with the new position.
            if (pathHistory.isEmpty()) {
                pathHistory.addFirst(new TrailPoint(pos, now));
            } else {
                class_243 lastPos = pathHistory.getFirst().position();
                // A point is added only when method_1025(lastPos, pos) exceeds 0.0001, so a player
                // who stays put adds nothing and the trail ages out behind them.
                if (lastPos.method_1025(pos) > 0.0001) {
                    pathHistory.addFirst(new TrailPoint(pos, now));
                }
            }
            // Age-based trim: with trailLifetimeMs 2000, a point stamped 2500 ms ago is dropped
            // while one stamped 1500 ms ago stays.
            pathHistory.removeIf(p -> (now - p.timestamp()) > config.trailLifetimeMs);

            boolean isOnGround = player.method_24828();
            // An unseen uuid counts as grounded, so the first tick after joining never records a
            // landing even if method_24828 is already true.
            boolean wasGrounded = wasOnGround.getOrDefault(player.method_5667(), true);

            // A landing is a change from not grounded last tick to grounded now; wasOnGround is
            // updated below whether or not a circle was added.
            if (isOnGround && !wasGrounded) {
                if (config.landingEnabled) {
                    landingCircles.add(new LandingCircle(pos, now));
                }
            }
            wasOnGround.put(player.method_5667(), isOnGround);

            // landingDurationTicks is turned into milliseconds at 50 ms per tick; with 20 ticks a
            // circle lives 1000 ms.
            landingCircles
                    .removeIf(c -> (now - c.timestamp()) > (config.landingDurationTicks * 50));

            boolean auraEnabled = config.auraEnabled;
            boolean healthTracking = config.healthTrackingEnabled;

            // Every player from method_18456 is visited, the local one included, when either
            // feature is on; with both off the maps are left untouched.
            if (auraEnabled || healthTracking) {
                for (class_742 p : client.field_1687.method_18456()) {
                    UUID uuid = p.method_5667();

                    if (auraEnabled) {
                        float currentHealth = p.method_6032();
                        // Defaults to the current health, so a player seen for the first time
                        // cannot trigger on health.
                        float prevHealth = previousHealth.getOrDefault(uuid, currentHealth);
                        boolean triggered = false;

                        // Needs a rise of more than 1.0: going from 10.0 to 11.5 triggers, from
                        // 10.0 to 11.0 does not.
                        if (currentHealth > prevHealth + 1.0f) {
                            triggered = true;
                        }

                        Map<class_6880<class_1291>, EffectDetails> currentEffects = new HashMap<>();
                        // Previous snapshot for this player, or an empty map on first sight, in
                        // which case any of the listed effects already active counts as new and
                        // triggers.
                        Map<class_6880<class_1291>, EffectDetails> prevEffects = previousEffects
                                .computeIfAbsent(uuid, k -> new HashMap<>());

                        for (class_1293 effectInstance : p.method_6026()) {
                            class_6880<class_1291> effect = effectInstance.method_5579();
                            int duration = effectInstance.method_5584();
                            int amplifier = effectInstance.method_5578();
                            EffectDetails details = new EffectDetails(duration, amplifier);
                            currentEffects.put(effect, details);

                            // Only these five effect holders count, compared by reference; any
                            // other effect is stored in the snapshot but never triggers.
                            boolean isPositive = effect == class_1294.field_5915 ||
                                    effect == class_1294.field_5924 ||
                                    effect == class_1294.field_5898 ||
                                    effect == class_1294.field_5914 ||
                                    effect == class_1294.field_5922;

                            if (isPositive) {
                                if (!prevEffects.containsKey(effect)) {
                                    triggered = true;
                                } else {
                                    EffectDetails prevDetails = prevEffects.get(effect);
                                    // A refresh or upgrade triggers: a duration going from 200 to
                                    // 400, or an amplifier from 0 to 1; a duration that fell from
                                    // 200 to 199, or rose only to 201, does not.
                                    if (duration > prevDetails.duration() + 1 || amplifier > prevDetails.amplifier()) {
                                        triggered = true;
                                    }
                                }
                            }
                        }

                        if (triggered) {
                            // Drops any earlier record for this player so the aura restarts from
                            // zero age instead of stacking.
                            activeAuras.removeIf(r -> r.playerUuid().equals(uuid));
                            activeAuras.add(new AuraRecord(uuid, System.currentTimeMillis()));
                        }
                        // Both snapshots are replaced even when nothing triggered, so the next
                        // tick compares against this tick's values.
                        previousEffects.put(uuid, currentEffects);
                        previousHealth.put(uuid, currentHealth);
                    } else if (healthTracking) {
                        previousHealth.put(uuid, p.method_6032());
                    }
                }
            }
            // Records older than 1000 ms are dropped; the aura renderer skips the same ages.
            activeAuras.removeIf(a -> (System.currentTimeMillis() - a.timestamp()) > 1000);
            // With auras off no new records are made, and this empties any that are left.
            if (!auraEnabled)
                activeAuras.clear();
        }
    }

    /**
     * Draws every cosmetic of this class for one frame. It snapshots the shared collections under
     * the lock, returns early when nothing is enabled, then fills buffers section by section from
     * one class_9799 allocator sized 4096, calling method_22993 after each section. Every position
     * is an offset from the camera position, run through the pose matrix in addVertex.
     */
    private void renderTrail(WorldRenderContext context) {
        long now = System.currentTimeMillis();
        ModConfig config = ModConfig.get();

        List<TrailPoint> trailPoints;
        List<LandingCircle> circles;
        List<AuraRecord> auras;

        // The enabled check sits inside the lock with the copies; the copies let drawing run
        // without holding the lock.
        synchronized (lock) {
            if (!config.enabled)
                return;
            trailPoints = new ArrayList<>(pathHistory);
            circles = new ArrayList<>(landingCircles);
            auras = new ArrayList<>(activeAuras);
        }

        // A trail needs at least two points to form one segment, and it is hidden while
        // ElytraTrailManager reports elytra mode.
        boolean hasTrail = config.trailEnabled && trailPoints.size() >= 2 && !ElytraTrailManager.isElytraModeActive();
        boolean hasCircles = config.landingEnabled && !circles.isEmpty();
        boolean hasCone = config.coneEnabled;
        boolean hasAuras = config.auraEnabled && !auras.isEmpty();
        boolean hasSpacing = config.spacingEnabled;
        boolean hasHitbox = config.hitboxEnabled;

        // Cone, spacing and hitbox flags come straight from the config, so any one of them being
        // on gets past this return even with no recorded data.
        if (!hasTrail && !hasCircles && !hasCone && !hasAuras && !hasSpacing && !hasHitbox)
            return;

        class_310 client = class_310.method_1551();
        class_4184 camera = client.field_1773.method_19418();
        // This position is subtracted from every world coordinate below before the cast to float,
        // keeping vertex values small.
        class_243 cameraPos = camera.method_71156();

        class_4587 matrices = context.matrices();
        // Pose matrix of the context's stack, applied to each vertex in addVertex.
        Matrix4f matrix = matrices.method_23760().method_23761();

        // The allocator is closed when the block ends, after the last method_22993 call.
        try (class_9799 allocator = new class_9799(4096)) {
            class_4597.class_4598 immediate = class_4597.method_22991(allocator);
            // Buffer for the trail section; each later section fetches its own from the same
            // consumer.
            class_4588 buffer = immediate.method_73477(class_12249.method_76000(TRAIL_TEXTURE));

            if (hasTrail) {
                int trailSize = trailPoints.size();
                // Joins each point to the next older one, so n points give n - 1 quads.
                for (int i = 0; i < trailSize - 1; i++) {
                    TrailPoint cur = trailPoints.get(i);
                    TrailPoint next = trailPoints.get(i + 1);

                    long age1 = now - cur.timestamp();
                    long age2 = now - next.timestamp();

                    // Skipped only when both ends are past the lifetime; a segment with one live
                    // end is still drawn, its old end at alpha 0.
                    if (age1 > config.trailLifetimeMs && age2 > config.trailLifetimeMs)
                        continue;
                    // Dashed style leaves out segments that start in an even 200 ms window: a
                    // point stamped at 1000 ms (window 5) draws, one at 1200 ms (window 6) does
                    // not.
                    if (config.trailStyle == 1 && (cur.timestamp() / 200) % 2 == 0)
                        continue;

                    // Fades linearly from full trailOpacity at age 0 to zero at trailLifetimeMs;
                    // with lifetime 2000, age 500 and opacity 0.8 this is 0.75 × 0.8 = 0.6, or 153
                    // as the alpha byte.
                    float alpha1 = Math.max(0, 1.0f - (float) age1 / config.trailLifetimeMs)
                            * config.trailOpacity;
                    float alpha2 = Math.max(0, 1.0f - (float) age2 / config.trailLifetimeMs)
                            * config.trailOpacity;

                    int color1, color2;

                    if (config.rainbow) {
                        // Hue comes from the point's own timestamp and cycles every 4000 ms, so a
                        // point stamped at 5000 ms gets hue 0.25; its color stays fixed as it
                        // ages.
                        float hue1 = (cur.timestamp() % 4000L) / 4000.0f;
                        float hue2 = (next.timestamp() % 4000L) / 4000.0f;
                        int rgb1 = Color.HSBtoRGB(hue1, 1.0f, 1.0f) & 0xFFFFFF;
                        int rgb2 = Color.HSBtoRGB(hue2, 1.0f, 1.0f) & 0xFFFFFF;
                        // Alpha goes in the top byte above the 24-bit RGB; the & 0xFFFFFF drops
                        // whatever alpha HSBtoRGB put there.
                        color1 = ((int) (alpha1 * 255) << 24) | rgb1;
                        color2 = ((int) (alpha2 * 255) << 24) | rgb2;
                    } else if (config.trailStyle == 2) {

                        int rgb1 = config.color & 0xFFFFFF;
                        int rgb2 = config.trailColor2 & 0xFFFFFF;
                        color1 = ((int) (alpha1 * 255) << 24) | rgb1;
                        color2 = ((int) (alpha2 * 255) << 24) | rgb2;
                    } else {

                        int staticRgb = config.color & 0xFFFFFF;
                        color1 = ((int) (alpha1 * 255) << 24) | staticRgb;
                        color2 = ((int) (alpha2 * 255) << 24) | staticRgb;
                    }

                    float x1 = (float) (cur.position().field_1352 - cameraPos.field_1352);
                    float y1 = (float) (cur.position().field_1351 - cameraPos.field_1351);
                    float z1 = (float) (cur.position().field_1350 - cameraPos.field_1350);
                    float x2 = (float) (next.position().field_1352 - cameraPos.field_1352);
                    float y2 = (float) (next.position().field_1351 - cameraPos.field_1351);
                    float z2 = (float) (next.position().field_1350 - cameraPos.field_1350);

                    // Four vertices per segment, bottom and top at the newer point, then top and
                    // bottom at the older one, form an upright ribbon trailHeight tall and raised
                    // by trailYOffset; u runs 0 to 1 along the segment and v 0 to 1 upward.
                    addVertex(buffer, matrix, x1, y1 + config.trailYOffset, z1, color1, 0, 0);
                    addVertex(buffer, matrix, x1, y1 + config.trailYOffset + config.trailHeight, z1,
                            color1, 0, 1);
                    addVertex(buffer, matrix, x2, y2 + config.trailYOffset + config.trailHeight, z2,
                            color2, 1, 1);
                    addVertex(buffer, matrix, x2, y2 + config.trailYOffset, z2, color2, 1, 0);
                }
                immediate.method_22993();
            }

            // Tests the copied list rather than hasCircles, so circles recorded while
            // landingEnabled was on are drawn until they expire.
            if (!circles.isEmpty()) {
                class_4588 circleBuffer = immediate.method_73477(class_12249.method_76000(TRAIL_TEXTURE));
                for (LandingCircle circle : circles) {
                    long age = now - circle.timestamp();
                    // Same ticks-to-milliseconds rule as the tick's trim, applied again because a
                    // circle can age out between a tick and a frame.
                    if (age > config.landingDurationTicks * 50)
                        continue;
                    // Fraction of the lifetime passed, 0 at landing and 1 at expiry; alpha falls
                    // as it rises.
                    float progress = (float) age / (config.landingDurationTicks * 50);
                    float alpha = Math.max(0, 1.0f - progress);
                    int baseColor = config.landingColor & 0xFFFFFF;
                    float cx = (float) (circle.position().field_1352 - cameraPos.field_1352);
                    // Raised 0.02 above the recorded landing height.
                    float cy = (float) (circle.position().field_1351 - cameraPos.field_1351) + 0.02f;
                    float cz = (float) (circle.position().field_1350 - cameraPos.field_1350);

                    // Ringing Logic
                    int ringCount = (config.landingStyle == 2) ? config.landingRingCount : 1;
                    for (int r = 0; r < ringCount; r++) {
                        // Each extra ring is pushed 0.1 further along and wraps at 1.0: at
                        // progress 0.95, ring 0 sits at 0.95 while ring 1 wraps to 0.05 and starts
                        // again small and bright.
                        float ringProgress = (progress + r / 10.0f) % 1.0f; // Stagger rings
                        float ringAlpha = alpha * Math.max(0, 1.0f - ringProgress);
                        // Radius grows from 0 to landingRadius with the ring's progress, while
                        // ringAlpha shrinks with both the ring's progress and the circle's age.
                        float radius = ringProgress * config.landingRadius;

                        int color = ((int) (ringAlpha * 255) << 24) | baseColor;

                        // Style 1 fills the shape and ignores thickness; every other style draws a
                        // band landingThickness wide.
                        if (config.landingStyle == 1) { // Splash (filled, fade)
                            drawShape(circleBuffer, matrix, cx, cy, cz, radius, 0, config.landingShape, color, true);
                        } else {
                            drawShape(circleBuffer, matrix, cx, cy, cz, radius,
                                    config.landingThickness, config.landingShape, color, false);
                        }
                    }
                }
                immediate.method_22993();
            }

            // Hat section, placed at the local player's position blended with the frame's
            // tickDelta.
            if (config.coneEnabled && client.field_1724 != null) {
                class_746 player = client.field_1724;
                float tickDelta = client.method_61966().method_60637(true);
                // Each axis passes a field and its matching coordinate getter through method_16436
                // with tickDelta, the same pattern the aura, spacing and hitbox sections use.
                double interpX = class_3532.method_16436(tickDelta, player.field_6038, player.method_23317());
                double interpY = class_3532.method_16436(tickDelta, player.field_5971, player.method_23318());
                double interpZ = class_3532.method_16436(tickDelta, player.field_5989, player.method_23321());
                // Vertical bob from a sine of wall-clock time: the argument grows by hatBobSpeed ×
                // π each second, so with speed 1 one up-and-down cycle takes 2 s, and the offset
                // stays within ±hatBobRange.
                float bob = (float) Math.sin((now / 1000.0) * config.hatBobSpeed * Math.PI)
                        * config.hatBobRange;
                // Base height is the blended y plus what method_18381 returns for method_18376(),
                // plus coneYOffset and the bob; the top is coneHeight above it.
                float coneBaseY = (float) (interpY + player.method_18381(player.method_18376())
                        + config.coneYOffset + bob);
                float coneTopY = coneBaseY + config.coneHeight;
                // coneXOffset and coneZOffset shift the whole hat; cy and topY are the base and
                // top heights relative to the camera.
                float cx = (float) (interpX - cameraPos.field_1352) + config.coneXOffset;
                float cy = coneBaseY - (float) cameraPos.field_1351;
                float cz = (float) (interpZ - cameraPos.field_1350) + config.coneZOffset;
                float topY = coneTopY - (float) cameraPos.field_1351;
                // coneOpacity from 0 to 1 becomes the alpha byte, so 0.5 gives 127.
                int alpha = (int) (config.coneOpacity * 255);
                int hatColor;
                if (config.coneRainbow) {
                    // Unlike the trail, the hat's hue follows the current time, so the whole hat
                    // shifts color together over each 4000 ms cycle.
                    float hue = (now % 4000L) / 4000.0f;
                    int rgb = Color.HSBtoRGB(hue, 1.0f, 1.0f) & 0xFFFFFF;
                    hatColor = (alpha << 24) | rgb;
                } else {
                    hatColor = (alpha << 24) | (config.coneColor & 0xFFFFFF);
                }
                class_4588 hatBuffer = immediate.method_73477(class_12249.method_76000(TRAIL_TEXTURE));
                // hatSpinSpeed is in turns per second; only the part of a turn is kept, then × 2π radians.
                float rotation = (float) ((now / 1000.0 * config.hatSpinSpeed % 1.0) * Math.PI * 2);
                // Cone: coneSegments sloped triangles from the base circle up to one apex, the
                // base angles advanced by rotation so it spins.
                if (config.hatType == 0) { // Cone
                    int segments = config.coneSegments;
                    for (int i = 0; i < segments; i++) {
                        float a1 = (float) (i * 2 * Math.PI / segments) + rotation;
                        float a2 = (float) ((i + 1) * 2 * Math.PI / segments) + rotation;
                        float r1 = (float) Math.cos(a1) * config.coneRadius;
                        float rz1 = (float) Math.sin(a1) * config.coneRadius;
                        float r2 = (float) Math.cos(a2) * config.coneRadius;
                        float rz2 = (float) Math.sin(a2) * config.coneRadius;
                        // The apex is emitted first and last, so each triangle fills a four-vertex
                        // primitive like every other shape here.
                        addVertex(hatBuffer, matrix, cx, topY, cz, hatColor, 0.5f, 0.0f);
                        addVertex(hatBuffer, matrix, cx + r1, cy, cz + rz1, hatColor, 0.0f, 1.0f);
                        addVertex(hatBuffer, matrix, cx + r2, cy, cz + rz2, hatColor, 1.0f, 1.0f);
                        addVertex(hatBuffer, matrix, cx, topY, cz, hatColor, 0.5f, 0.0f);
                    }
                } else if (config.hatType == 1) { // Diamond
                    // Diamond: a four-sided pyramid; the extra π/4 turns its corners off the axes.
                    int segments = 4;
                    for (int i = 0; i < segments; i++) {
                        float a1 = (float) (i * 2 * Math.PI / segments) + rotation + (float) (Math.PI / 4);
                        float a2 = (float) ((i + 1) * 2 * Math.PI / segments) + rotation + (float) (Math.PI / 4);
                        float r1 = (float) Math.cos(a1) * config.coneRadius;
                        float rz1 = (float) Math.sin(a1) * config.coneRadius;
                        float r2 = (float) Math.cos(a2) * config.coneRadius;
                        float rz2 = (float) Math.sin(a2) * config.coneRadius;
                        addVertex(hatBuffer, matrix, cx, topY, cz, hatColor, 0.5f, 0.0f);
                        addVertex(hatBuffer, matrix, cx + r1, cy, cz + rz1, hatColor, 0.0f, 1.0f);
                        addVertex(hatBuffer, matrix, cx + r2, cy, cz + rz2, hatColor, 1.0f, 1.0f);
                        addVertex(hatBuffer, matrix, cx, topY, cz, hatColor, 0.5f, 0.0f);
                    }
                } else if (config.hatType == 2) { // Ring (Halo)
                    // Ring: a thin flat band at half the hat height; shape 0 falls to drawShape's
                    // 32-segment default, and rotation is not applied here.
                    drawShape(hatBuffer, matrix, cx, cy + config.coneHeight / 2.0f, cz,
                            config.coneRadius, 0.05f, 0, hatColor, false);
                } else if (config.hatType == 3) { // Column (Prism)
                    int segments = config.coneSegments;
                    for (int i = 0; i < segments; i++) {
                        float a1 = (float) (i * 2 * Math.PI / segments) + rotation;
                        float a2 = (float) ((i + 1) * 2 * Math.PI / segments) + rotation;
                        float r1 = (float) Math.cos(a1) * config.coneRadius;
                        float rz1 = (float) Math.sin(a1) * config.coneRadius;
                        float r2 = (float) Math.cos(a2) * config.coneRadius;
                        float rz2 = (float) Math.sin(a2) * config.coneRadius;
                        addVertex(hatBuffer, matrix, cx + r1, cy, cz + rz1, hatColor, 0.0f, 1.0f);
                        addVertex(hatBuffer, matrix, cx + r2, cy, cz + rz2, hatColor, 1.0f, 1.0f);
                        addVertex(hatBuffer, matrix, cx + r2, topY, cz + rz2, hatColor, 1.0f, 0.0f);
                        addVertex(hatBuffer, matrix, cx + r1, topY, cz + rz1, hatColor, 0.0f, 0.0f);
                    }
                }
                // Called even when hatType matches no branch and nothing was added.
                immediate.method_22993();
            }
            // Draws from the copied records; those older than 1000 ms, or whose player
            // method_18470 no longer finds, are skipped.
            if (!auras.isEmpty()) {
                class_4588 auraBuffer = immediate.method_73477(class_12249.method_76000(TRAIL_TEXTURE));
                for (AuraRecord aura : auras) {
                    long age = now - aura.timestamp();
                    if (age > 1000)
                        continue;
                    class_1657 target = client.field_1687.method_18470(aura.playerUuid());
                    if (target == null)
                        continue;
                    // progress runs 0 to 1 over the aura's 1000 ms life, and alpha falls from 1 to
                    // 0.
                    float progress = age / 1000.0f;
                    float alpha = Math.max(0, 1.0f - progress);

                    float tickDelta = client.method_61966().method_60637(true);
                    double interpX = class_3532.method_16436(tickDelta, target.field_6038, target.method_23317());
                    double interpY = class_3532.method_16436(tickDelta, target.field_5971, target.method_23318());
                    double interpZ = class_3532.method_16436(tickDelta, target.field_5989, target.method_23321());

                    float cx = (float) (interpX - cameraPos.field_1352);
                    // auraYOffset lifts the whole aura above the blended y.
                    float cy = (float) (interpY - cameraPos.field_1351) + config.auraYOffset;
                    float cz = (float) (interpZ - cameraPos.field_1350);

                    float radius = config.auraRadius;
                    float height = config.auraHeight;

                    if (config.auraPulse) {
                        // Pulse factor swings between 0.8 and 1.0; the argument grows by 2 ×
                        // auraPulseSpeed × π each second, so with speed 1 a full cycle takes 1 s.
                        // It scales both radius and alpha.
                        float pulse = (float) Math.sin((now / 500.0) * config.auraPulseSpeed * Math.PI) * 0.1f + 0.9f;
                        radius *= pulse;
                        alpha *= pulse;
                    }

                    // Walls use alpha × 100, at most 100 of 255, so they stay fainter than rings,
                    // which use alpha × 255.
                    int auraBaseColor = ((int) (alpha * 100) << 24) | (config.auraColor & 0xFFFFFF);
                    int auraRingColor = ((int) (alpha * 255) << 24) | (config.auraColor & 0xFFFFFF);

                    // Cylinder: 16 upright wall quads auraHeight tall, plus two rings climbing the
                    // wall.
                    if (config.auraStyle == 0) { // Classic Cylinder
                        int segments = 16;
                        for (int j = 0; j < segments; j++) {
                            float a1 = (float) (j * 2 * Math.PI / segments);
                            float a2 = (float) ((j + 1) * 2 * Math.PI / segments);
                            float x1 = (float) Math.cos(a1) * radius;
                            float z1 = (float) Math.sin(a1) * radius;
                            float x2 = (float) Math.cos(a2) * radius;
                            float z2 = (float) Math.sin(a2) * radius;
                            addVertex(auraBuffer, matrix, cx + x1, cy, cz + z1, auraBaseColor, 0, 1);
                            addVertex(auraBuffer, matrix, cx + x2, cy, cz + z2, auraBaseColor, 1, 1);
                            addVertex(auraBuffer, matrix, cx + x2, cy + height, cz + z2, auraBaseColor, 1, 0);
                            addVertex(auraBuffer, matrix, cx + x1, cy + height, cz + z1, auraBaseColor, 0, 0);
                        }
                        int ringCount = 2;
                        for (int r = 0; r < ringCount; r++) {
                            // Rings start half a lap apart and move auraSpeed laps per aura life:
                            // at progress 0.3 with auraSpeed 2, ring 0 is at 0.6 and ring 1 at
                            // 1.1, which wraps to 0.1.
                            float ringProgress = (progress * config.auraSpeed + (float) r / ringCount) % 1.0f;
                            float ringY = cy + ringProgress * height;
                            // A ring is up to 20% wider than the wall by the time it reaches the
                            // top.
                            float ringRadius = radius * (1.0f + ringProgress * 0.2f);
                            drawShape(auraBuffer, matrix, cx, ringY, cz, ringRadius, 0.05f, 0, auraRingColor, false);
                        }
                    } else if (config.auraStyle == 1) { // Sphere
                        // Sphere: stacked horizontal rings around a point height / 2 above cy;
                        // ring lat sits at angle lat × π/8 from the top, with radius × sin of that
                        // angle as its radius and radius × cos as its height offset.
                        int segments = 16;
                        for (int lat = 0; lat < segments / 2; lat++) {
                            // lat 0 gives a zero-radius ring at the top and lat 4 the widest ring
                            // at the middle; the loop stops at 7, so no ring is placed at the
                            // bottom angle π.
                            float a1 = (float) (lat * Math.PI / (segments / 2));
                            float r1 = (float) Math.sin(a1) * radius;
                            float ay1 = (float) Math.cos(a1) * radius;
                            drawShape(auraBuffer, matrix, cx, cy + height / 2.0f + ay1, cz, r1, 0.02f, 0, auraRingColor,
                                    false);
                        }
                    } else if (config.auraStyle == 2) { // Wave
                        // Wave: three flat rings at cy a third of a lap apart, expanding to twice
                        // the radius at two laps per aura life and fading as they grow.
                        int waveCount = 3;
                        for (int w = 0; w < waveCount; w++) {
                            float waveProgress = (progress * 2.0f + (float) w / waveCount) % 1.0f;
                            float waveRadius = waveProgress * radius * 2.0f;
                            float waveAlpha = alpha * (1.0f - waveProgress);
                            int waveColor = ((int) (waveAlpha * 255) << 24) | (config.auraColor & 0xFFFFFF);
                            drawShape(auraBuffer, matrix, cx, cy, cz, waveRadius, 0.05f, 0, waveColor, false);
                        }
                    }
                }
                immediate.method_22993();
            }

            // Spacing ring: a flat, fully opaque band around the local player from spacingRadius
            // out to spacingRadius + spacingThickness.
            if (config.spacingEnabled && client.field_1724 != null) {
                class_746 player = client.field_1724;
                float tickDelta = client.method_61966().method_60637(true);

                double interpX = class_3532.method_16436(tickDelta, player.field_6038, player.method_23317());
                double interpY = class_3532.method_16436(tickDelta, player.field_5971, player.method_23318());
                double interpZ = class_3532.method_16436(tickDelta, player.field_5989, player.method_23321());

                float cx = (float) (interpX - cameraPos.field_1352);
                float cy = (float) (interpY - cameraPos.field_1351) + config.spacingYOffset;
                float cz = (float) (interpZ - cameraPos.field_1350);

                class_4588 spacingBuffer = immediate
                        .method_73477(class_12249.method_76000(TRAIL_TEXTURE));

                float radius = config.spacingRadius;
                int segments = config.spacingSegments;
                float thickness = config.spacingThickness;

                int color;
                // Rainbow follows the current time on a 4000 ms cycle, as for the hat.
                if (config.spacingRainbow) {
                    float hue = (now % 4000L) / 4000.0f;
                    int rgb = Color.HSBtoRGB(hue, 1.0f, 1.0f) & 0xFFFFFF;
                    color = (0xFF << 24) | rgb;
                } else {
                    color = (0xFF << 24) | (config.spacingColor & 0xFFFFFF);
                }

                // spacingSegments pieces around the circle, each one quad between the inner and
                // outer radius.
                for (int i = 0; i < segments; i++) {
                    float a1 = (float) (i * 2 * Math.PI / segments);
                    float a2 = (float) ((i + 1) * 2 * Math.PI / segments);

                    float rx1 = (float) Math.cos(a1) * radius;
                    float rz1 = (float) Math.sin(a1) * radius;
                    float rx2 = (float) Math.cos(a2) * radius;
                    float rz2 = (float) Math.sin(a2) * radius;

                    float orx1 = (float) Math.cos(a1) * (radius + thickness);
                    float orz1 = (float) Math.sin(a1) * (radius + thickness);
                    float orx2 = (float) Math.cos(a2) * (radius + thickness);
                    float orz2 = (float) Math.sin(a2) * (radius + thickness);

                    // Dashed style leaves out every even-numbered piece, so with 32 segments 16
                    // are drawn.
                    if (config.spacingStyle == 1 && i % 2 == 0)
                        continue;

                    addVertex(spacingBuffer, matrix, cx + rx1, cy, cz + rz1, color, 0, 0);
                    addVertex(spacingBuffer, matrix, cx + orx1, cy, cz + orz1, color, 0, 1);
                    addVertex(spacingBuffer, matrix, cx + orx2, cy, cz + orz2, color, 1, 1);
                    addVertex(spacingBuffer, matrix, cx + rx2, cy, cz + rz2, color, 1, 0);
                }
                // Ends the spacing section before hitbox drawing begins.
                immediate.method_22993();

                // Reached only inside the spacing section, and uses the spacing radius as its
                // range.
                if (config.hitboxEnabled) {
                    for (class_742 other : client.field_1687.method_18456()) {
                        // The local player gets no box.
                        if (other == player)
                            continue;
                        double distSq = other.method_5858(player);
                        // method_5858 is compared with the squared spacing radius, so with
                        // spacingRadius 4 the limit is 16; hitboxPermanent draws every other
                        // player regardless of this test.
                        if (distSq > radius * radius && !config.hitboxPermanent)
                            continue;

                        // A buffer is fetched for each player that gets a box.
                        class_4588 hitboxBuffer = immediate
                                .method_73477(class_12249.method_76000(TRAIL_TEXTURE));

                        double ox = class_3532.method_16436(tickDelta, other.field_6038, other.method_23317())
                                - cameraPos.field_1352;
                        double oy = class_3532.method_16436(tickDelta, other.field_5971, other.method_23318())
                                - cameraPos.field_1351;
                        double oz = class_3532.method_16436(tickDelta, other.field_5989, other.method_23321())
                                - cameraPos.field_1350;

                        // w is half of method_17681, so the box spans ±w in x and z around the
                        // blended position, and h is its full height from the base.
                        float w = other.method_17681() / 2.0f;
                        float h = other.method_17682();

                        int hbColor;
                        if (config.hitboxRainbow) {
                            float hue = (now % 2000L) / 2000.0f;
                            int rgb = Color.HSBtoRGB(hue, 1.0f, 1.0f) & 0xFFFFFF;
                            hbColor = rgb;
                        } else if (config.hitboxDynamicColor) {
                            float hp = other.method_6032();
                            float maxHp = other.method_6063();
                            // A max of zero or less becomes 1 so the division has a nonzero
                            // divisor; the ratio then goes through method_15363 with bounds 0 and
                            // 1.
                            if (maxHp <= 0)
                                maxHp = 1.0f;
                            float ratio = class_3532.method_15363(hp / maxHp, 0.0f, 1.0f);
                            hbColor = Color.HSBtoRGB(ratio * 0.33f, 1.0f, 1.0f) & 0xFFFFFF;
                        } else {
                            hbColor = config.hitboxColor & 0xFFFFFF;
                        }

                        // Fill is drawn only in full-box style, with hitboxFillOpacity as its
                        // alpha.
                        if (config.hitboxDrawFill && config.hitboxStyle == 0) {
                            int alpha = (int) (config.hitboxFillOpacity * 255);
                            int fillC = (alpha << 24) | hbColor;

                            // Four side faces, at z = -w, z = +w, x = -w and x = +w; top and
                            // bottom are not filled.
                            addVertex(hitboxBuffer, matrix, (float) (ox - w), (float) oy, (float) (oz - w), fillC, 0, 0);
                            addVertex(hitboxBuffer, matrix, (float) (ox + w), (float) oy, (float) (oz - w), fillC, 1, 0);
                            addVertex(hitboxBuffer, matrix, (float) (ox + w), (float) (oy + h), (float) (oz - w), fillC,
                                    1, 1);
                            addVertex(hitboxBuffer, matrix, (float) (ox - w), (float) (oy + h), (float) (oz - w), fillC,
                                    0, 1);

                            addVertex(hitboxBuffer, matrix, (float) (ox - w), (float) oy, (float) (oz + w), fillC, 0, 0);
                            addVertex(hitboxBuffer, matrix, (float) (ox + w), (float) oy, (float) (oz + w), fillC, 1, 0);
                            addVertex(hitboxBuffer, matrix, (float) (ox + w), (float) (oy + h), (float) (oz + w), fillC,
                                    1, 1);
                            addVertex(hitboxBuffer, matrix, (float) (ox - w), (float) (oy + h), (float) (oz + w), fillC,
                                    0, 1);

                            addVertex(hitboxBuffer, matrix, (float) (ox - w), (float) oy, (float) (oz - w), fillC, 0, 0);
                            addVertex(hitboxBuffer, matrix, (float) (ox - w), (float) oy, (float) (oz + w), fillC, 1, 0);
                            addVertex(hitboxBuffer, matrix, (float) (ox - w), (float) (oy + h), (float) (oz + w), fillC,
                                    1, 1);
                            addVertex(hitboxBuffer, matrix, (float) (ox - w), (float) (oy + h), (float) (oz - w), fillC,
                                    0, 1);

                            addVertex(hitboxBuffer, matrix, (float) (ox + w), (float) oy, (float) (oz - w), fillC, 0, 0);
                            addVertex(hitboxBuffer, matrix, (float) (ox + w), (float) oy, (float) (oz + w), fillC, 1, 0);
                            addVertex(hitboxBuffer, matrix, (float) (ox + w), (float) (oy + h), (float) (oz + w), fillC,
                                    1, 1);
                            addVertex(hitboxBuffer, matrix, (float) (ox + w), (float) (oy + h), (float) (oz - w), fillC,
                                    0, 1);
                        }

                        // Outline is fully opaque, in the same color as the fill.
                        if (config.hitboxDrawOutline) {
                            float th = config.hitboxOutlineThickness;
                            int outlineC = (0xFF << 24) | hbColor;
                            // Length of each corner stub in corner style.
                            float cornerLen = 0.2f;

                            // The box's 12 edges as start and end offsets from its base center:
                            // four at the bottom, four at height h, then four upright.
                            float[][] edges = {
                                    { -w, 0, -w, w, 0, -w }, { w, 0, -w, w, 0, w }, { w, 0, w, -w, 0, w },
                                    { -w, 0, w, -w, 0, -w },
                                    { -w, h, -w, w, h, -w }, { w, h, -w, w, h, w }, { w, h, w, -w, h, w },
                                    { -w, h, w, -w, h, -w },
                                    { -w, 0, -w, -w, h, -w }, { w, 0, -w, w, h, -w }, { w, 0, w, w, h, w },
                                    { -w, 0, w, -w, h, w }
                            };

                            for (float[] e : edges) {
                                if (config.hitboxStyle == 1) {
                                    // An edge whose x and z match at both ends is an upright one.
                                    boolean isVert = (e[0] == e[3] && e[2] == e[5]);
                                    if (isVert) {
                                        // Corner style draws only a cornerLen stub up from the
                                        // bottom and one down from the top.
                                        drawEdge(hitboxBuffer, matrix, ox + e[0], oy + e[1], oz + e[2], ox + e[3],
                                                oy + e[1] + cornerLen, oz + e[5], th, outlineC);
                                        drawEdge(hitboxBuffer, matrix, ox + e[3], oy + e[4] - cornerLen, oz + e[5],
                                                ox + e[3], oy + e[4], oz + e[5], th, outlineC);
                                    } else {
                                        // Unit step along the edge: the bottom edge from -w to w
                                        // in x gives dx = 1 and dz = 0, the zero difference being
                                        // divided by 1 instead of 0; stubs then reach cornerLen in
                                        // from each end.
                                        float dx = (e[3] - e[0]) / Math.abs(e[3] - e[0] == 0 ? 1 : e[3] - e[0]);
                                        float dz = (e[5] - e[2]) / Math.abs(e[5] - e[2] == 0 ? 1 : e[5] - e[2]);

                                        drawEdge(hitboxBuffer, matrix, ox + e[0], oy + e[1], oz + e[2],
                                                ox + e[0] + dx * cornerLen, oy + e[1], oz + e[2] + dz * cornerLen, th,
                                                outlineC);
                                        drawEdge(hitboxBuffer, matrix, ox + e[3] - dx * cornerLen, oy + e[4],
                                                oz + e[5] - dz * cornerLen, ox + e[3], oy + e[4], oz + e[5], th,
                                                outlineC);
                                    }
                                } else {
                                    // Full style draws each edge whole.
                                    drawEdge(hitboxBuffer, matrix, ox + e[0], oy + e[1], oz + e[2], ox + e[3],
                                            oy + e[4], oz + e[5], th, outlineC);
                                }
                            }
                        }
                    }
                }
                // Ends the last section of renderTrail.
                immediate.method_22993();
            }
        }
    }

    /**
     * Transforms one camera-relative point by the pose matrix and writes it with the given packed
     * ARGB color and texture coordinates; the other arguments to method_23919 are constants shared
     * by every vertex in this class.
     */
    private void addVertex(class_4588 buffer, Matrix4f matrix, float x, float y, float z, int color, float u,
            float v) {
        Vector4f vec = new Vector4f(x, y, z, 1.0f);
        // w is 1, so the matrix's translation part applies to the point.
        vec.mul(matrix);
        buffer.method_23919(vec.x, vec.y, vec.z, color, u, v, class_4608.field_21444, 15728880, 0, 1, 0);
    }

    /**
     * Draws a flat shape in the horizontal plane at cy: a filled fan when fill is set, otherwise a
     * band from radius to radius + thickness. shapeType picks the number of sides.
     */
    private void drawShape(class_4588 buffer, Matrix4f matrix, float cx, float cy, float cz, float radius,
            float thickness, int shapeType, int color, boolean fill) {
        int segments;
        float startAngle = 0;
        // 1 gives four sides turned π/4, 2 gives six, and 3 or any other value, including the 0
        // callers pass, a 32-sided circle.
        switch (shapeType) {
            case 1:
                segments = 4;
                startAngle = (float) (Math.PI / 4.0f);
                break;
            case 2:
                segments = 6;
                break;
            case 3:
            default:
                segments = 32;
                break;
        }

        for (int i = 0; i < segments; i++) {
            float a1 = (float) (i * 2 * Math.PI / segments) + startAngle;
            float a2 = (float) ((i + 1) * 2 * Math.PI / segments) + startAngle;

            float x1 = (float) Math.cos(a1) * radius;
            float z1 = (float) Math.sin(a1) * radius;
            float x2 = (float) Math.cos(a2) * radius;
            float z2 = (float) Math.sin(a2) * radius;

            // Each slice is a triangle from the center, with the center repeated as the fourth
            // vertex.
            if (fill) {
                addVertex(buffer, matrix, cx, cy, cz, color, 0.5f, 0.5f);
                addVertex(buffer, matrix, cx + x1, cy, cz + z1, color, 0, 1);
                addVertex(buffer, matrix, cx + x2, cy, cz + z2, color, 1, 1);
                addVertex(buffer, matrix, cx, cy, cz, color, 0.5f, 0.5f);
            } else {
                // Outer points on the same angles pushed out by thickness; the quad joins the
                // inner and outer edges of the slice.
                float ox1 = (float) Math.cos(a1) * (radius + thickness);
                float oz1 = (float) Math.sin(a1) * (radius + thickness);
                float ox2 = (float) Math.cos(a2) * (radius + thickness);
                float oz2 = (float) Math.sin(a2) * (radius + thickness);

                addVertex(buffer, matrix, cx + x1, cy, cz + z1, color, 0, 0);
                addVertex(buffer, matrix, cx + ox1, cy, cz + oz1, color, 0, 1);
                addVertex(buffer, matrix, cx + ox2, cy, cz + oz2, color, 1, 1);
                addVertex(buffer, matrix, cx + x2, cy, cz + z2, color, 1, 0);
            }
        }
    }

    /**
     * Draws one straight box edge as a flat quad thickness wide, choosing the widening direction
     * from which coordinate changes.
     */
    private void drawEdge(class_4588 buffer, Matrix4f matrix, double x1, double y1, double z1, double x2, double y2,
            double z2, float thickness, int color) {
        // Half the thickness goes on each side of the edge line.
        float t = thickness / 2.0f;
        float fx1 = (float) x1, fy1 = (float) y1, fz1 = (float) z1;
        float fx2 = (float) x2, fy2 = (float) y2, fz2 = (float) z2;

        // Upright edge: widened along x.
        if (fy1 != fy2) {
            addVertex(buffer, matrix, fx1 - t, fy1, fz1, color, 0, 0);
            addVertex(buffer, matrix, fx1 + t, fy1, fz1, color, 1, 0);
            addVertex(buffer, matrix, fx2 + t, fy2, fz2, color, 1, 1);
            addVertex(buffer, matrix, fx2 - t, fy2, fz2, color, 0, 1);
        } else if (fx1 != fx2) {
            addVertex(buffer, matrix, fx1, fy1 - t, fz1, color, 0, 0);
            addVertex(buffer, matrix, fx2, fy1 - t, fz1, color, 1, 0);
            addVertex(buffer, matrix, fx2, fy1 + t, fz1, color, 1, 1);
            addVertex(buffer, matrix, fx1, fy1 + t, fz1, color, 0, 1);
        } else {
            addVertex(buffer, matrix, fx1, fy1 - t, fz1, color, 0, 0);
            addVertex(buffer, matrix, fx1, fy1 - t, fz2, color, 1, 0);
            addVertex(buffer, matrix, fx1, fy1 + t, fz2, color, 1, 1);
            addVertex(buffer, matrix, fx1, fy1 + t, fz1, color, 0, 1);
        }
    }
}
