// Stand-in for Fabric API (not served by any registry here): an event with listeners.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();
    private final Function<List<T>, T> invokerFactory;
    private T invoker;

    /**
     * {@code invokerFactory} builds the invoker from a snapshot of the listeners (in registration
     * order); it is called again after every {@link #register}.
     */
    public Event(Function<List<T>, T> invokerFactory) {
        this.invokerFactory = invokerFactory;
        this.invoker = invokerFactory.apply(List.of());
    }

    public void register(T listener) {
        listeners.add(Objects.requireNonNull(listener));
        invoker = invokerFactory.apply(List.copyOf(listeners));
    }

    /** Calls every listener in registration order. */
    public T invoker() {
        return invoker;
    }
}
