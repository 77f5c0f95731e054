package com.baidu.media;

/**
 * Registration entry used by some pages; the same as registering with {@link EventBus} directly.
 */
public final class EventBusHelper {

    private EventBusHelper() {
    }

    public static void register(Object subscriber) {
        EventBus.register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.unregister(subscriber);
    }
}
