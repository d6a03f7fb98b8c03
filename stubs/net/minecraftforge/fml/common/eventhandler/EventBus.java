// Stand-in of Minecraft/Forge for this mod: calls @SubscribeEvent methods by event type, priority and cancellation.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class EventBus {
    private static final class Listener {
        final Object owner;
        final Method method;
        final Class<?> eventType;
        final Type genericFilter;
        final EventPriority priority;
        final boolean receiveCanceled;
        final int order;

        Listener(Object owner, Method method, Type genericFilter, SubscribeEvent ann, int order) {
            this.owner = owner;
            this.method = method;
            this.eventType = method.getParameterTypes()[0];
            this.genericFilter = genericFilter;
            this.priority = ann.priority();
            this.receiveCanceled = ann.receiveCanceled();
            this.order = order;
        }

        boolean accepts(Event event) {
            if (!eventType.isInstance(event)) {
                return false;
            }
            if (genericFilter != null && event instanceof GenericEvent<?> g) {
                Type t = genericFilter instanceof ParameterizedType p ? p.getRawType() : genericFilter;
                return t == g.getGenericType();
            }
            return true;
        }
    }

    private final List<Listener> listeners = new ArrayList<>();
    private final List<Object> registered = new ArrayList<>();
    private int counter;

    /** Registers the static subscriber methods of a Class, or the instance subscriber methods of an object. */
    public void register(Object target) {
        if (registered.contains(target)) {
            return;
        }
        registered.add(target);
        boolean statics = target instanceof Class<?>;
        Class<?> type = statics ? (Class<?>) target : target.getClass();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            // Unlike Forge, which looks only at public methods, every declared method is scanned
            // here and made accessible.
            for (Method m : c.getDeclaredMethods()) {
                SubscribeEvent ann = m.getAnnotation(SubscribeEvent.class);
                // Unlike Forge, an annotated method whose override lacks the annotation is
                // skipped, and interface methods are never looked at.
                if (ann == null || Modifier.isStatic(m.getModifiers()) != statics || isOverridden(m, type, c)) {
                    continue;
                }
                if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                    throw new IllegalArgumentException("Bad @SubscribeEvent method " + m);
                }
                Type filter = null;
                if (GenericEvent.class.isAssignableFrom(m.getParameterTypes()[0])
                        && m.getGenericParameterTypes()[0] instanceof ParameterizedType p) {
                    Type arg = p.getActualTypeArguments()[0];
                    if (arg instanceof Class<?> || arg instanceof ParameterizedType) {
                        filter = arg;
                    }
                }
                m.setAccessible(true);
                listeners.add(new Listener(statics ? null : target, m, filter, ann, counter++));
            }
        }
    }

    private static boolean isOverridden(Method m, Class<?> type, Class<?> declaring) {
        if (type == declaring) {
            return false;
        }
        for (Class<?> c = type; c != declaring; c = c.getSuperclass()) {
            try {
                c.getDeclaredMethod(m.getName(), m.getParameterTypes());
                return true;
            } catch (NoSuchMethodException e) {
                // keep looking
            }
        }
        return false;
    }

    /** Calls every matching subscriber in priority order; returns true if the event ended cancelled. */
    public boolean post(Event event) {
        List<Listener> matching = new ArrayList<>();
        for (Listener l : listeners) {
            if (l.accepts(event)) {
                matching.add(l);
            }
        }
        matching.sort(Comparator.comparing((Listener l) -> l.priority).thenComparingInt(l -> l.order));
        for (Listener l : matching) {
            if (event.isCanceled() && !l.receiveCanceled) {
                continue;
            }
            try {
                l.method.invoke(l.owner, event);
            } catch (InvocationTargetException e) {
                // Unlike Forge, nothing is logged before the listener's exception is rethrown.
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException re) {
                    throw re;
                }
                if (cause instanceof Error err) {
                    throw err;
                }
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return event.isCancelable() && event.isCanceled();
    }
}
