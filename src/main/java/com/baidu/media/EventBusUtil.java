package com.baidu.media;

/**
 * Posting entry used by some actions; the same as {@link EventBus#post(Object)}.
 */
public final class EventBusUtil {

    private EventBusUtil() {
    }

    public static void post(Object event) {
        EventBus.post(event);
    }
}
