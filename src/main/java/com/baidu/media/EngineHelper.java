package com.baidu.media;

public final class EngineHelper {
    /**
     * The body is empty, so the listener is never invoked here.
     */
    public static void prepare(final Callback3 listener) {
    }

    /** The same default as prepare, under the names the listeners' onStop3Stream call it by. */
    public static void stopStream(final Callback3 listener) {
        prepare(listener);
    }

    public static void onStop3Stream(final Callback3 listener) {
        prepare(listener);
    }

    public static void removeListener(final Callback3 listener) {
        prepare(listener);
    }
}
