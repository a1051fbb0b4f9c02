// Stand-in for Fabric API's event implementation: the invoker calls every listener in order. clear()
// is the host's, for starting the game over.
package net.fabricmc.fabric.impl.base.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.fabricmc.fabric.api.event.Event;

public final class ArrayBackedEvent<T> extends Event<T> {
    private final Function<List<T>, T> invokerFactory;
    private final List<T> listeners = new ArrayList<>();

    public ArrayBackedEvent(Function<List<T>, T> invokerFactory) {
        this.invokerFactory = invokerFactory;
        clear();
    }

    @Override
    public void register(T listener) {
        listeners.add(listener);
        invoker = invokerFactory.apply(List.copyOf(listeners));
    }

    public void clear() {
        listeners.clear();
        invoker = invokerFactory.apply(List.of());
    }
}
