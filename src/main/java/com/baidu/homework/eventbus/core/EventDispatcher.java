package com.baidu.homework.eventbus.core;

/**
 * Registration entry of the home pages' event bus, the same bus as EventBusHelper.
 */
public final class EventDispatcher {
    private EventDispatcher() {
    }

    public static void register(Object subscriber) {
        EventBusHelper.register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBusHelper.unregister(subscriber);
    }
}
