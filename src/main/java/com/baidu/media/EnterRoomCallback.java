package com.baidu.media;

import com.baidu.homework.common.net.NetError;

/**
 * Callback of the enter-room requests and steps (enter, preloading, signal recover, cloud ...):
 * onStart when the request goes out, then either onResult with the parsed response or onError with a
 * readable tag and the net error.
 */
public interface EnterRoomCallback<T> {

    /** Called when the request starts; nothing to do by default. */
    default void onStart() {
    }

    void onResult(T result);

    void onError(String tag, NetError error);
}
