// Stand-in for the game's Entity: the plain state a host sets, and what follows from it.
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 {
    public double x, y, z;
    /** The position on the previous tick. */
    public double field_6038, field_5971, field_5989;
    public class_243 velocity = new class_243(0, 0, 0);
    public float yaw, pitch, width, height;
    public boolean onGround, invisible, spectator;
    public UUID uuid = UUID.randomUUID();
    public class_4050 pose = class_4050.field_18076;
    public class_1299<?> type;

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_243 method_18798() {
        return velocity;
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public boolean method_24828() {
        return onGround;
    }

    public UUID method_5667() {
        return uuid;
    }

    public double method_5858(class_1297 other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public float method_17681() {
        return width;
    }

    public float method_17682() {
        return height;
    }

    public class_4050 method_18376() {
        return pose;
    }

    /** Gliding lowers the eyes; otherwise they sit at nine tenths of the height (1.62 for a player). */
    public float method_18381(class_4050 pose) {
        return pose == class_4050.field_18077 ? 0.4f : height * 0.9f;
    }

    /**
     * The player argument is ignored here, unlike the game, where a spectator viewer still sees
     * invisible entities.
     */
    public boolean method_5756(class_1657 player) {
        return invisible;
    }

    public class_243 method_5836(float tickDelta) {
        return method_30950(tickDelta).method_1031(0, method_18381(pose), 0);
    }

    /** Yaw 0 looks along +Z and yaw 90 along -X; pitch 90 looks straight down. */
    public class_243 method_5828(float tickDelta) {
        // tickDelta is ignored here: the current yaw and pitch are used, while the game
        // interpolates from the previous tick's angles.
        double pitchRad = Math.toRadians(pitch), yawRad = Math.toRadians(-yaw);
        return new class_243(Math.sin(yawRad) * Math.cos(pitchRad), -Math.sin(pitchRad),
                Math.cos(yawRad) * Math.cos(pitchRad));
    }

    public class_243 method_30950(float tickDelta) {
        return new class_243(class_3532.method_16436(tickDelta, field_6038, x),
                class_3532.method_16436(tickDelta, field_5971, y), class_3532.method_16436(tickDelta, field_5989, z));
    }

    public class_238 method_5829() {
        return new class_238(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public boolean method_7325() {
        return spectator;
    }

    public boolean method_5863() {
        return false;
    }
}
