/*
 * Static event-tracking entry points for an event name with an optional value, key and params,
 * plus a flush. Every body shown is empty, so the calls have no effect.
 */
package com.baidu.media;

public final class EventTrackingStubs {

    public static void trackEvent(final String event) {
    }

    public static void trackEventWithValue(final String event, final Object value) {
    }

    public static void trackEventWithParams(final String event, final Object key, final Object value, final Object params) {
    }

    public static void trackFlush() {
    }
}
