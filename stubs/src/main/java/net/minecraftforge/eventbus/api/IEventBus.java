// Stand-in for Forge's IEventBus, with its one implementation: posts events to listeners by type and priority.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

public interface IEventBus {
    <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type, Consumer<T> listener);

    /** Registers the static @SubscribeEvent methods of a class. */
    void register(Class<?> target);

    /** @return whether the event was canceled */
    boolean post(Event event);

    static IEventBus create() {
        record Listener(EventPriority priority, boolean receiveCanceled, Class<?> type, Consumer<Event> action) {}
        List<Listener> listeners = new ArrayList<>();
        return new IEventBus() {
            @SuppressWarnings("unchecked")
            @Override public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type, Consumer<T> listener) {
                listeners.add(new Listener(priority, receiveCanceled, type, (Consumer<Event>) listener));
                listeners.sort(Comparator.comparing(Listener::priority));
            }

            @SuppressWarnings("unchecked")
            @Override public void register(Class<?> target) {
                for (Method m : target.getDeclaredMethods()) {
                    SubscribeEvent s = m.getAnnotation(SubscribeEvent.class);
                    // Methods with @SubscribeEvent and a parameter count other than one are not
                    // rejected here, while Forge throws on them.
                    if (s == null || !Modifier.isStatic(m.getModifiers())) continue;
                    m.setAccessible(true);
                    addListener(s.priority(), s.receiveCanceled(), (Class<Event>) m.getParameterTypes()[0], event -> {
                        try {
                            m.invoke(null, event);
                        } catch (ReflectiveOperationException e) {
                            throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
                        }
                    });
                }
            }

            @Override public boolean post(Event event) {
                for (Listener l : List.copyOf(listeners)) {
                    if (l.type().isInstance(event) && (!event.isCanceled() || l.receiveCanceled())) l.action().accept(event);
                }
                return event.isCanceled();
            }
        };
    }
}
