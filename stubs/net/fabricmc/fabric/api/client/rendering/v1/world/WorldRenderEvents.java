// Stand-in for Fabric API's WorldRenderEvents.
package net.fabricmc.fabric.api.client.rendering.v1.world;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.impl.base.event.ArrayBackedEvent;

public final class WorldRenderEvents {
    public static final Event<AfterEntities> AFTER_ENTITIES = new ArrayBackedEvent<AfterEntities>(
            listeners -> context -> listeners.forEach(listener -> listener.afterEntities(context)));

    @FunctionalInterface
    public interface AfterEntities {
        void afterEntities(WorldRenderContext context);
    }
}
