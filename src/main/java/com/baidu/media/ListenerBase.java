package com.baidu.media;

/**
 * Base contract of the listener hosts; {@link Listener} is the listener they hold.
 */
public interface ListenerBase {

    /** A listener of the host; it declares no methods. */
    interface Listener {
    }
}
