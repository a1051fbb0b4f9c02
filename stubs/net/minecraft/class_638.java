// Stand-in for the game's ClientWorld: players, other entities and solid unit blocks, set by the host.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class class_638 extends class_1937 {
    public final List<class_742> players = new ArrayList<>();
    public final List<class_1297> entities = new ArrayList<>();
    /** Block coordinates (x, y, z) of the solid blocks. */
    public final Set<List<Integer>> solidBlocks = new HashSet<>();

    public List<class_742> method_18456() {
        return players;
    }

    public class_1657 method_18470(UUID uuid) {
        for (class_742 player : players) {
            if (player.method_5667().equals(uuid))
                return player;
        }
        return null;
    }

    public Iterable<class_1297> method_18112() {
        List<class_1297> all = new ArrayList<>(players);
        all.addAll(entities);
        return all;
    }

    /** The nearest solid block the segment enters gives a BLOCK hit there, else a MISS at the end. */
    public class_3965 method_17742(class_3959 context) {
        class_243 from = context.start, to = context.end;
        class_238 reach = new class_238(from, to);
        double nearest = Double.MAX_VALUE;
        for (List<Integer> block : solidBlocks) {
            class_238 box = new class_238(block.get(0), block.get(1), block.get(2), block.get(0) + 1,
                    block.get(1) + 1, block.get(2) + 1);
            if (box.intersects(reach)) {
                double t = box.clip(from, to);
                if (t >= 0 && t < nearest)
                    nearest = t;
            }
        }
        if (nearest == Double.MAX_VALUE)
            return new class_3965(class_239.class_240.field_1333, to);
        return new class_3965(class_239.class_240.field_1332, from.method_1019(to.method_1020(from).method_1021(nearest)));
    }
}
