/*
 * Holds a static prepare whose body is empty, so the listener is never called.
 */
package com.baidu.media;

public final class EngineHelper {
    public static void prepare(final Callback3 listener) {
    }
}
