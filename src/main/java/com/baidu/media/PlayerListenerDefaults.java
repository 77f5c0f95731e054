package com.baidu.media;

/**
 * Default bodies of {@link PlayerListener2} callbacks, for listeners that only forward to the
 * default. A subscription notice needs no default handling (as in the default video listener).
 */
public final class PlayerListenerDefaults {

    private PlayerListenerDefaults() {
    }

    /** Default for {@link PlayerListener2#onSubscribe()}: the listener is not told anything more. */
    public static void onSubscribe(PlayerListener2 listener) {
    }
}
