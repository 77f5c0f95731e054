/*
 * SUBSCRIBERS is the one shared table and maps each registered object to the method list found for
 * it at register time. Every read and write of the table holds its lock. post copies the entries
 * under the lock and delivers outside it, so a handler may register or unregister objects while
 * the event is being sent. A MAIN method reached from another thread is queued on MAIN_HANDLER and
 * runs after post has returned.
 */
package com.baidu.homework.eventbus.core;

import android.os.Handler;
import android.os.Looper;

import com.baidu.homework.eventbus.EventHandler;
import com.baidu.homework.eventbus.EventSubscriber;
import com.baidu.homework.eventbus.Subscribe;
import com.baidu.homework.eventbus.ThreadMode;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Event bus of the home pages. register collects the object's public one-argument methods
 * annotated with Subscribe, EventHandler or EventSubscriber (its own and inherited ones); post
 * hands an event to every registered method whose parameter type accepts it, on the thread the
 * annotation asks for. For EventData events a Subscribe eventType other than 0 must match too.
 */
public final class EventBusHelper {
    /**
     * LinkedHashMap keeps registration order, which is the order post delivers in, and keys are
     * matched by the subscriber's equals and hashCode.
     */
    private static final Map<Object, List<Method>> SUBSCRIBERS = new LinkedHashMap<Object, List<Method>>();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private EventBusHelper() {
    }

    public static void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        // The reflection scan runs before the lock is taken, and registering an object already
        // present keeps its first method list.
        List<Method> methods = findMethods(subscriber.getClass());
        synchronized (SUBSCRIBERS) {
            if (!SUBSCRIBERS.containsKey(subscriber)) {
                SUBSCRIBERS.put(subscriber, methods);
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

    /** Sends an EventData of this type without data. */
    public static void post(int eventType) {
        // The event has null data and reaches methods whose parameter accepts EventData and that
        // pass the eventType filter.
        post(new EventData<Object>(eventType));
    }

    public static void post(Object event) {
        if (event == null) {
            return;
        }
        List<Map.Entry<Object, List<Method>>> targets;
        synchronized (SUBSCRIBERS) {
            // Working on a copy means an object unregistered during this post can still receive
            // the current event.
            targets = new ArrayList<Map.Entry<Object, List<Method>>>(SUBSCRIBERS.entrySet());
        }
        for (Map.Entry<Object, List<Method>> entry : targets) {
            for (Method method : entry.getValue()) {
                if (accepts(method, event)) {
                    // An exception from a direct call leaves both loops, so later subscribers miss
                    // this event.
                    deliver(entry.getKey(), method, event);
                }
            }
        }
    }

    private static List<Method> findMethods(Class<?> type) {
        List<Method> result = new ArrayList<Method>();
        List<String> seen = new ArrayList<String>();
        // The scan starts at the object's own class, so a subclass's methods are seen before those
        // of its superclasses.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            String name = c.getName();
            // The walk stops at the first framework class, so no superclass above it is scanned
            // either.
            if (name.startsWith("java.") || name.startsWith("android.") || name.startsWith("androidx.")) {
                break;
            }
            for (Method method : c.getDeclaredMethods()) {
                // Visibility is not checked here, and setAccessible below lets non-public methods
                // be called too.
                if (threadModeOf(method) == null || method.getParameterTypes().length != 1
                        || Modifier.isStatic(method.getModifiers())) {
                    continue;
                }
                // A method overridden in a subclass is taken once, from the subclass.
                String key = method.getName() + "(" + method.getParameterTypes()[0].getName() + ")";
                if (seen.contains(key)) {
                    continue;
                }
                seen.add(key);
                method.setAccessible(true);
                result.add(method);
            }
        }
        return result;
    }

    private static ThreadMode threadModeOf(Method method) {
        // Subscribe wins over EventHandler, which wins over EventSubscriber, and null marks a
        // method without any of them.
        Subscribe subscribe = method.getAnnotation(Subscribe.class);
        if (subscribe != null) {
            return subscribe.threadMode();
        }
        EventHandler handler = method.getAnnotation(EventHandler.class);
        if (handler != null) {
            return handler.threadMode();
        }
        EventSubscriber subscriber = method.getAnnotation(EventSubscriber.class);
        return subscriber != null ? subscriber.threadMode() : null;
    }

    private static boolean accepts(Method method, Object event) {
        // A primitive parameter type never matches, because isInstance is false for a boxed value.
        if (!method.getParameterTypes()[0].isInstance(event)) {
            return false;
        }
        Subscribe subscribe = method.getAnnotation(Subscribe.class);
        // Example: with eventType 5, an EventData of type 7 is skipped and one of type 5 is
        // delivered, while events that are not EventData pass on their parameter type alone.
        if (subscribe != null && subscribe.eventType() != 0 && event instanceof EventData) {
            return subscribe.eventType() == ((EventData<?>) event).getType();
        }
        return true;
    }

    private static void deliver(final Object target, final Method method, final Object event) {
        // A MAIN method posted from the main thread is called at once, like a POSTING method.
        if (threadModeOf(method) == ThreadMode.MAIN && Looper.myLooper() != Looper.getMainLooper()) {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    invoke(target, method, event);
                }
            });
        } else {
            invoke(target, method, event);
        }
    }

    private static void invoke(Object target, Method method, Object event) {
        try {
            method.invoke(target, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("cannot call subscriber " + method, e);
        } catch (InvocationTargetException e) {
            // Unchecked exceptions from the subscriber are rethrown unchanged, and a checked cause
            // is wrapped.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException("subscriber " + method + " failed", cause);
        }
    }
}
