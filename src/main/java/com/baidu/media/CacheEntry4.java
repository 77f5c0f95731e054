package com.baidu.media;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Instance handle on the app's event bus ({@link EventBus}) for callers that work with a bus
 * object: events posted here reach every subscriber of the app's bus. It remembers the
 * subscribers registered through it, so they can ask whether they are registered.
 */
public final class CacheEntry4 {
    private static final CacheEntry4 INSTANCE = new CacheEntry4();

    /** Held weakly, so a subscriber that is never unregistered can still be collected. */
    private final Set<Object> registered = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<Object, Boolean>()));

    private CacheEntry4() {
    }

    public static CacheEntry4 getInstance() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        EventBus.register(subscriber);
        registered.add(subscriber);
    }

    public void unregister(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        registered.remove(subscriber);
        EventBus.unregister(subscriber);
    }

    /**
     * Whether the subscriber was registered through this handle and not unregistered since.
     */
    public boolean isRegistered(Object subscriber) {
        return subscriber != null && registered.contains(subscriber);
    }

    public void post(Object event) {
        EventBus.post(event);
    }

    /** The same as {@link #post(Object)}. */
    public void dispatchEvent(Object event) {
        EventBus.post(event);
    }
}
