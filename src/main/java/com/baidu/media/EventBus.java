package com.baidu.media;

import android.os.Handler;
import android.os.Looper;

import com.baidu.homework.eventbus.ThreadMode;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's event bus. A registered object receives events through its one-argument methods
 * annotated with {@link Subscribe}, {@link EventSubscribe} or {@link EventSubscriber}: an event reaches a method when it is an instance of the method's
 * parameter type, and for an {@link AnnounceTextEvent} also only when the method's eventId is 0 or the
 * event's type. Int posts ({@code postEvent(7)}, {@code postCode}, ...) send an AnnounceTextEvent of
 * that type without payload. {@link ThreadMode#MAIN} methods run on the main thread.
 */
public final class EventBus {

    private static final Map<Object, List<Method>> SUBSCRIBERS = new LinkedHashMap<>();
    /** Last sticky AnnounceTextEvent per type, delivered to sticky methods at register time. */
    private static final Map<Integer, Object> STICKY = new LinkedHashMap<>();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    private EventBus() {
    }

    public static void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        List<Method> methods = findSubscriberMethods(subscriber.getClass());
        List<Object> sticky;
        synchronized (SUBSCRIBERS) {
            if (SUBSCRIBERS.containsKey(subscriber)) {
                return;
            }
            SUBSCRIBERS.put(subscriber, methods);
            sticky = new ArrayList<>(STICKY.values());
        }
        for (Object event : sticky) {
            for (Method method : methods) {
                if (sticky(method) && accepts(method, event)) {
                    deliver(subscriber, method, event);
                }
            }
        }
    }

    public static void unregister(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (SUBSCRIBERS) {
            SUBSCRIBERS.remove(subscriber);
        }
    }

    /** Sends event to every registered method that accepts it. */
    public static void post(Object event) {
        if (event == null) {
            return;
        }
        List<Map.Entry<Object, List<Method>>> targets;
        synchronized (SUBSCRIBERS) {
            targets = new ArrayList<>(SUBSCRIBERS.entrySet());
        }
        for (Map.Entry<Object, List<Method>> entry : targets) {
            for (Method method : entry.getValue()) {
                if (accepts(method, event)) {
                    deliver(entry.getKey(), method, event);
                }
            }
        }
    }

    /** Sends an AnnounceTextEvent of this type without payload. */
    public static void post(int eventType) {
        post(new AnnounceTextEvent<>(eventType));
    }

    public static void postEvent(int eventType) {
        post(eventType);
    }

    public static void postCode(int eventType) {
        post(eventType);
    }

    public static void postType(int eventType) {
        post(eventType);
    }

    public static void sendEvent(int eventType) {
        post(eventType);
    }

    /** Posts event and keeps it for sticky methods of objects registered later. */
    public static void postSticky(AnnounceTextEvent<?> event) {
        synchronized (SUBSCRIBERS) {
            STICKY.put(event.getType(), event);
        }
        post(event);
    }

    /** Drops the kept sticky event of this type, so later registrations no longer receive it. */
    public static void removeStickyEvent(int eventType) {
        synchronized (SUBSCRIBERS) {
            STICKY.remove(eventType);
        }
    }

    private static List<Method> findSubscriberMethods(Class<?> type) {
        List<Method> result = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            String name = c.getName();
            if (name.startsWith("java.") || name.startsWith("android.") || name.startsWith("androidx.")) {
                break;
            }
            for (Method method : c.getDeclaredMethods()) {
                boolean annotated = method.isAnnotationPresent(Subscribe.class)
                        || method.isAnnotationPresent(EventSubscribe.class)
                        || method.isAnnotationPresent(EventSubscriber.class);
                if (!annotated || method.getParameterTypes().length != 1
                        || Modifier.isStatic(method.getModifiers()) || containsOverride(result, method)) {
                    continue;
                }
                method.setAccessible(true);
                result.add(method);
            }
        }
        Collections.sort(result, (a, b) -> priority(b) - priority(a));
        return result;
    }

    /** A method overridden in a subclass is only called once, through the subclass. */
    private static boolean containsOverride(List<Method> found, Method method) {
        for (Method m : found) {
            if (m.getName().equals(method.getName())
                    && m.getParameterTypes()[0] == method.getParameterTypes()[0]) {
                return true;
            }
        }
        return false;
    }

    private static boolean accepts(Method method, Object event) {
        Class<?> type = method.getParameterTypes()[0];
        // An int parameter takes a posted Integer (reflection unboxes it on delivery).
        if (!(type == int.class ? Integer.class : type).isInstance(event)) {
            return false;
        }
        int eventId = eventId(method);
        if (eventId != 0 && event instanceof AnnounceTextEvent) {
            return ((AnnounceTextEvent<?>) event).getType() == eventId;
        }
        return true;
    }

    private static void deliver(final Object subscriber, final Method method, final Object event) {
        ThreadMode mode = threadMode(method);
        String modeName = mode == null ? "" : mode.name();
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        Runnable call = () -> invoke(subscriber, method, event);
        if (mode == ThreadMode.MAIN) {
            if (onMain) {
                call.run();
            } else {
                MAIN_HANDLER.post(call);
            }
        } else if ("ASYNC".equals(modeName) || ("BACKGROUND".equals(modeName) && onMain)) {
            BACKGROUND.execute(call);
        } else {
            call.run();
        }
    }

    // The values of whichever of the three annotations the method carries.

    private static int eventId(Method method) {
        Subscribe s = method.getAnnotation(Subscribe.class);
        if (s != null) {
            return s.eventId();
        }
        EventSubscribe e = method.getAnnotation(EventSubscribe.class);
        return e != null ? e.eventId() : method.getAnnotation(EventSubscriber.class).eventId();
    }

    private static int priority(Method method) {
        Subscribe s = method.getAnnotation(Subscribe.class);
        if (s != null) {
            return s.priority();
        }
        EventSubscribe e = method.getAnnotation(EventSubscribe.class);
        return e != null ? e.priority() : method.getAnnotation(EventSubscriber.class).priority();
    }

    private static boolean sticky(Method method) {
        Subscribe s = method.getAnnotation(Subscribe.class);
        if (s != null) {
            return s.sticky();
        }
        EventSubscribe e = method.getAnnotation(EventSubscribe.class);
        return e != null ? e.sticky() : method.getAnnotation(EventSubscriber.class).sticky();
    }

    private static ThreadMode threadMode(Method method) {
        Subscribe s = method.getAnnotation(Subscribe.class);
        if (s != null) {
            return s.threadMode();
        }
        EventSubscribe e = method.getAnnotation(EventSubscribe.class);
        return e != null ? e.threadMode() : method.getAnnotation(EventSubscriber.class).threadMode();
    }

    private static void invoke(Object subscriber, Method method, Object event) {
        synchronized (SUBSCRIBERS) {
            // A subscriber unregistered after the event was queued no longer receives it.
            if (!SUBSCRIBERS.containsKey(subscriber)) {
                return;
            }
        }
        try {
            method.invoke(subscriber, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Subscriber method not accessible: " + method, e);
        }
    }
}
