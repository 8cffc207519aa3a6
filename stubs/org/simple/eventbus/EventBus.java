// Stand-in for AndroidEventBus's EventBus (the library is not served here): a small reflection bus, tags ignored.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    /** Guarded by this; copied before each delivery. */
    private final List<Subscription> subscriptions = new ArrayList<>();

    private EventBus() {
    }

    public static EventBus getDefault() {
        return DEFAULT;
    }

    /** Adds the public one-argument @Subscriber methods of the subscriber; a second call does nothing. */
    public synchronized void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        for (Subscription s : subscriptions) {
            if (s.target == subscriber) {
                return;
            }
        }
        // Only public methods, inherited ones included, are found. The library also picks up
        // non-public annotated methods declared along the class chain.
        for (Method method : subscriber.getClass().getMethods()) {
            Subscriber annotation = method.getAnnotation(Subscriber.class);
            if (annotation != null && !method.isBridge() && method.getParameterTypes().length == 1) {
                try {
                    method.setAccessible(true); // public methods of non-public classes
                } catch (RuntimeException ignored) {
                    // left as is; invoke reports a real access problem
                }
                subscriptions.add(new Subscription(subscriber, method, annotation.mode()));
            }
        }
    }

    /** Removes the subscriber; deliveries to it that are still queued are dropped. */
    public synchronized void unregister(Object subscriber) {
        for (Iterator<Subscription> it = subscriptions.iterator(); it.hasNext(); ) {
            Subscription s = it.next();
            if (s.target == subscriber) {
                s.active = false;
                it.remove();
            }
        }
    }

    /** Delivers the event to every method whose parameter type accepts it. */
    public void post(Object event) {
        if (event == null) {
            return;
        }
        List<Subscription> copy;
        synchronized (this) {
            copy = new ArrayList<>(subscriptions);
        }
        for (final Subscription s : copy) {
            if (!s.method.getParameterTypes()[0].isAssignableFrom(event.getClass())) {
                continue;
            }
            final Object e = event;
            Runnable delivery = new Runnable() {
                @Override
                public void run() {
                    s.invoke(e);
                }
            };
            switch (s.mode) {
                case POST:
                    delivery.run();
                    break;
                case ASYNC:
                    new Thread(delivery).start();
                    break;
                default:
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        delivery.run();
                    } else {
                        new Handler(Looper.getMainLooper()).post(delivery);
                    }
            }
        }
    }

    private static final class Subscription {
        /**
         * A strong reference, so the subscriber stays reachable until unregister; AndroidEventBus
         * holds it weakly.
         */
        final Object target;
        final Method method;
        final ThreadMode mode;
        volatile boolean active = true;

        Subscription(Object target, Method method, ThreadMode mode) {
            this.target = target;
            this.method = method;
            this.mode = mode;
        }

        void invoke(Object event) {
            if (!active) {
                return;
            }
            try {
                method.invoke(target, event);
            } catch (InvocationTargetException e) {
                // A subscriber's exception is rethrown on whichever thread runs the delivery, the
                // poster's included. AndroidEventBus catches and prints it instead.
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
