// Stand-in for AndroidEventBus (not served): register finds the @Subscriber methods of an object;
// post(event, tag) calls, on the main thread, every registered method with that tag whose
// parameter accepts the event; unregister drops an object's methods. Subscribers are held weakly.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class EventBus {

    public static final String DEFAULT_TAG = "default_tag";

    private static final EventBus DEFAULT = new EventBus();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Registration> registrations = new ArrayList<>();

    private EventBus() {
    }

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (registrations) {
            for (Registration r : registrations) {
                if (r.target.get() == subscriber) {
                    return;
                }
            }
            for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    Subscriber ann = m.getAnnotation(Subscriber.class);
                    if (ann != null && m.getParameterTypes().length == 1) {
                        m.setAccessible(true);
                        registrations.add(new Registration(subscriber, m, ann.tag()));
                    }
                }
            }
        }
    }

    public void unregister(Object subscriber) {
        synchronized (registrations) {
            Iterator<Registration> it = registrations.iterator();
            while (it.hasNext()) {
                Object target = it.next().target.get();
                if (target == null || target == subscriber) {
                    it.remove();
                }
            }
        }
    }

    public void post(Object event, String tag) {
        if (event == null) {
            return;
        }
        List<Registration> targets = new ArrayList<>();
        synchronized (registrations) {
            Iterator<Registration> it = registrations.iterator();
            while (it.hasNext()) {
                Registration r = it.next();
                if (r.target.get() == null) {
                    it.remove();
                } else if (r.tag.equals(tag) && r.accepts(event)) {
                    targets.add(r);
                }
            }
        }
        Runnable deliver = () -> {
            for (Registration r : targets) {
                r.invoke(event);
            }
        };
        // Delivery always happens on the main thread in this stub: synchronously when posting from
        // it, otherwise queued on its Looper. AndroidEventBus instead lets each @Subscriber choose
        // a thread mode: the main thread by default, the posting thread, or an async thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver.run();
        } else {
            main.post(deliver);
        }
    }

    private static final class Registration {
        final WeakReference<Object> target;
        final Method method;
        final String tag;

        Registration(Object target, Method method, String tag) {
            this.target = new WeakReference<>(target);
            this.method = method;
            this.tag = tag;
        }

        boolean accepts(Object event) {
            return box(method.getParameterTypes()[0]).isInstance(event);
        }

        void invoke(Object event) {
            Object t = target.get();
            if (t == null) {
                return;
            }
            try {
                method.invoke(t, event);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new IllegalStateException(cause);
            }
        }

        private static Class<?> box(Class<?> type) {
            if (!type.isPrimitive()) {
                return type;
            }
            if (type == int.class) {
                return Integer.class;
            }
            if (type == long.class) {
                return Long.class;
            }
            if (type == boolean.class) {
                return Boolean.class;
            }
            if (type == double.class) {
                return Double.class;
            }
            if (type == float.class) {
                return Float.class;
            }
            if (type == short.class) {
                return Short.class;
            }
            if (type == byte.class) {
                return Byte.class;
            }
            return Character.class;
        }
    }
}
